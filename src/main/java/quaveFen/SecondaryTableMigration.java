package quaveFen;

import android.database.sqlite.SQLiteDatabase;

/**
 * 广告位表（PositionDb）
 */
public class SecondaryTableMigration implements SchemaMigration {

    private static final int VERSION = 9;

    @Override
    public void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + PositionDb.TABLE_NAME + " ("
                + PositionDb.COLUMN_POSITION_ID + " INTEGER PRIMARY KEY, "
                + PositionDb.COLUMN_FORMAT_TYPES + " TEXT, "
                + PositionDb.COLUMN_AD_NUM + " INTEGER, "
                + PositionDb.COLUMN_UPDATE_TIME + " INTEGER)");
    }

    @Override
    public void downgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreateTables(db);
    }

    @Override
    public int getVersion() {
        return VERSION;
    }

    @Override
    public void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreateTables(db);
    }

    private void recreateTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + PositionDb.TABLE_NAME);
        createTables(db);
    }
}
