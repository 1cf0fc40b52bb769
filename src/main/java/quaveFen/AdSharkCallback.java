/*
 * Adapts the request callback to ResultCallback. It keeps the report list given at construction
 * and hands that same list back with a success flag once the request answers.
 */
package quaveFen;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqpim.discovery.IProRequestCallback;
import com.tencent.qqpim.discovery.internal.model.AdReportRecord;

import java.util.List;

public class AdSharkCallback implements IProRequestCallback {


    final String TAG = "AdSharkCallBack";


    public interface ResultCallback {
        void onResult(List<AdReportRecord> adReports, boolean isSuccess);
    }



    List<AdReportRecord> adList;
    ResultCallback callback;


    public AdSharkCallback(List<AdReportRecord> adList, ResultCallback callback) {
        this.adList = adList;
        this.callback = callback;
    }


    @Override
    public void onCallback(int errCode, JceStruct resp) {


        // A nonzero errCode or a null resp both report false; only errCode 0 with a response
        // reports true, and the response content is never read.
        if (errCode != 0) {
            DiscoveryLog.info(TAG, "resp==null");
            callback.onResult(adList, false);
            return;
        }

        if (resp == null) {
            DiscoveryLog.info(TAG, "resp==null");
            callback.onResult(adList, false);
            return;
        }

        callback.onResult(adList, true);
    }


}
