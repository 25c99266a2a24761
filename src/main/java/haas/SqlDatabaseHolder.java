/*
 * Opens the app database file emg.db at schema version 1 through one SQLiteOpenHelper per process.
 * getInstance, and its aliases getHelper and database, create the helper on first use with
 * double-checked locking. They use the application context from BousaiApplicationBase.instance, so
 * that field must be set before the first call. onCreate builds the five tables the first time the
 * file is opened, and each statement uses IF NOT EXISTS.
 */
package haas;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.co.weltalin.android.emg.utils.BousaiApplicationBase;

/**
 * The app's own SQLite database (events per area, push badges, marked events, pickup hashes and the
 * area code/coordinate list), opened once per process on the application context. The tables hold
 * the columns that the queries of EmgDataAccess, the push-history data sources and CommonUtils2 use.
 */
public final class SqlDatabaseHolder extends SQLiteOpenHelper {
    public static final String NAME = "emg.db";
    public static final int VERSION = 1;

    /**
     * volatile ensures that the unsynchronised first read in getInstance sees a fully constructed
     * helper published by another thread.
     */
    private static volatile SqlDatabaseHolder instance;

    public SqlDatabaseHolder(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static SqlDatabaseHolder getInstance() {
        // Copying the field into a local means the fast path reads the volatile only once.
        SqlDatabaseHolder holder = instance;
        if (holder == null) {
            synchronized (SqlDatabaseHolder.class) {
                // The field is checked again under the lock, because another thread may have built
                // the helper between the first check and taking the lock.
                holder = instance;
                if (holder == null) {
                    // The helper is built on the application context, so a helper that lives as
                    // long as the process keeps no Activity alive.
                    holder = new SqlDatabaseHolder(BousaiApplicationBase.instance.getApplicationContext());
                    instance = holder;
                }
            }
        }
        return holder;
    }

    public static SqlDatabaseHolder getHelper() {
        return getInstance();
    }

    public static SqlDatabaseHolder database() {
        return getInstance();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // YEmgEvent has no primary key, so the same eventId can be stored in more than one row;
        // marked and deleteFlag start at 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS YEmgEvent (eventId INTEGER, area TEXT, created INTEGER, level TEXT, marked INTEGER DEFAULT 0,"
                + " mobileUrl TEXT, occurred INTEGER, shortUrl TEXT, text TEXT, title TEXT, tweetText TEXT, type TEXT, url TEXT,"
                + " deleteFlag INTEGER DEFAULT 0, jis TEXT, levelValue INTEGER, source TEXT, national INTEGER, dangerGrade INTEGER, queryJis TEXT)");
        // eventId is YEmgMarked's primary key, so a second plain insert of the same event violates
        // the key instead of adding a row.
        db.execSQL("CREATE TABLE IF NOT EXISTS YEmgMarked (eventId INTEGER PRIMARY KEY, occurred INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS EventAppealBadge (eventId INTEGER, jis TEXT, national INTEGER, pushTime INTEGER, areaBadge INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS PickupHash (PickupHashCode INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS YEmgJisAndLatLonList (lat REAL, lon REAL, jis TEXT, name TEXT, kana TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
