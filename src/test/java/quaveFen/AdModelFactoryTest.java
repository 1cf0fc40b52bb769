/*
 * Builds server headers and responses by hand, passes them to AdModelFactory, and checks the
 * fields of the returned model, the MD5 signature it carries, and that an expiry already past
 * gives null instead of a model. The helper response() sets up a response valid for ten minutes.
 * Each test then changes one part of it, such as the material type, the video entries or the deep
 * link, before calling the factory again. Expected signatures are computed with the same md5
 * helper, from the values the test put in.
 */
package quaveFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.qqpim.discovery.internal.model.a;
import com.tencent.qqpim.discovery.internal.protocol.AdAction;
import com.tencent.qqpim.discovery.internal.protocol.AdApp;
import com.tencent.qqpim.discovery.internal.protocol.AdBody;
import com.tencent.qqpim.discovery.internal.protocol.AdDeepLink;
import com.tencent.qqpim.discovery.internal.protocol.AdHeaderBody;
import com.tencent.qqpim.discovery.internal.protocol.AdTrackUrls;
import com.tencent.qqpim.discovery.internal.protocol.UrlList;
import com.tencent.qqpim.discovery.internal.protocol.a0;
import com.tencent.qqpim.discovery.internal.protocol.h0;
import com.tencent.qqpim.discovery.internal.protocol.i0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

/** Ad models built from a server header or response: expiry by the local clock and the signature. */
@RunWith(RobolectricTestRunner.class)
public class AdModelFactoryTest {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes. BigInteger with sign 1 keeps the value positive, and
     * %032x pads it back to 32 digits when the digest starts with zero bytes.
     */
    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    /**
     * Current time in whole seconds as an int, the unit the expiry fields are set in here; adding
     * 600 gives ten minutes ahead.
     */
    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    @Test
    public void headerModelIsSignedAndExpiresByLocalClock() throws Exception {
        h0 header = new h0();
        header.c = 42;
        header.e = new AdHeaderBody();
        header.e.b = 101;
        header.e.c = "key";
        header.e.d = "title";
        header.e.g = "extra";
        // Ten minutes ahead, so the first call builds a model.
        header.e.f = now() + 600;
        a model = AdModelFactory.createModelFromHeader(header);
        // The expiry put in header.e.f is expected back unchanged in model.e.i, and header.c (42)
        // in model.e.h.
        assertTrue(model.a == 2 && model.e.a && model.e.b == 101 && model.e.h == 42 && model.e.i == header.e.f);
        assertEquals("extra", model.e.f);
        // Expected signature: header.c, a bar, then key and title joined with nothing between,
        // giving "42|keytitle".
        assertEquals(md5("42|keytitle"), model.e.B);

        header.e.f = now() - 10;
        // The same header ten seconds past its expiry gives null, so the factory compares the
        // expiry with the clock on each call.
        assertNull(AdModelFactory.createModelFromHeader(header));
    }

    /**
     * A response ten minutes from expiry, with body id 9001 and the given material type; the tests
     * reuse it and change single fields before each factory call.
     */
    private static i0 response(int materialType) {
        i0 r = new i0();
        r.a = new AdBody();
        r.a.a = now() + 600;
        r.a.e = 9001L;
        r.a.c = new AdAction();
        r.a.c.a = materialType;
        r.a.c.b = "http://127.0.0.1/jump";
        r.a.f = new AdApp();
        r.a.f.d = 1;
        r.a.f.f = 1;
        r.c = new byte[]{7};
        r.d = 3;
        r.e = 4;
        return r;
    }

    @Test
    public void responseModelCopiesTheAdAndSignsItsTypeFor10To12() throws Exception {
        i0 r = response(10);
        a0 other = new a0();
        other.a = 1;
        other.b = "not used";
        a0 video = new a0();
        video.a = 2;
        video.b = "http://127.0.0.1/v.mp4";
        // The type-2 entry comes second, so the assertion on model.e.w shows the factory picks it
        // by its type, not by its place in the list.
        r.b = new ArrayList<>(Arrays.asList(other, video));
        // 55 is the value that heads the signature string.
        a model = AdModelFactory.createModelFromResponse(r, 55);
        // Material type 10 lies in 10 to 12, so the type is appended: "55|9001|10".
        assertEquals(md5("55|9001|10"), model.e.B);
        assertEquals("9001", model.e.g);
        // model.e.C is compared by reference, so the factory is expected to keep the response's
        // own array.
        assertTrue(model.b == 3 && model.c == 4 && model.e.C == r.c);
        assertEquals("http://127.0.0.1/jump", model.e.y);
        assertTrue(model.e.K);
        assertFalse(model.e.M);
        assertTrue(model.e.j);
        assertEquals(video.b, model.e.w);
        assertEquals(300, model.e.v);

        // other material types sign only "buf|body"; an expired response gives no model
        r = response(9);
        // Only the type-1 entry is left, so there is no video string to copy and model.e.w stays
        // null.
        r.b = new ArrayList<>(Arrays.asList(other));
        model = AdModelFactory.createModelFromResponse(r, 55);
        assertEquals(md5("55|9001"), model.e.B);
        assertTrue(model.e.j);
        assertNull(model.e.w);
        // One second past expiry is already enough for null.
        r.a.a = now() - 1;
        assertNull(AdModelFactory.createModelFromResponse(r, 55));
    }

    @Test
    public void deepLinkIsCopiedWithOrWithoutTrackingUrls() {
        i0 r = response(9);
        // A deep link with no tracking lists copies only the link.
        r.a.c.k = new AdDeepLink();
        r.a.c.k.a = "app://open";
        a model = AdModelFactory.createModelFromResponse(r, 55);
        assertEquals("app://open", model.e.S);
        assertNull(model.e.U);

        // one tracking list is sent; the others stay null
        r.a.c.j = new AdTrackUrls();
        r.a.c.j.b = new UrlList();
        r.a.c.j.b.a = new ArrayList<>(Arrays.asList("http://127.0.0.1/click"));
        model = AdModelFactory.createModelFromResponse(r, 55);
        // The click list set in j.b is expected in model.e.V, compared by content.
        assertEquals(r.a.c.j.b.a, model.e.V);
        assertNull(model.e.U);
    }
}
