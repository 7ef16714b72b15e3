/*
 * Keeps one row per package with its launch count in a SQLite table. StatisticService adds the
 * launches it has counted through addLaunches, and queryLaunch reads one package back, where no
 * row means no launch was ever added.
 */
package com.app.social.messenger.plus;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.social.messenger.plus.model.LaunchRecord;

/**
 * Stores the launch count of each watched package.
 */
public class LaunchDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "launch.db";
    private static final int DB_VERSION = 1;

    public LaunchDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key on package_name keeps one row per package, which the INSERT OR IGNORE in
        // addLaunches relies on.
        db.execSQL("CREATE TABLE launch (package_name TEXT PRIMARY KEY, launch_count INTEGER NOT NULL DEFAULT 0)");
    }

    /**
     * The empty upgrade leaves the existing rows and schema as they are when DB_VERSION rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the package's record, or null when it has no row.
     */
    public LaunchRecord queryLaunch(String pkg) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT launch_count FROM launch WHERE package_name = ?", new String[]{pkg});
        try {
            if (cursor.moveToFirst()) {
                return new LaunchRecord(pkg, cursor.getLong(0));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public void addLaunches(String pkg, long count) {
        SQLiteDatabase db = getWritableDatabase();
        // Both statements run in one transaction, so a failure between them leaves no zero row
        // behind.
        db.beginTransaction();
        try {
            // For a new package this makes a zero row; for an existing one it is ignored. The
            // update then always finds a row: adding 3 to an absent package ends at 3, and adding
            // 3 to one at 5 ends at 8.
            db.execSQL("INSERT OR IGNORE INTO launch (package_name, launch_count) VALUES (?, 0)", new Object[]{pkg});
            db.execSQL("UPDATE launch SET launch_count = launch_count + ? WHERE package_name = ?", new Object[]{count, pkg});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
