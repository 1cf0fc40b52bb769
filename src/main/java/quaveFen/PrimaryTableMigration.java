/*
 * Creates the ad_info table and answers every version change, up or down, by dropping the table
 * and creating it again, so stored rows do not survive a migration. SecondaryTableMigration reuses
 * this path by overriding createTables and tableName.
 */
package quaveFen;

import android.database.sqlite.SQLiteDatabase;

/**
 * 广告信息表（AdInfoDb）
 */
public class PrimaryTableMigration implements SchemaMigration {

    private static final int VERSION = 9;

    @Override
    public void createTables(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run on a database that already has the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + AdInfoDb.TABLE_NAME + " ("
                + AdInfoDb.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + AdInfoDb.COLUMN_POSITION_ID + " INTEGER, "
                + AdInfoDb.COLUMN_UNIQUE_KEY + " TEXT, "
                + AdInfoDb.COLUMN_CONTENT + " BLOB, "
                + AdInfoDb.COLUMN_EXPIRE_TIME + " INTEGER)");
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

    /**
     * The table this migration drops and creates again.
     */
    protected String tableName() {
        return AdInfoDb.TABLE_NAME;
    }

    private void recreateTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName());
        createTables(db);
    }
}
