/*
 * Contract for one table set's creation, version migration in both directions and version
 * reporting.
 */
package quaveFen;

import android.database.sqlite.SQLiteDatabase;

public interface SchemaMigration {
   void createTables(SQLiteDatabase db);

   void downgradeTables(SQLiteDatabase db, int oldVersion, int newVersion);

   int getVersion();

   void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion);
}
