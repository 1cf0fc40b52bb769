/*
 * Holds the ad_info table and column names; the migration's CREATE statement gives them types,
 * such as BLOB for content.
 */
package quaveFen;

/**
 * 广告信息存储，表由PrimaryTableMigration创建
 */
public class AdInfoDb {

    public static final String TABLE_NAME = "ad_info";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_POSITION_ID = "position_id";
    public static final String COLUMN_UNIQUE_KEY = "unique_key";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_EXPIRE_TIME = "expire_time";

    public AdInfoDb(DiscoveryDatabase database) {
    }
}
