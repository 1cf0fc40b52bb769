package quaveFen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DiscoveryDatabase extends SQLiteOpenHelper {
   private static final int databaseVersion = 9;
   private static final String databaseName = "Discovery_DB";
   private PrimaryTableMigration tables0 = new PrimaryTableMigration();
   private SecondaryTableMigration tables1 = new SecondaryTableMigration();

   public DiscoveryDatabase(Context context) {
      // Passes the literal name and version rather than the constants, so changing databaseVersion
      // alone does not trigger an upgrade.
      super(context, "Discovery_DB", null, 9);
   }

   /**
    * Each migration creates its own tables; both run on the same fresh database.
    */
   public void onCreate(SQLiteDatabase db) {
      this.tables0.createTables(db);
      this.tables1.createTables(db);
   }

   public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      this.tables0.downgradeTables(db, oldVersion, newVersion);
      this.tables1.downgradeTables(db, oldVersion, newVersion);
   }

   /**
    * Android calls this only when the stored version is below 9, so the else branch handles a call
    * with a non-increasing version.
    */
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      if(newVersion > oldVersion) {
         this.tables0.upgradeTables(db, oldVersion, newVersion);
         this.tables1.upgradeTables(db, oldVersion, newVersion);
      } else {
         // a non-increasing version is handled like a downgrade
         this.tables0.downgradeTables(db, oldVersion, newVersion);
         this.tables1.downgradeTables(db, oldVersion, newVersion);
      }

   }
}
