/*
 * Deletes and reads the per-country row of the SpeedParameter table through the shared
 * SpeedParameterDatabaseHelper, with static methods and log-and-swallow error handling.
 * SpeedParameterRequest calls deleteByCountryCode before inserting a fresh row, so
 * getByCountryCode expects at most one match per country.
 */
package jp.co.lorrara.networkreachability.throughput.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import jp.co.lorrara.networkreachability.utils.DebugLog;

public final class SpeedParameterDao {

    public static SpeedParameterDao _instance = null;

    public static SpeedParameterDao getInstance() {
        if (_instance == null) {
            _instance = new SpeedParameterDao();
        }
        return _instance;
    }

    /**
     * Removes every SpeedParameter row for the country; exceptions are logged with their message
     * and swallowed.
     */
    public static void deleteByCountryCode(Context context, String countryCode) {
        try {
            SQLiteDatabase db = SpeedParameterDatabaseHelper.getInstance(context).getWritableDatabase();
            long res = db.delete("SpeedParameter", "countryCode= ?", new String[]{countryCode});
            if (res == -1) {
                DebugLog.logInfo("SpeedParameterDao", "Error. failed to deleteByCountryCode Database.");
            }
        } catch (Exception e) {
            DebugLog.logWarning("SpeedParameterDao", e.getMessage());
        }
    }

    /**
     * Reads every matching row but returns only the first, or null when none match or the query
     * fails. Unlike the detail DAO, there is no blank-code check and no ordering, so if duplicates
     * exist the database decides which row comes first.
     */
    public static SpeedParameterRecord getByCountryCode(Context context, String countryCode) {
        ArrayList<SpeedParameterRecord> result = new ArrayList<>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = SpeedParameterDatabaseHelper.getInstance(context).getReadableDatabase();

            cursor = db.query("SpeedParameter", SpeedParameterRecord.COLUMNS, "countryCode= ?", new String[]{countryCode}, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(new SpeedParameterRecord(cursor));
                }
            }
        } catch (Exception e) {
            DebugLog.logWarning("SpeedParameterDao", e.getMessage());
        } finally {
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        }

        return result.size() > 0 ? result.get(0) : null;
    }
}
