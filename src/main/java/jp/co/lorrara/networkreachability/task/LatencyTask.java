/*
 * Gathers device, session, locale, battery, location and network facts into the caller's dataMap
 * when run, one field at a time. When AppPrefs.isCleansingLogsExcluded is on, several checks call
 * cleanse() on the listener and return at once, so the map then holds only the fields put before
 * that check. Optional values are put only when they could be read; absent ones leave no key. The
 * session ID lives in preferences and is reused across runs until its end-of-day expiry.
 */
package jp.co.lorrara.networkreachability.task;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import haas.ContinuationUtil;

import jp.co.lorrara.networkreachability.listener.ReachabilityListener;
import jp.co.lorrara.networkreachability.process.NetworkTestProcess;
import jp.co.lorrara.networkreachability.utils.AppPrefs;
import jp.co.lorrara.networkreachability.utils.DebugLog;
import jp.co.lorrara.networkreachability.utils.NetworkUtils;
import jp.co.lorrara.networkreachability.utils.PrefsWrapper;
import jp.co.lorrara.networkreachability.utils.ReflectUtils;

import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The listener must be a NetworkTestProcess whenever a cleansing branch is taken, since it is cast
 * to one there.
 */
public final class LatencyTask extends BaseTask {

    public final ReachabilityListener listener;

    /**
     * Filled in place, so the caller's map receives every field put here, including those put
     * before an early return.
     */
    public final Map dataMap;

    public final Context context;

    public LatencyTask(Context context, Map dataMap, ReachabilityListener listener) {
        this.context = context;
        this.dataMap = dataMap;
        this.listener = listener;
    }

    /**
     * Does no work once the inherited stopped flag is set. Otherwise the steps run in order, and
     * the airplane, mobile-data and standby cleansing checks come before the puts of their own
     * fields, so a cleansed run does not record them.
     */
    @Override
    public final void run() {
        // Stop されていたら何もしない
        if (stopped) {
            return;
        }
        DebugLog.logInfo("f", "run");

        final Map dataMap = this.dataMap;
        Context c = this.context;
        String applicationVersion = "";
        try {
            // Any lookup failure leaves applicationVersion as the empty default, and it is still
            // put below.
            applicationVersion = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (Exception e) {
            DebugLog.logWarning("f", "Version not found. " + e.getMessage());
        }
        dataMap.put("applicationVersion", applicationVersion);
        dataMap.put("moduleVersion", "5.15.121");
        dataMap.put("deviceType", Build.MODEL);
        dataMap.put("osVersion", Build.VERSION.RELEASE);
        dataMap.put("firmwareNo", NetworkUtils.truncate(Build.ID, 50));
        final int sdkInt = Build.VERSION.SDK_INT;

        // Any nonzero setting value is normalised to 1, so airplaneMode is only ever 0 or 1; a
        // missing setting reads as 0.
        final int airplaneMode = Settings.Global.getInt(this.context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0 ? 1 : 0;
        if (AppPrefs.isCleansingLogsExcluded(c) && airplaneMode == 1) { // 機内モード
            ((NetworkTestProcess) listener).cleanse();
            return;
        }
        dataMap.put("airplaneMode", airplaneMode);

        String securityPatch = Build.VERSION.SECURITY_PATCH;
        if (securityPatch != null) {
            dataMap.put("securityPatch", NetworkUtils.truncate(securityPatch, 20));
        }

        PrefsWrapper prefs = new PrefsWrapper(c);
        String sessionID = prefs.preferences.getString("pref_key_session_id", null);    // すでに存在している場合はその値を利用
        long sessionIDexpire = prefs.preferences.getLong("pref_key_session_expire", 0L); // 期限
        // A new ID is made when none is stored or the stored expiry has passed, and the absent
        // default of 0 is always past. E.g. an ID created at 10:00 expires at 23:59:59.999 the
        // same local day, so a run at 00:05 the next day replaces it.
        if (TextUtils.isEmpty(sessionID) || sessionIDexpire < System.currentTimeMillis()) { // 作成処理
            // Keeps the expired ID under a separate key before it is overwritten.
            if (!TextUtils.isEmpty(sessionID)) {
                new PrefsWrapper(c).putString("pref_key_lorrara_old_sessionid", sessionID);
            }

            sessionID = UUID.randomUUID().toString();
            PrefsWrapper writePrefs = new PrefsWrapper(c);
            writePrefs.putString("pref_key_session_id", sessionID);
            Calendar cal = new GregorianCalendar(); // その日の23:59まで有効とする
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            cal.set(Calendar.MILLISECOND, 999);
            // The expiry is the last millisecond of the creation day in the device's default time
            // zone.
            writePrefs.putLong("pref_key_session_expire", cal.getTimeInMillis());
        }
        dataMap.put("sessionID", sessionID);

        Boolean mobileDataOffFlag;
        // Both reads need ACCESS_NETWORK_STATE. Without it the flag stays null, and neither the
        // field nor the mobile-data cleansing check is applied.
        if (ContinuationUtil.checkSelfPermission(this.context, "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED) {
            if (sdkInt >= Build.VERSION_CODES.O) {
                // From Android O, TelephonyManager.isDataEnabled is read directly; older releases
                // reach ConnectivityManager.getMobileDataEnabled by reflection.
                mobileDataOffFlag = ((TelephonyManager) c.getSystemService("phone")).isDataEnabled();
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService("connectivity");
                if (connectivityManager != null) {
                    mobileDataOffFlag = (Boolean) ReflectUtils.invokeMethod(Boolean.class,
                            ConnectivityManager.class, "getMobileDataEnabled", connectivityManager, new Object[0]);
                } else {
                    mobileDataOffFlag = null;
                }
            }
        } else {
            mobileDataOffFlag = null;
        }
        if (mobileDataOffFlag != null) {
            if (AppPrefs.isCleansingLogsExcluded(c) && !mobileDataOffFlag) { // OFF
                ((NetworkTestProcess) listener).cleanse();
                return;
            }
            // The stored value is inverted: enabled data is recorded as 0 and disabled data as 1,
            // matching the field name.
            dataMap.put("mobileDataOffFlag", mobileDataOffFlag ? 0 : 1);
            LogHelper.appendAndLog(dataMap, "mobileDataOffFlag", new StringBuilder("mobileDataOffFlag:"), "f");
        }

        String localeCountryCode = Locale.getDefault().getCountry();
        // Only codes made wholly of ASCII letters are kept; an empty or otherwise malformed code
        // becomes null and no key is put. The same check guards language and currency.
        if (localeCountryCode == null || !localeCountryCode.matches("^[a-zA-Z]+$")) {
            localeCountryCode = null;
        }
        if (localeCountryCode != null) {
            dataMap.put("localeCountryCode", localeCountryCode);
            LogHelper.appendAndLog(dataMap, "localeCountryCode", new StringBuilder("localeCountryCode:"), "f");
        }

        String localeLangCode = Locale.getDefault().getLanguage();
        if (localeLangCode == null || !localeLangCode.matches("^[a-zA-Z]+$")) {
            localeLangCode = null;
        }
        if (localeLangCode != null) {
            dataMap.put("localeLangCode", localeLangCode);
            LogHelper.appendAndLog(dataMap, "localeLangCode", new StringBuilder("localeLangCode:"), "f");
        }

        String localeCurrencyCode;
        try {
            // Currency.getInstance throws for a locale whose country has no supported currency;
            // that is caught and the field omitted.
            localeCurrencyCode = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
            if (localeCurrencyCode == null || !localeCurrencyCode.matches("^[a-zA-Z]+$")) {
                localeCurrencyCode = null;
            }
        } catch (Exception e) {
            DebugLog.logWarning("f", "getLocaleCurrency " + e.getMessage());
            localeCurrencyCode = null;
        }
        if (localeCurrencyCode != null) {
            dataMap.put("localeCurrencyCode", localeCurrencyCode);
            LogHelper.appendAndLog(dataMap, "localeCurrencyCode", new StringBuilder("localeCurrencyCode:"), "f");
        }

        // The sticky battery broadcast is read with a null receiver, so nothing stays registered.
        Intent batteryIntent = c.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        Integer batteryLevel = null;
        if (batteryIntent != null) {
            int level = batteryIntent.getIntExtra("level", -1);
            int scale = batteryIntent.getIntExtra("scale", -1);
            if (level != -1 && scale != -1 && scale != 0) {
                // Percentage by integer division, e.g. level 45 of scale 50 gives 45 * 100 / 50 =
                // 90. A missing extra (-1) or a zero scale leaves batteryLevel null.
                batteryLevel = level * 100 / scale;
            }
        }
        if (batteryLevel != null) {
            dataMap.put("batteryLevel", batteryLevel);
            LogHelper.appendAndLog(dataMap, "batteryLevel", new StringBuilder("batteryLevel:"), "f");
        }

        // Plugged and status are each read from a fresh sticky intent; -1 marks a missing extra
        // and leaves the key out.
        int plugged = c.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"))
                .getIntExtra("plugged", -1);
        Integer batteryPluggedType = plugged == -1 ? null : plugged;
        if (batteryPluggedType != null) {
            dataMap.put("batteryPluggedType", batteryPluggedType);
            LogHelper.appendAndLog(dataMap, "batteryPluggedType", new StringBuilder("batteryPluggedType:"), "f");
        }

        int chargeStatus = c.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"))
                .getIntExtra("status", -1);
        Integer batteryChargeType = chargeStatus == -1 ? null : chargeStatus;
        if (batteryChargeType != null) {
            dataMap.put("batteryChargeType", batteryChargeType);
            LogHelper.appendAndLog(dataMap, "batteryChargeType", new StringBuilder("batteryChargeType:"), "f");
        }

        int locationMode;
        try {
            // A missing setting falls back to 0, the same as location off, giving locationStatus
            // 1. Otherwise the status is 0 only when both coarse and fine location are granted,
            // and 2 if not.
            locationMode = Settings.Secure.getInt(c.getContentResolver(), "location_mode");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            locationMode = 0;
        }
        // 0: 許可あり, 1: 位置情報OFF, 2: 権限なし
        final int locationStatus = locationMode == 0 ? 1
                : c.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
                && c.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED ? 0 : 2;
        dataMap.put("locationStatus", locationStatus);
        DebugLog.logInfo("f", "locationStatus:" + dataMap.get("locationStatus"));

        dataMap.put("timeZone", TimeZone.getDefault().getID());
        // getRawOffset ignores daylight saving; milliseconds are cut to whole seconds, e.g.
        // 32400000 becomes 32400.
        dataMap.put("timeZoneOffset", TimeUnit.MILLISECONDS.toSeconds(TimeZone.getDefault().getRawOffset()));

        Integer dataSaverMode = null;
        if (ContinuationUtil.checkSelfPermission(this.context, "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService("connectivity");
            if (connectivityManager != null) {
                // Restrict-background statuses 1 and 2 record dataSaverMode 0, and status 3
                // records 1. Any other value, or a missing permission, leaves the key out.
                int restrictBackgroundStatus = connectivityManager.getRestrictBackgroundStatus();
                if (restrictBackgroundStatus == 1 || restrictBackgroundStatus == 2) {
                    dataSaverMode = 0;
                } else if (restrictBackgroundStatus == 3) {
                    dataSaverMode = 1;
                }
            }
        }
        if (dataSaverMode != null) {
            dataMap.put("dataSaverMode", dataSaverMode);
        }

        ConnectivityManager apnConnectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo;
        String extraInfo;
        String telephonyApn = null;
        // An APN is taken only when the active network has type 0 and non-empty extra info, and it
        // is cut to 30 characters.
        if (apnConnectivityManager != null && (activeNetworkInfo = apnConnectivityManager.getActiveNetworkInfo()) != null
                && activeNetworkInfo.getType() == 0
                && !TextUtils.isEmpty(extraInfo = activeNetworkInfo.getExtraInfo())) {
            telephonyApn = NetworkUtils.truncate(extraInfo, 30);
        }
        if (telephonyApn != null) {
            dataMap.put("networkApn", telephonyApn);
        }

        Integer standbyBucketType;
        // getAppStandbyBucket exists from Android P; on older releases both the field and its
        // cleansing check are skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            standbyBucketType = null;
        } else {
            standbyBucketType = ((UsageStatsManager) c.getSystemService("usagestats")).getAppStandbyBucket();
        }
        // Buckets 40 and 50 trigger cleansing before the bucket is put.
        if (standbyBucketType != null) {
            // Cleansing対象のとき
            if (AppPrefs.isCleansingLogsExcluded(c) && (standbyBucketType == 40 || standbyBucketType == 50)) {
                ((NetworkTestProcess) listener).cleanse();
                return;
            }

            dataMap.put("standbyBucketType", standbyBucketType);
        }

        // Wi-Fi接続時Cleansing対象外のとき
        if (AppPrefs.isCleansingLogsExcluded(c) && NetworkUtils.isWifiConnected(c)) {
            ((NetworkTestProcess) listener).cleanse();
            return;
        }

        // Recorded as 1 when the system reports this app inactive, else 0.
        boolean isAppInactive = ((UsageStatsManager) c.getSystemService("usagestats")).isAppInactive(c.getPackageName());
        dataMap.put("inactiveStatus", isAppInactive ? 1 : 0);
        Integer importanceType = null;
        ActivityManager activityManager = (ActivityManager) c.getSystemService("activity");
        if (activityManager == null) {
            DebugLog.logInfo("f", "activityManager is null!");
        } else {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                // Every process whose name equals the package name sets importanceType, so when
                // there are several matches the last in the list wins. Importance 100 maps to 0
                // and any other value to 2.
                for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                    if (info.processName.equals(c.getPackageName())) {
                        importanceType = info.importance == 100 ? 0 : 2;
                    }
                }
            } else {
                DebugLog.logInfo("f", "running app process is null!");
            }
        }
        // When the activity manager or the process list is null, or no process matches,
        // applicationState is left out.
        if (importanceType != null) {
            dataMap.put("applicationState", importanceType);
        }
    }
}
