/*
 * Exercises AdReportSender and the SDK entry points that reach the ad server, all without a
 * network. setUp swaps the registered ISharkService for a recorder that logs each command number
 * and request and answers at once with the codes the test set. It also starts an HTTP server on a
 * free local port that logs the path, query and UA header of every GET. Because the recorder calls
 * back inside sendShark, request results can be asserted as soon as the call returns. Tracking
 * GETs arrive on the server's thread and are collected with awaitHits. tearDown puts the previous
 * service back and stops the server, so each test starts from the same registration.
 */
package quaveFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpServer;
import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.common.adapt.iservice.net.ISharkCallBack;
import com.tencent.ep.common.adapt.iservice.net.ISharkService;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.qqpim.discovery.ADReporter;
import com.tencent.qqpim.discovery.AdRequestData;
import com.tencent.qqpim.discovery.DiscoverySdk;
import com.tencent.qqpim.discovery.internal.model.AdReportRecord;
import com.tencent.qqpim.discovery.internal.model.ClickDataModel;
import com.tencent.qqpim.discovery.internal.protocol.AdBatchRequest;
import com.tencent.qqpim.discovery.internal.protocol.AdPositionRequest;
import com.tencent.qqpim.discovery.internal.protocol.AdReportItem;
import com.tencent.qqpim.discovery.internal.protocol.AdReportRequest;
import com.tencent.qqpim.discovery.internal.protocol.GDTSDKReportItem;
import com.tencent.qqpim.discovery.internal.protocol.GdtReportRequest;
import com.tencent.qqpim.discovery.internal.protocol.TrackUrlInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The ad-server client's requests, reports and tracking GETs, as the SDK sends them. */
@RunWith(RobolectricTestRunner.class)
public class AdReportSenderTest {

    /** A server channel that keeps what it is sent and answers with the codes it is given. */
    static class Shark implements ISharkService {
        /**
         * Command numbers and request objects in call order, read together by index in the tests.
         */
        final List<Integer> cmds = new ArrayList<>();
        final List<JceStruct> reqs = new ArrayList<>();
        /**
         * Both are 0 unless a test sets them; they go straight into each answer and stay set for
         * later calls in the same test.
         */
        int ret, dataRet;

        public void sendShark(int cmd, JceStruct req, JceStruct resp, int flag, ISharkCallBack cb, long timeout) {
            cmds.add(cmd);
            reqs.add(req);
            // The answer comes synchronously, before sendShark returns, with cmds.size() as the
            // sequence number, so the first call gets 1.
            cb.onFinish(cmds.size(), cmd, ret, dataRet, resp);
        }
    }

    private final Shark shark = new Shark();
    /**
     * The service registered before setUp, restored in tearDown.
     */
    private ISharkService saved;
    private HttpServer server;
    /** Path and query plus UA header of each GET the local server answered. */
    private final LinkedBlockingQueue<String> hits = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // App id 1234; requestAds later carries it as the string "1234" under extras key 100002.
        ShanHuAD.init(RuntimeEnvironment.getApplication(), null, 1234);
        saved = ServiceCenter.get(ISharkService.class);
        // Later lookups of ISharkService find the recorder, so every request in these tests goes
        // to it.
        ServiceCenter.register(ISharkService.class, shark);
        // Port 0 lets the system choose a free port, read back in url(); backlog 0 takes the
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // getFirst returns null when the UA header is missing, which would show as "null" in
            // the entry.
            hits.add(ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("UA"));
            byte[] body = "ok".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            // Closing finishes the exchange after the two-byte body is written.
            ex.close();
        });
        // With no executor set, the server handles requests on its own background thread.
        server.start();
    }

    @After
    public void tearDown() {
        // Restoring the saved service keeps the recorder from staying registered for other test
        // classes.
        ServiceCenter.register(ISharkService.class, saved);
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Takes n entries, waiting up to ten seconds for each, and fails listing what did arrive. The
     * result is sorted because concurrent GETs can reach the server in any order.
     */
    private List<String> awaitHits(int n) throws InterruptedException {
        List<String> got = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            String hit = hits.poll(10, TimeUnit.SECONDS);
            if (hit == null) throw new AssertionError("only " + got + " reached the server");
            got.add(hit);
        }
        java.util.Collections.sort(got);
        return got;
    }

    @Test
    public void requestAdsSendsOnePositionPerRequestAndMapsAnswers() {
        AdRequestData data = new AdRequestData();
        data.positionId = 101;
        data.advNum = 3;
        data.positionFormatTypes = new ArrayList<>(Arrays.asList(1, 2));
        data.pos_width = 640;
        data.pos_height = 100;
        final List<Integer> codes = new ArrayList<>();
        AdReportSender.requestAds(Arrays.asList(data), (code, resp) -> codes.add(code), 5000L);

        // One AdRequestData gives one call, with command 4004.
        assertEquals(Arrays.asList(4004), shark.cmds);
        AdBatchRequest batch = (AdBatchRequest) shark.reqs.get(0);
        assertTrue(batch.requestFlag && batch.secondaryRequestFlag);
        AdPositionRequest pos = batch.positions.get(0);
        assertEquals(1, batch.positions.size());
        // Count, position id and format list are compared as one string, here "3:101:[1, 2]".
        assertEquals(3 + ":" + 101 + ":" + Arrays.asList(1, 2), pos.advNum + ":" + pos.positionId + ":" + pos.positionFormatTypes);
        Map<Integer, String> x = pos.extras;
        assertEquals("1234", x.get(100002));
        // With no ua on the request, the default user agent from UserAgentProvider is sent.
        assertEquals(UserAgentProvider.getUserAgent(), x.get(100003));
        assertEquals(Build.MODEL, x.get(100004));
        // Only the form is checked: two runs of digits joined by a star.
        assertTrue(x.get(100005).matches("\\d+\\*\\d+"));
        // Width and height travel as decimal strings.
        assertEquals("640", x.get(100006));
        assertEquals("100", x.get(100007));

        // the request's own user agent wins; transport errors map to 1 before data errors (2)
        data.ua = "agent/1";
        // ret 3 with dataRet 5 is expected to give code 1. Then ret 0 with dataRet still 5 gives
        // 2, while the first call, with both 0, gave 0.
        shark.ret = 3;
        shark.dataRet = 5;
        AdReportSender.requestAds(Arrays.asList(data), (code, resp) -> codes.add(code), 5000L);
        shark.ret = 0;
        AdReportSender.requestAds(Arrays.asList(data), (code, resp) -> codes.add(code), 5000L);
        assertEquals("agent/1", ((AdBatchRequest) shark.reqs.get(1)).positions.get(0).extras.get(100003));
        // Codes arrive in call order because each callback runs inside its requestAds call.
        assertEquals(Arrays.asList(0, 1, 2), codes);
    }

    /**
     * Builds a pending record of the given type and phase; trackUrlInfo is set only when URLs are
     * passed, so record(0, 1) has none.
     */
    private AdReportRecord record(int type, int phase, String... urls) {
        AdReportRecord r = new AdReportRecord();
        r.type = type;
        r.reportItem = new AdReportItem();
        r.reportItem.phase = phase;
        if (urls.length > 0) {
            r.reportItem.trackUrlInfo = new TrackUrlInfo();
            r.reportItem.trackUrlInfo.trackUrls = new ArrayList<>(Arrays.asList(urls));
        }
        return r;
    }

    @Test
    public void pendingRecordsAreReportedAndTheirTrackingUrlsFetched() throws Exception {
        AdReportRecord plain = record(0, 1);
        AdReportRecord untracked = record(2, 2);
        AdReportRecord tracked = record(3, 3, url("/show?a=1"), url("/show?a=2"));
        ArrayList<AdReportRecord> list = new ArrayList<>(Arrays.asList(plain, untracked, tracked));
        final List<Object> results = new ArrayList<>();
        // Each callback appends the record list and then the success flag, so a second call adds
        // at indexes 2 and 3.
        AdSharkCallback.ResultCallback cb = (records, ok) -> { results.add(records); results.add(ok); };

        AdReportSender.reportPendingAds(list, new AdSharkCallback(list, cb));
        assertEquals(Arrays.asList(4003), shark.cmds);
        // The type-2 record is expected to be left out of the request, while types 0 and 3 go in,
        // in list order.
        assertEquals(Arrays.asList(plain.reportItem, tracked.reportItem), ((AdReportRequest) shark.reqs.get(0)).reportItems);
        // The callback gets the very list it was built with.
        assertSame(list, results.get(0));
        assertEquals(true, results.get(1));
        String ua = UserAgentProvider.getUserAgent();
        // Both tracking URLs are fetched, each with the default user agent as its UA header.
        assertEquals(Arrays.asList("/show?a=1 " + ua, "/show?a=2 " + ua), awaitHits(2));

        // a failed answer tells the callback so, with the same records
        shark.dataRet = 2;
        // A new list is reported, but the callback was built with the first one, and assertSame
        // shows that one is what it gets back; dataRet 2 makes the flag false.
        AdReportSender.reportPendingAds(new ArrayList<>(Arrays.asList(plain)), new AdSharkCallback(list, cb));
        assertSame(list, results.get(2));
        assertEquals(false, results.get(3));
    }

    @Test
    public void trackUrlsOfTheTypeAreReportedAndFetched() throws Exception {
        ADReporter.OuterReportMetaData meta = new ADReporter.OuterReportMetaData();
        meta.positionId = 77;
        meta.context = new byte[]{1, 2};
        // Every placeholder sits in one click URL, so the substitution can be checked in a single
        // path.
        meta.clicktrackurls = new ArrayList<>(Arrays.asList(url("/click?w=__WIDTH__&h=__HEIGHT__&dx=__DOWN_X__&dy=__DOWN_Y__&ux=__UP_X__&uy=__UP_Y__")));
        meta.startDownLoadtrackurls = new ArrayList<>(Arrays.asList(url("/start")));
        meta.finishDownLoadtrackurls = new ArrayList<>(Arrays.asList(url("/finish")));
        meta.installtrackurls = new ArrayList<>(Arrays.asList(url("/install")));
        ClickDataModel click = new ClickDataModel();
        click.view_w = 300;
        click.view_h = 200;
        // Fractions check rounding: 10.4 becomes 10 and 21.6 becomes 22 in the expected path.
        click.down_x = 10.4f;
        click.down_y = 20f;
        click.up_x = 11f;
        click.up_y = 21.6f;

        // Type 4 with click data reports and fetches the click URLs.
        AdReportSender.reportTrackUrls(meta, 4, click);
        AdReportItem item = ((AdReportRequest) shark.reqs.get(0)).reportItems.get(0);
        // The item takes its phase from the type argument and its position id from meta.
        assertEquals(4 + ":" + 77, item.phase + ":" + item.positionId);
        assertSame(meta.context, item.context);
        // reportTime is in seconds and may differ from the test's clock by under five seconds.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - item.reportTime) < 5);
        String clickPath = "/click?w=300&h=200&dx=10&dy=20&ux=11&uy=22";
        // The reported item holds the URL after substitution, not the template.
        assertEquals(Arrays.asList(url(clickPath)), item.trackUrlInfo.trackUrls);
        // Splitting on the space drops the UA part of the hit.
        assertEquals(clickPath, awaitHits(1).get(0).split(" ")[0]);

        AdReportSender.reportTrackUrls(meta, 5);
        AdReportSender.reportTrackUrls(meta, 6);
        AdReportSender.reportTrackUrls(meta, 7);
        List<String> paths = new ArrayList<>();
        for (String hit : awaitHits(3)) paths.add(hit.split(" ")[0]);
        // Types 5, 6 and 7 each fetch one URL; the list is sorted, so it does not tie a type to a
        // URL.
        assertEquals(Arrays.asList("/finish", "/install", "/start"), paths);

        // other types, and click reports without click urls, send nothing
        AdReportSender.reportTrackUrls(meta, 3);
        meta.clicktrackurls = null;
        AdReportSender.reportTrackUrls(meta, 4);
        // Four reports in all, one each from types 4 to 7; the two calls above added none.
        assertEquals(Arrays.asList(4003, 4003, 4003, 4003), shark.cmds);
    }

    @Test
    public void thirdPartySdkReportsGoOutAsOneItemBatches() {
        GDTSDKReportItem item = new GDTSDKReportItem();
        item.reportState = 10;
        item.sdkType = 7;
        // Reached through DiscoverySdk rather than AdReportSender, yet it still goes out on the
        // registered service.
        DiscoverySdk.getInstance().reportGDTSDK(item);
        // Command 4005, with the one item as the whole batch.
        assertEquals(Arrays.asList(4005), shark.cmds);
        assertEquals(Arrays.asList(item), ((GdtReportRequest) shark.reqs.get(0)).reportItems);
    }
}
