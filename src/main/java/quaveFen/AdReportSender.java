/*
 * Builds ad request and ad report structures and sends them through the shared ISharkService, then
 * passes each reply on to the caller's IProRequestCallback. The public entry points each fill a
 * JceStruct request, pair it with an empty response of the matching type and a command ID, and end
 * in sendRequest. sendRequest merges the transport code and the data code into one status with
 * mapRetCode before it calls back. The two report paths that go through reportAdData also pass
 * their data to ExtraReporter after sending.
 */
package quaveFen;

import com.qq.taf.jce.JceStruct;
import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.common.adapt.iservice.net.ISharkCallBack;
import com.tencent.ep.common.adapt.iservice.net.ISharkService;
import com.tencent.qqpim.discovery.ADReporter;
import com.tencent.qqpim.discovery.AdRequestData;
import com.tencent.qqpim.discovery.DiscoverySdk;
import com.tencent.qqpim.discovery.IProRequestCallback;
import com.tencent.qqpim.discovery.internal.model.AdReportRecord;
import com.tencent.qqpim.discovery.internal.model.ClickDataModel;
import com.tencent.qqpim.discovery.internal.protocol.AdBatchRequest;
import com.tencent.qqpim.discovery.internal.protocol.AdBatchResponse;
import com.tencent.qqpim.discovery.internal.protocol.AdPositionRequest;
import com.tencent.qqpim.discovery.internal.protocol.AdReportItem;
import com.tencent.qqpim.discovery.internal.protocol.AdReportRequest;
import com.tencent.qqpim.discovery.internal.protocol.AdReportResponse;
import com.tencent.qqpim.discovery.internal.protocol.GDTSDKReportItem;
import com.tencent.qqpim.discovery.internal.protocol.GdtReportRequest;
import com.tencent.qqpim.discovery.internal.protocol.GdtReportResponse;
import com.tencent.qqpim.discovery.internal.protocol.TrackUrlInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdReportSender {

    public static final int CMD_AD_REPORT = 4003; // 广告上报
    public static final int CMD_AD_REQUEST = 4004; // 广告请求
    public static final int CMD_GDT_REPORT = 4005; // GDT广告上报

    /**
     * Puts the given items into one AdReportRequest and sends it under CMD_AD_REPORT with a
     * timeout of -1. Before sending, it logs each item's position, phase and context length.
     */
    public static void reportAdData(final ArrayList<AdReportItem> reportItems, final IProRequestCallback callback) {
        final AdReportRequest request = new AdReportRequest();
        request.reportItems = reportItems;
        final AdReportResponse response = new AdReportResponse();
        for (final AdReportItem item : reportItems) {
            // A null context is logged as length -1 and is never dereferenced.
            int contextLength = -1;
            if (item.context != null) {
                contextLength = item.context.length;
            }
            DiscoveryLog.log("sendAdReportData : positionId : " + item.positionId + " , phase : " + item.phase + " context.length : " + contextLength);
        }
        sendRequest(CMD_AD_REPORT, request, response, callback, -1L);
    }

    /**
     * Connects the Shark callback to IProRequestCallback. The anonymous listener logs the sequence
     * number and both codes, logs again when either code is non-zero, and always forwards the
     * result with the status from mapRetCode. The request goes out with flag argument 0 and the
     * caller's timeout unchanged.
     */
    private static void sendRequest(final int cmdId, final JceStruct request, final JceStruct response, final IProRequestCallback callback, final long timeout) {
        final ISharkCallBack callBack = new ISharkCallBack() {
            @Override
            public void onFinish(final int seqNo, final int cmdID, final int retCode, final int dataRetCode, final JceStruct result) {
                DiscoveryLog.log("sharkInfo", "seqNo : " + seqNo + " , cmdID : " + cmdID + " , retCode : " + retCode + " ,dataRetCode : " + dataRetCode);
                if (retCode != 0 || dataRetCode != 0) {
                    DiscoveryLog.log("\u7f51\u7edc\u9519\u8bef ,retCode : " + retCode + " ,dataRetCode : " + dataRetCode + " ,id : " + cmdID);
                }
                // The result is forwarded on failure too, so callers get a non-zero status
                // together with whatever result the service delivered.
                callback.onCallback(mapRetCode(retCode, dataRetCode), result);
            }
        };
        ServiceCenter.get(ISharkService.class).sendShark(cmdId, request, response, 0, callBack, timeout);
    }

    /**
     * Turns each AdRequestData into one AdPositionRequest. It copies the ad count, position ID and
     * format types, and fills a new extras map with app, device and slot values. All positions are
     * then sent in one AdBatchRequest under CMD_AD_REQUEST with the caller's timeout.
     */
    public static void requestAds(final List<AdRequestData> list, final IProRequestCallback callback, final long timeout) {
        final ArrayList<AdPositionRequest> positions = new ArrayList<AdPositionRequest>();
        for (AdRequestData adRequestData : list) {
            final AdPositionRequest position = new AdPositionRequest();
            position.advNum = adRequestData.advNum;
            position.positionId = adRequestData.positionId;
            position.positionFormatTypes = adRequestData.positionFormatTypes;
            position.extras = new HashMap<Integer, String>();
            // Each extra is stored as a string; the "" + concatenation converts numbers to text
            // and turns a null into the text "null".
            position.extras.put(100002, "" + DiscoverySdk.getInstance().getAPPID());
            position.extras.put(100004, "" + DeviceInfo.getModel());
            position.extras.put(100005, "" + DeviceInfo.getScreenSize());
            position.extras.put(100006, "" + adRequestData.pos_width);
            position.extras.put(100007, "" + adRequestData.pos_height);
            // A user agent supplied by the caller is used as is; UserAgentProvider fills it in
            // only when ua is null.
            position.extras.put(100003, adRequestData.ua != null ? adRequestData.ua : UserAgentProvider.getUserAgent());
            positions.add(position);
        }
        final AdBatchRequest request = new AdBatchRequest();
        request.positions = positions;
        request.requestFlag = true;
        request.secondaryRequestFlag = true;
        sendRequest(CMD_AD_REQUEST, request, new AdBatchResponse(), callback, timeout);
    }

    /**
     * Merges the two codes into one status, and retCode takes precedence. Any non-zero retCode
     * gives 1, a non-zero dataRetCode with retCode 0 gives 2, and both zero give 0. Example: (0,
     * 7) returns 2 and (3, 7) returns 1.
     */
    private static int mapRetCode(final int retCode, final int dataRetCode) {
        int result = 0;
        if (retCode != 0) {
            result = 1;
        }
        else if (dataRetCode != 0) {
            return 2;
        }
        return result;
    }

    // 上报待上报的广告数据
    public static void reportPendingAds(final ArrayList<AdReportRecord> list, final IProRequestCallback callback) {
        final ArrayList<AdReportItem> items = new ArrayList<AdReportItem>();
        for (final AdReportRecord record : list) {
            if (record.type != 0) {
                // 非默认类型的记录只在带有监测链接时上报
                final AdReportItem item = record.reportItem;
                // Checking trackUrlInfo first means the nested trackUrls read never dereferences
                // null.
                if (item.trackUrlInfo == null || item.trackUrlInfo.trackUrls == null) {
                    continue;
                }
                items.add(item);
            }
            else {
                items.add(record.reportItem);
            }
        }
        // The batch is sent even when it is empty, which happens when the input list is empty or
        // every record was skipped. The full record list, skipped records included, is passed to
        // ExtraReporter afterwards.
        reportAdData(items, callback);
        ExtraReporter.sendExtraReports(list);
    }

    // 上报外部监测链接
    public static void reportTrackUrls(final ADReporter.OuterReportMetaData outerReportMetaData, final int type, final ClickDataModel clickDataModel) {
        ArrayList<String> list;
        // 根据type选择对应的监测链接
        if (type == 5) {
            list = outerReportMetaData.startDownLoadtrackurls;
        }
        else if (type == 6) {
            list = outerReportMetaData.finishDownLoadtrackurls;
        }
        else if (type == 7) {
            list = outerReportMetaData.installtrackurls;
        }
        else {
            if (type != 4 || outerReportMetaData.clicktrackurls == null) {
                return;
            }
            // For clicks, each URL is rebuilt through AdReportRecord.buildClickUrl with
            // clickDataModel, which is null when the two-argument overload is used. The other
            // types send their stored list unchanged.
            list = new ArrayList<String>();
            for (final String url : outerReportMetaData.clicktrackurls) {
                list.add(AdReportRecord.buildClickUrl(url, clickDataModel));
            }
        }
        final ArrayList<AdReportItem> reportItems = new ArrayList<AdReportItem>();
        final AdReportItem item = new AdReportItem();
        item.trackUrlInfo = new TrackUrlInfo();
        item.trackUrlInfo.trackUrls = list;
        item.phase = type;
        item.context = outerReportMetaData.context;
        // Integer division turns milliseconds into whole seconds, for example 12,345 ms becomes
        // 12.
        item.reportTime = System.currentTimeMillis() / 1000L;
        item.positionId = outerReportMetaData.positionId;
        reportItems.add(item);
        reportAdData(reportItems, new IProRequestCallback() {
            @Override
            public void onCallback(final int code, final JceStruct jceStruct) {
                DiscoveryLog.log("sendAdReport", "outer interrface : " + code);
            }
        });
        ExtraReporter.sendReports(list, type);
    }
    
    /**
     * Shorthand for calls that have no click data; it passes a null ClickDataModel.
     */
    public static void reportTrackUrls(final ADReporter.OuterReportMetaData outerReportMetaData, final int type) {
        reportTrackUrls(outerReportMetaData, type, null);
    }
    
    /**
     * Sends a single GDTSDKReportItem in a GdtReportRequest under CMD_GDT_REPORT with timeout -1.
     * The callback only logs the mapped code and the result field of the response, which it casts
     * to GdtReportResponse.
     */
    public static void reportGdtItem(final GDTSDKReportItem gdtsdkReportItem) {
        final ArrayList<GDTSDKReportItem> list = new ArrayList<GDTSDKReportItem>();
        list.add(gdtsdkReportItem);
        DiscoveryLog.log("sendADGDTReport", gdtsdkReportItem.toString());
        DiscoveryLog.log("sendADGDTReport  state:" + gdtsdkReportItem.reportState + " ,type : " + gdtsdkReportItem.sdkType);
        final GdtReportRequest request = new GdtReportRequest();
        request.reportItems = list;
        sendRequest(CMD_GDT_REPORT, request, new GdtReportResponse(), new IProRequestCallback() {
            @Override
            public void onCallback(final int code, final JceStruct jceStruct) {
                DiscoveryLog.log("sendADGDTReport", "errorcode : " + code);
                DiscoveryLog.log("sendADGDTReport", "SCGDTSDKAdReport back : " + ((GdtReportResponse) jceStruct).result);
            }
        }, -1L);
    }
}
