/*
 * Opens the SQLite database and delegates table creation, upgrade and downgrade to two migration
 * helpers, always the ad-info tables before the position tables. onUpgrade checks the version
 * direction itself and routes a non-increasing version to the downgrade path.
 */
package quaveFen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DiscoveryDatabase extends SQLiteOpenHelper {
   /**
    * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases with the stored
    * version as oldVersion.
    */
   private static final int databaseVersion = 9;
   private static final String databaseName = "Discovery_DB";
   private PrimaryTableMigration adInfoTables = new PrimaryTableMigration();
   private SecondaryTableMigration positionTables = new SecondaryTableMigration();

   public DiscoveryDatabase(Context context) {
      super(context, databaseName, null, databaseVersion);
   }

   public void onCreate(SQLiteDatabase db) {
      this.adInfoTables.createTables(db);
      this.positionTables.createTables(db);
   }

   public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      this.adInfoTables.downgradeTables(db, oldVersion, newVersion);
      this.positionTables.downgradeTables(db, oldVersion, newVersion);
   }

   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      if(newVersion > oldVersion) {
         this.adInfoTables.upgradeTables(db, oldVersion, newVersion);
         this.positionTables.upgradeTables(db, oldVersion, newVersion);
      } else {
         // a non-increasing version is handled like a downgrade
         this.adInfoTables.downgradeTables(db, oldVersion, newVersion);
         this.positionTables.downgradeTables(db, oldVersion, newVersion);
      }

   }
}
