/*
 * Builds an SQLiteOpenHelper for version 1 of the database and wraps its writable database in a
 * SessionRegistry, where DAOs are registered.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valdevia.database.core.StorageDao;
import com.valdevia.global.AMapAppGlobal;

/**
 * Opens the app's storage database, creating the H5 web-storage table on first use.
 */
public class StorageInitializer {
    public static final String DATABASE_NAME = "h5_web_storage.db";

    public static SessionRegistry initialize() {
        Context context = AMapAppGlobal.getApplication();
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the file is new, and IF NOT EXISTS keeps it harmless if the table
                // is already there.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + StorageDao.TABLENAME
                        + " (NAMESPACE TEXT, KEY TEXT, VALUE TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opens or creates the file now, on the calling thread, so this call does disk work.
        return new SessionRegistry(helper.getWritableDatabase());
    }
}
