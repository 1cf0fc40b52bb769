/*
 * Covers the state that decides whether a position is requested again. This includes the
 * DiscoveryDatabase file, its version and the upgrade from version 8, and the per-position request
 * time and pre-request flag kept by AdRequestUtil. It also covers ConchManager, which on a
 * matching push clears a position's state so the next check asks again. setUp initialises the SDK
 * with app id 1 before each test. The tests read state back through AdRequestUtil and DbManager,
 * using SQL only where the schema itself is checked.
 */
package quaveFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.qqpim.discovery.IConch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The saved state that decides when a position is asked for again. */
@RunWith(RobolectricTestRunner.class)
public class PositionStateTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShanHuAD.init(app, null, 1);
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) names.add(c.getString(1));
        }
        return names;
    }

    @Test
    public void databaseHoldsBothStoresAtVersion9AndUpgradesOldOnes() {
        // Opening through the helper creates or upgrades the database before it is returned.
        SQLiteDatabase db = new DiscoveryDatabase(app).getWritableDatabase();
        assertEquals("Discovery_DB", new java.io.File(db.getPath()).getName());
        assertEquals(9, db.getVersion());
        assertTrue(columns(db, AdInfoDb.TABLE_NAME).contains(AdInfoDb.COLUMN_UNIQUE_KEY));
        assertTrue(columns(db, PositionDb.TABLE_NAME).contains(PositionDb.COLUMN_AD_NUM));
        db.close();

        // a version 8 database with old tables gets the current ones
        app.deleteDatabase("Discovery_DB");
        SQLiteDatabase old = app.openOrCreateDatabase("Discovery_DB", 0, null);
        // An old table whose only column is named old, so an upgrade that kept it would be caught.
        old.execSQL("CREATE TABLE " + AdInfoDb.TABLE_NAME + " (old INTEGER)");
        old.setVersion(8);
        old.close();
        // Reopening a version 8 file runs the upgrade to 9, after which the old table is replaced
        // and the position table exists.
        db = new DiscoveryDatabase(app).getWritableDatabase();
        assertEquals(9, db.getVersion());
        assertFalse(columns(db, AdInfoDb.TABLE_NAME).contains("old"));
        assertTrue(columns(db, AdInfoDb.TABLE_NAME).contains(AdInfoDb.COLUMN_CONTENT));
        assertTrue(columns(db, PositionDb.TABLE_NAME).contains(PositionDb.COLUMN_POSITION_ID));
        db.close();
    }

    @Test
    public void requestTimeAndPreRequestStateGateRequests() {
        int pid = 9101;
        // A position never stored reads as flag true and expired, so it is requested.
        assertTrue(AdRequestUtil.getPreRequestResult(pid));
        assertTrue(AdRequestUtil.isRequestExpired(pid));
        AdRequestUtil.setPreRequestResult(pid, false);
        assertFalse(AdRequestUtil.getPreRequestResult(pid));

        // Two minutes ahead is within the hour, so not expired.
        AdRequestUtil.updateRequestTime(pid, AdRequestUtil.TWO_MINUTES_MILLIS);
        assertFalse(AdRequestUtil.isRequestExpired(pid));
        // more than an hour ahead counts as expired, as does a time already past
        AdRequestUtil.updateRequestTime(pid, AdRequestUtil.ONE_HOUR_MILLIS + 60_000);
        assertTrue(AdRequestUtil.isRequestExpired(pid));
        // A negative offset puts the time in the past.
        AdRequestUtil.updateRequestTime(pid, -1000);
        assertTrue(AdRequestUtil.isRequestExpired(pid));
    }

    @Test
    public void pushOfAPositionAsksForItAgainAtOnce() {
        final List<IConch.IConchPushListener> listeners = new ArrayList<>();
        final List<List<Integer>> keys = new ArrayList<>();
        IConch conch = (k, l) -> { keys.add(k); listeners.add(l); };
        ConchManager manager = new ConchManager();
        // Called twice, it is expected to register once, with keys 1 and 2.
        manager.init(conch);
        manager.init(conch);
        assertEquals(Arrays.asList(Arrays.asList(1, 2)), keys);

        int pid = 9202;
        // Start from a state that blocks a request: flag false and a time two minutes ahead.
        AdRequestUtil.setPreRequestResult(pid, false);
        AdRequestUtil.updateRequestTime(pid, AdRequestUtil.TWO_MINUTES_MILLIS);
        IConch.CommonConchArgs args = new IConch.CommonConchArgs();
        // key 2, a non-numeric position and a push without arguments change nothing
        args.arg0 = "" + pid;
        listeners.get(0).onRecvPush(2, args);
        args.arg0 = "x" + pid;
        listeners.get(0).onRecvPush(1, args);
        listeners.get(0).onRecvPush(1, null);
        // None of the three pushes changed anything.
        assertFalse(AdRequestUtil.getPreRequestResult(pid));
        assertFalse(AdRequestUtil.isRequestExpired(pid));

        args.arg0 = "" + pid;
        // Key 1 with the numeric position id clears the state.
        listeners.get(0).onRecvPush(1, args);
        assertTrue(AdRequestUtil.getPreRequestResult(pid));
        assertTrue(AdRequestUtil.isRequestExpired(pid));
        // The stored request time becomes -1, which reads as expired.
        assertEquals(-1, DbManager.getInstance().getPositionState().getRequestTime(pid));
    }
}
