/*
 * Builds one log record from shared measurement values and broadcasts it as JSON to a receiver in
 * the host app. run copies the shared logData map into a sorted map while holding its lock, and
 * adds the extras, the log type, a timestamp and a derived action type. It then drops null and
 * invalid values and turns dates into text. notifyToApp looks up the receiver class name saved in
 * preferences and sends that class the indented JSON in an explicit broadcast. The record is only
 * logged locally, while the constructor makes sure the netLib folder that LogUploadTask reads from
 * exists.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import haas.StringConcat;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.lorrara.networkreachability.utils.DebugLog;
import jp.co.lorrara.networkreachability.utils.IntegerUtils;
import jp.co.lorrara.networkreachability.utils.PrefsWrapper;

public final class LogNotifyTask extends BaseTask {

    /**
     * Written to the record under "logType".
     */
    public final int logType;
    /**
     * Shared values written by other tasks; run adds createID and sameLoggingKey to this map
     * itself and synchronizes on it while copying.
     */
    public final Map logData;
    public final Context context;

    /**
     * Merged over the copy of logData, so a key here replaces the same key from logData; may be
     * null.
     */
    public final Map extras;

    public LogNotifyTask(Context context, HashMap map, int logType, Map logData) {
        super();
        this.extras = map;
        this.logData = logData;
        this.logType = logType;
        this.context = context;
        // Creates the netLib folder in the app's files directory if it is not there yet.
        File path = new File(StringConcat.concat(new StringBuilder().append(context.getFilesDir()),
                File.separator, "netLib"));
        if (!path.exists()) {
            path.mkdir();
        }
    }

    /**
     * Values stored under actionType: 8 with no error code, 11 and 12 for mapped error codes, 13
     * when the CDMA call flag is set, 100 for any other error code.
     */
    private static final int ACTION_TYPE_NORMAL = 8;

    private static final int ACTION_TYPE_CALL_INTERRUPTED = 11;

    private static final int ACTION_TYPE_TEST_CANCEL = 12;

    private static final int ACTION_TYPE_CALL_INTERRUPTED_VOLTE = 13;

    private static final int ACTION_TYPE_ERROR = 100;

    private static final String CANCEL_CODE_HARD_KEY_DOWN = "-1004";
    private static final String CANCEL_CODE_LAST_WARNING = "-1003";

    @Override
    public final void run() {
        if (stopped) {
            return;
        }

        DebugLog.logInfo("p", "run");

        // A fresh id for each record; it also becomes sameLoggingKey when the caller gave none, so
        // a lone record groups with itself.
        String createID = UUID.randomUUID().toString();
        logData.put("createID", createID);

        if (logData.get("sameLoggingKey") == null) {
            logData.put("sameLoggingKey", createID);
        }

        // The record is skipped only when both longitude and latitude are missing or equal Integer
        // zero; a non-zero longitude is enough to continue, because the latitude test then never
        // runs.
        boolean noCurrentPosition = false;

        Object lon = logData.get("currentLongitude");
        if (lon == null || lon.equals(0)) {
            Object lat = logData.get("currentLatitude");
            if (lat == null || lat.equals(0)) {
                noCurrentPosition = true;
            } else {
                noCurrentPosition = false;
            }
        }

        // No valid location data, don't notify the log.
        if (noCurrentPosition) {
            DebugLog.logDebug("p", "No valid location data, Task stopped");
            return;
        }

        Map<String, Object> logBeans;
        // Copying under the logData lock keeps other threads from changing the map while it is
        // read, and the TreeMap orders keys by name.
        synchronized (logData) {
            logBeans = new TreeMap<>(logData);
        }

        if (extras != null) {
            logBeans.putAll(extras);
        }

        // -------------------------------------------------------------------
        // Set LogType
        // -------------------------------------------------------------------
        logBeans.put("logType", logType);

        // -------------------------------------------------------------------
        // Set CreateAt
        // -------------------------------------------------------------------
        logBeans.put("createAt", new Date()); // will be converted into yyyy-MM-dd'T'HH:mm:ss.SSSZ

        // -------------------------------------------------------------------
        // Set ActionType
        // -------------------------------------------------------------------

        int actionType;

        // errorCode must be a String or absent, or this cast throws.
        String mErrorCode = (String) logBeans.get("errorCode"); // errorCode

        if (!TextUtils.isEmpty(mErrorCode) && !"".equals(mErrorCode)) {

            int cancelCode;

            // Two-step mapping: "-1003" gives cancelCode 1 and then actionType 11, "-2001" gives 3
            // and then 12, and an unlisted code such as "-5" gives -1 and then 100.
            switch (mErrorCode) {
                case "-1001":
                    cancelCode = 0;
                    break;

                case CANCEL_CODE_LAST_WARNING:
                    cancelCode = 1;
                    break;

                case CANCEL_CODE_HARD_KEY_DOWN:
                    cancelCode = 2;
                    break;

                case "-2001":
                    cancelCode = 3;
                    break;

                case "-2004":
                    cancelCode = 4;
                    break;

                default:
                    cancelCode = -1;
                    break;
            }

            switch (cancelCode) {
                // ---------------------------------------------------
                // Canceled case
                // ---------------------------------------------------
                case 0:
                case 2:
                case 3:
                case 4:
                    actionType = ACTION_TYPE_TEST_CANCEL;
                    break;

                case 1:
                    actionType = ACTION_TYPE_CALL_INTERRUPTED;
                    break;

                // ---------------------------------------------------
                // OTHER
                // ---------------------------------------------------
                default:
                    // error
                    actionType = ACTION_TYPE_ERROR;
                    break;
            }

            // The flag is read from logData, not the copy. When it is true it replaces any error
            // action type with 13, so "-1003" during a CDMA call yields 13 instead of 11; without
            // an error code it has no effect.
            if (logData.get("isCdmaCalling") != null) {
                Boolean isCdmaCalling = (Boolean) logData.get("isCdmaCalling");
                if (isCdmaCalling != null && isCdmaCalling) {
                    actionType = ACTION_TYPE_CALL_INTERRUPTED_VOLTE;
                }
            }

        } else {
            actionType = ACTION_TYPE_NORMAL; // regarded as normal;
        }
        logBeans.put("actionType", actionType);

        // Remove callState flag
        if (logBeans.get("isCdmaCalling") != null) {
            // Drops the internal call flag so it never reaches the JSON.
            logBeans.remove("isCdmaCalling");
        }

        // -----------------------------------------------------------------
        // Clear the caArfcnInfo case by overrideNetworkType
        // -----------------------------------------------------------------
        Object oNwType = logBeans.get("overrideNetworkType");
        // Setting caArfcnInfo to null means the cleanup loop below removes the key entirely when
        // the override type is 0 or 2.
        if (oNwType != null && oNwType instanceof Integer) {
            Integer networkType = (Integer) oNwType;
            if (networkType == 0 || networkType == 2) {
                logBeans.put("caArfcnInfo", null);
                DebugLog.logInfo("p", "clear the caArfcn by overrideNetworkType ");
            }
        }

        // ------------------------------------------------------------------
        // Convert Date type data into string, drop null and invalid values
        // ------------------------------------------------------------------
        Format sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        // Entries are removed through the iterator while walking the TreeMap. Every null value and
        // every Integer that IntegerUtils rejects is dropped, and all other types pass through
        // unchanged.
        Iterator<Map.Entry<String, Object>> iter = logBeans.entrySet().iterator();
        Map.Entry<String, Object> entry;
        while (iter.hasNext()) {
            entry = iter.next();
            Object val = entry.getValue();
            if (val != null) {
                if (val instanceof Date) {
                    entry.setValue(sdf.format(val));
                } else if (val instanceof Integer) {
                    if (!IntegerUtils.isValid((Integer) val)) {
                        iter.remove();
                    }
                }
            } else {
                iter.remove();
            }
        }

        JSONObject json = new JSONObject(logBeans);

        notifyToApp(context, json);

        DebugLog.logInfo("p", String.valueOf(json.toString()));
        DebugLog.logInfo("p", "Don't send log to server");
    }

    /**
     * Nothing is sent when no receiver class name is saved. Class.forName must resolve the saved
     * name, and toString(4) can throw JSONException; both failures are logged as warnings and the
     * record is dropped.
     */
    private static void notifyToApp(Context context, JSONObject json) {
        DebugLog.logDebug("p", "notifyToApp called.");

        PrefsWrapper prefs = new PrefsWrapper(context);
        String className = prefs.preferences.getString("pref_on_network_connectivity_listener_key", null);
        if (className == null) {
            DebugLog.logDebug("p", "The callback receiver didn't set to Examplo SDK.");
            return;
        }

        Class<?> callbackClass = null;
        try {
            callbackClass = Class.forName(className);

            // The intent names the configured class, so only that component receives the JSON
            // under the key below.
            Intent intent = new Intent(context, callbackClass);
            intent.putExtra("key_on_network_connectivity_listener_json_string",
                    json.toString(4));
            context.sendBroadcast(intent);

        } catch (ClassNotFoundException|JSONException e) {
            DebugLog.logWarning("p", "Broadcast sending failed: " + e.getMessage());
        }
    }
}
