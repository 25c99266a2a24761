/*
 * Writes, deletes and reads rows of the SpeedDetailParameter table through the shared
 * SpeedParameterDatabaseHelper; every method is static, and the lazily created instance holds no
 * state of its own. insert3 copies each field of one SpeedDetailParameter into a ContentValues
 * row. deleteByCountryCode clears a country's rows before they are replaced. getByCountryCode
 * rebuilds the objects in ascending measureKey order. Database errors are logged and swallowed, so
 * callers never see an exception from these methods.
 */
package jp.co.lorrara.networkreachability.throughput.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import jp.co.lorrara.networkreachability.throughput.utils.StringUtils;
import jp.co.lorrara.networkreachability.utils.DebugLog;

public final class SpeedDetailParameterDao {

    /**
     * Created on the first getInstance call; callers use it only as a receiver for the static
     * methods.
     */
    public static SpeedDetailParameterDao _instance = null;

    public static SpeedDetailParameterDao getInstance() {
        if (_instance == null) {
            _instance = new SpeedDetailParameterDao();
        }
        return _instance;
    }

    /**
     * Keys put into values must match the SpeedDetailParameter table's column names. A failed
     * insert (-1) is only logged, and any exception, such as failing to open the database, is
     * caught and logged with its message, so the caller cannot tell whether the row was written.
     */
    public static void insert3(Context context, SpeedDetailParameter sdp) {
        ContentValues values = new ContentValues();
        values.put("measureKey", sdp.measureKey);
        values.put("countryCode", sdp.countryCode);
        values.put("networkType", sdp.networkType);
        values.put("retryType", sdp.retryType);
        values.put("mode", sdp.mode);
        values.put("upperLimitSpeed", sdp.upperLimitSpeed);
        values.put("lowerLimitSpeed", sdp.lowerLimitSpeed);
        values.put("packetSendInterval", sdp.packetSendInterval);
        values.put("initPacketSize", sdp.initPacketSize);
        values.put("packetSize", sdp.packetSize);
        values.put("packetAddSize", sdp.packetAddSize);
        values.put("trainInterval", sdp.trainInterval);
        values.put("estimateTime", sdp.estimateTime);
        values.put("estimateInterval", sdp.estimateInterval);
        values.put("estimateCnt", sdp.estimateCnt);
        values.put("tcpPort", Integer.valueOf(sdp.tcpPort));
        values.put("udpPort", Integer.valueOf(sdp.udpPort));
        values.put("downloadUrl", sdp.downloadUrl);
        values.put("upperLimitRetryRate", Double.valueOf(sdp.upperLimitRetryRate));
        values.put("lowerLimitRetryRate", Double.valueOf(sdp.lowerLimitRetryRate));
        values.put("pageEstimateCnt", Integer.valueOf(sdp.pageEstimateCnt));
        values.put("pageUpperLimitRetryRate", Double.valueOf(sdp.pageUpperLimitRetryRate));
        values.put("pageLowerLimitRetryRate", Double.valueOf(sdp.pageLowerLimitRetryRate));
        values.put("minAveElapsedTime", sdp.minAveElapsedTime);
        values.put("maxAveElapsedTime", sdp.maxAveElapsedTime);
        values.put("bottomElapsedTime", sdp.bottomElapsedTime);
        values.put("tcpOverHead", sdp.tcpOverHead);
        values.put("thresholdRetioMin", sdp.thresholdRetioMin);
        values.put("thresholdRetioMax", sdp.thresholdRetioMax);
        values.put("pctNextRetio", sdp.pctNextRetio);
        values.put("packetLossPctRetio", sdp.packetLossPctRetio);

        SQLiteDatabase db = null;
        try {
            db = SpeedParameterDatabaseHelper.getInstance(context).getWritableDatabase();
            long res = db.insert("SpeedDetailParameter", null, values);
            if (res == -1) {
                DebugLog.logInfo("SpeedDetailParameterDao", "Error. failed to insert Database.");
            }
        } catch (Exception e) {
            DebugLog.logWarning("SpeedDetailParameterDao", e.getMessage());
        }
    }

    /**
     * Removes every row whose countryCode equals the argument. Exceptions are logged with a fixed
     * text rather than their message.
     */
    public static void deleteByCountryCode(Context context, String countryCode) {
        try {
            SQLiteDatabase db = SpeedParameterDatabaseHelper.getInstance(context).getWritableDatabase();
            long res = db.delete("SpeedDetailParameter", "countryCode= ?", new String[]{countryCode});
            if (res == -1) {
                DebugLog.logInfo("SpeedDetailParameterDao", "Error. failed to deleteByCountryCode Database.");
            }
        } catch (Exception e) {
            DebugLog.logWarning("SpeedDetailParameterDao", "deleteByCountryCode");
        }
    }

    /**
     * Returns an empty list when StringUtils.isBlank rejects the code, but null when the query
     * finds no rows or fails, so callers must handle both results.
     */
    public static ArrayList<SpeedDetailParameter> getByCountryCode(Context context, String countryCode) {
        ArrayList<SpeedDetailParameter> result = new ArrayList<>();

        if (StringUtils.isBlank(countryCode)) {
            return result;
        }

        Cursor cursor = null;
        try {
            SQLiteDatabase db = SpeedParameterDatabaseHelper.getInstance(context).getReadableDatabase();

            // Rows come back sorted by measureKey ascending, and each one is turned into a
            // SpeedDetailParameter by its Cursor constructor, which reads the COLUMN_NAMES
            // projection.
            cursor = db.query("SpeedDetailParameter", SpeedDetailParameter.COLUMN_NAMES, "countryCode= ?", new String[]{countryCode}, null, null, "measureKey asc");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(new SpeedDetailParameter(cursor));
                }
            }
        } catch (Exception e) {
            DebugLog.logWarning("SpeedDetailParameterDao", e.getMessage());
        } finally {
            // Closes the cursor even when building a row throws. In that case the list keeps the
            // rows read before the failure and is still returned.
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        }

        // An empty result, from no matches or an exception before the first row, becomes null
        // here; e.g. a country with no stored rows yields null, not an empty list.
        if (result.size() <= 0) {
            return null;
        }

        return result;
    }
}
