/*
 * Applies PrimaryTableMigration's version and drop-and-create migration to the position table by
 * replacing the CREATE statement and the dropped table name.
 */
package quaveFen;

import android.database.sqlite.SQLiteDatabase;

/**
 * 广告位表（PositionDb）
 */
public class SecondaryTableMigration extends PrimaryTableMigration {

    @Override
    public void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + PositionDb.TABLE_NAME + " ("
                + PositionDb.COLUMN_POSITION_ID + " INTEGER PRIMARY KEY, "
                + PositionDb.COLUMN_FORMAT_TYPES + " TEXT, "
                + PositionDb.COLUMN_AD_NUM + " INTEGER, "
                + PositionDb.COLUMN_UPDATE_TIME + " INTEGER)");
    }

    @Override
    protected String tableName() {
        return PositionDb.TABLE_NAME;
    }
}
