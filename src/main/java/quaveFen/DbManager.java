/*
 * Lazily creates one process-wide holder that opens a DiscoveryDatabase on the SDK application
 * context, shares it between the ad info and position tables, and adds a DiscoveryPrefs position
 * state. Callers reach all three through getInstance, so the SDK context must be available before
 * the first call.
 */
package quaveFen;

import com.tencent.qqpim.discovery.DiscoverySdk;

public class DbManager {

    /**
     * Private, so getInstance is the only way to build it; both table objects wrap the same
     * database instance.
     */
    private DbManager() {
        DiscoveryLog.info("DbMgr()");
        DiscoveryDatabase discoveryDatabase = new DiscoveryDatabase(DiscoverySdk.getInstance().getApplicationContext());

        adInfoDb = new AdInfoDb(discoveryDatabase);
        positionDb = new PositionDb(discoveryDatabase);
        positionState = new DiscoveryPrefs();
    }

    private static volatile DbManager instance;

    /**
     * The double check avoids locking after creation; instance is volatile, so no thread sees a
     * partly built object.
     */
    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }

        return instance;
    }

    private PositionDb positionDb;
    private AdInfoDb adInfoDb;
    private DiscoveryPrefs positionState;

    public PositionDb getPositionDb() {
        return positionDb;
    }

    public AdInfoDb getAdInfoDb() {
        return adInfoDb;
    }

    public DiscoveryPrefs getPositionState() {
        return positionState;
    }

}
