/*
 * Stand-in for the ad service client's request maker (shanhuAD.f): the position requests for ad ids.
 */
package shanhuAD;

import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.qqpim.discovery.AdRequestData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class f {
    /**
     * One request per ad id, each asking for count ads of the format.
     */
    public static List<AdRequestData> a(List<AdID> ids, int format, int count) {
        List<AdRequestData> requests = new ArrayList<>();
        for (AdID id : ids) {
            AdRequestData r = new AdRequestData();
            r.positionId = id.posID;
            r.advNum = count;
            r.positionFormatTypes = new ArrayList<>(Collections.singletonList(format));
            r.pos_width = id.width;
            r.pos_height = id.height;
            requests.add(r);
        }
        return requests;
    }

    public static List<AdRequestData> a(AdID id, int format, int count) {
        return a(Collections.singletonList(id), format, count);
    }
}
