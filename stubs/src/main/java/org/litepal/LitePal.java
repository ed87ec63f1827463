/*
 * Stand-in for the LitePal 1.x library (org.litepal, not served here): only the members this app calls.
 * initialize(Context) keeps the application context; the models' tables live in one SQLite database
 * (DATABASE_NAME) opened through Android's SQLiteOpenHelper. Tables are created when a model class is first used.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LitePal {

    public static final String DATABASE_NAME = "litepal.db";

    private static final int DATABASE_VERSION = 1;

    private static Context sContext;

    private static SQLiteOpenHelper sHelper;

    public static synchronized void initialize(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sContext != appContext && sHelper != null) {
            // A new application context (a new process state) opens its own database.
            sHelper.close();
            sHelper = null;
        }
        sContext = appContext;
    }

    /** The database the org.litepal.crud stand-in reads and writes; needs initialize(Context) first. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        if (sHelper == null) {
            sHelper = new SQLiteOpenHelper(sContext, DATABASE_NAME, null, DATABASE_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are created per model class on first use.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }
}
