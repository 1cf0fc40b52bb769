/*
 * Holds the position table and column names; SecondaryTableMigration makes position_id its primary
 * key.
 */
package quaveFen;

/**
 * 广告位存储，表由SecondaryTableMigration创建
 */
public class PositionDb {

    public static final String TABLE_NAME = "position";
    public static final String COLUMN_POSITION_ID = "position_id";
    public static final String COLUMN_FORMAT_TYPES = "format_types";
    public static final String COLUMN_AD_NUM = "ad_num";
    public static final String COLUMN_UPDATE_TIME = "update_time";

    public PositionDb(DiscoveryDatabase database) {
    }
}
