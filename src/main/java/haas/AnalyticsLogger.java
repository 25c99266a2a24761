/*
 * Gathers app state into analytics payloads and sends them through a CustomLogSender. sendDailyLog
 * is the main path. It passes two throttles, then builds a HashMap of "s_"-prefixed keys from
 * stored preferences and the installed package. When CommonUtils2.isUpdateLooked reports true, the
 * add* helpers add permission, area, topic and network details before one "setting" event is
 * logged. The click and view wrappers do nothing for a null sender, and they pass an empty string
 * as the sender's first argument.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator;
import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.emg.model.AreaInfo;

public final class AnalyticsLogger {
    /**
     * Sends a click with index "0" and no extras, so it reaches the four-argument logClick
     * overload.
     */
    public static void logClickDefault(CustomLogSender customLogSender, String button, String position) {
        logClick(customLogSender, button, position, "0", null);
    }

    /**
     * Sends a page view whose only link module is "eventlog" and whose parameter map carries
     * nonepv=1. sendDailyLog calls this on each new sender before it logs the "setting" event.
     */
    public static void logViewWithLink(CustomLogSender customLogSender) {
        CustomLogList customLogList = new CustomLogList<>();
        HashMap<String, String> hashMap = new HashMap<>();
        customLogList.add(new CustomLogLinkModuleCreator("eventlog").addLinks("eventlog").get());
        hashMap.put("nonepv", "1");
        customLogSender.logView("", customLogList, hashMap);
    }

    /**
     * A null paramMap selects the sender's overload without a map, so no empty map is ever sent.
     */
    public static void logClick(CustomLogSender customLogSender, String button, String position, String index, HashMap<String, String> paramMap) {
        if (customLogSender == null) {
            return;
        }
        if (paramMap == null) {
            customLogSender.logClick("", button, position, index);
        } else {
            customLogSender.logClick("", button, position, index, paramMap);
        }
    }

    /**
     * A null sender makes this a no-op. Both customLogList and hashMap are dereferenced before
     * sending, so they must be non-null.
     */
    public static void logView(CustomLogSender customLogSender, CustomLogList customLogList, HashMap<String, String> hashMap) {
        if (customLogSender == null) {
            return;
        }
        customLogList.toString();
        hashMap.toString();
        customLogSender.logView("", customLogList, hashMap);
    }

    public static String getValueOrReserve(String str) {
        Map<String, String> map = ((VibrationPatterns.ReserveConfig) null).values;
        String str2 = map.get("reserve");
        return map.containsKey(str) ? map.get(str) : str2;
    }

    /**
     * Sends at most once per twelve-hour window and once per calendar day, and both checks must
     * pass. The "appinfo" timestamp is written before the date check, so a call that fails only
     * the date check still restarts the twelve-hour window. Any exception while collecting or
     * sending is swallowed.
     */
    public static void sendDailyLog(Context context) {
        PrefStore prefStore = new PrefStore(context, "appinfo");
        SharedPreferences sharedPreferences = prefStore.preferences;
        // 43200000 ms is twelve hours. Example: with a last send at 23:00, a call at 12:00 the
        // next day is 13 hours later and passes, while a call at 09:00 is only 10 hours later and
        // returns. A missing key reads as 0, so the first call passes.
        if (sharedPreferences.getLong("last_send_time", 0) + 43200000 < System.currentTimeMillis()) {
            prefStore.putLong(System.currentTimeMillis(), "last_send_time");
        } else {
            return;
        }
        // Second gate, keyed on the local date text in the multi-process "common" preferences. The
        // new date is stored with commit, which writes synchronously, before any return.
        SharedPreferences sharedPreferences2 = context.getSharedPreferences("common", Context.MODE_MULTI_PROCESS);
        String lastSendDate = sharedPreferences2.getString("daily_process_ult_send", "");
        String today = DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString();
        boolean equals = Intrinsics.areEqual(lastSendDate, today);
        if (!equals) {
            sharedPreferences2.edit().putString("daily_process_ult_send", today).commit();
        }
        if (equals) {
            return;
        }
        String str = "no_data";
        try {
            SharedPreferences sharedPreferences3 = prefStore.preferences;
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 128);
            // update_date is filled once, from the package's lastUpdateTime formatted as yyyyMMdd.
            // Later runs reuse the stored text. If the package lookup throws, s_apup stays
            // "no_data".
            String string = sharedPreferences3.getString("update_date", "");
            if (CommonUtils2.isNullOrEmpty(string)) {
                Date date = new Date();
                date.setTime(packageInfo.lastUpdateTime);
                str = new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
                sharedPreferences3.edit().putString("update_date", str).apply();
            } else {
                str = string;
            }
        } catch (PackageManager.NameNotFoundException unused2) {
        }
        try {
            CustomLogSender customLogSender = new CustomLogSender(context);
            logViewWithLink(customLogSender);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("s_apinst", "no_data");
            hashMap.put("s_apup", str);
            hashMap.put("s_apver", "3.23.3");
            hashMap.put("s_apref", prefStore.preferences.getString("referrer", ""));
            hashMap.put("s_apsdn", String.valueOf(prefStore.preferences.getInt("startup_count", 0)));
            hashMap.put("s_appsd", String.valueOf(prefStore.preferences.getInt("startup_date", 0)));
            // Only when isUpdateLooked is true does the event carry s_welc=done and the
            // permission, area, topic and network keys. Otherwise it carries the base keys plus
            // s_welc=yet.
            if (CommonUtils2.isUpdateLooked(context)) {
                hashMap.put("s_welc", "done");
                addPermissionInfo(context, hashMap);
                addAreaInfo(context, hashMap);
                addTopicInfo(context, hashMap);
                addNetworkInfo(context, hashMap);
                customLogSender.logEvent("setting", hashMap);
            } else {
                hashMap.put("s_welc", "yet");
                customLogSender.logEvent("setting", hashMap);
            }
        } catch (Exception unused3) {
        }
    }

    /**
     * Adds s_arnum with the area count and s_arset1 to s_arset3 from the first three loaded areas,
     * where an empty jis becomes "noarea". It also adds s_arcur from the location setting and
     * s_curjis, which is "no_jis" when the current jis is empty.
     */
    public static void addAreaInfo(Context context, HashMap<String, String> hashMap) {
        int countAreas = AreaStore.countAreas(context);
        ArrayList<AreaInfo> loadAreaList = AreaStore.loadAreaList(context);
        hashMap.put("s_arnum", String.valueOf(countAreas));
        // Reads indices 0 to 2 of the loaded list, so that list must hold at least three entries.
        for (int i = 0; i < 3; i++) {
            String str = loadAreaList.get(i).jis;
            if (CommonUtils2.isNullOrEmpty(str)) {
                str = "noarea";
            }
            hashMap.put("s_arset" + (i + 1), str);
        }
        String currentJis = AreaStore.getCurrentJis(context);
        if (CommonUtils2.isNullOrEmpty(currentJis)) {
            currentJis = "no_jis";
        }
        hashMap.put("s_arcur", CommonUtils2.isLocationSettingOn(context) ? "on" : "off");
        hashMap.put("s_curjis", currentJis);
    }

    public static void addTopicInfo(Context context, HashMap<String, String> hashMap) {
        EmgDataAccess.getInstance().getClass();
        ArrayList<CategoryInfo> loadCategories = EmgDataAccess.loadCategories();
        // An empty category list yields only s_tpcnt=0. Otherwise each category adds its own keys
        // through addEventStatus.
        if (loadCategories.size() == 0) {
            hashMap.put("s_tpcnt", "0");
            return;
        }
        hashMap.put("s_tpcnt", String.valueOf(loadCategories.size()));
        for (CategoryInfo next : loadCategories) {
            String str = next.type;
            int userSettingInt = LevelResolver.getUserSettingInt(context, str);
            addEventStatus(str, userSettingInt, new PushTimeSetting(new PreferenceStore(context, "push_time_setting_" + str)), new MelodySettings(context, str), hashMap);
            // The "emg1" category also reports an "eew" entry. That entry reuses emg1's user level
            // but reads the eew push-time preferences and melody settings.
            if ("emg1".equals(str)) {
                addEventStatus("eew", userSettingInt, new PushTimeSetting(new PreferenceStore(context, "push_time_setting_eew")), new MelodySettings(context, "eew"), hashMap);
            }
        }
    }

    public static void addPermissionInfo(Context context, HashMap<String, String> hashMap) {
        hashMap.put("s_sloc", CommonUtils2.isLocationEnabled(context) ? "on" : "off");
        hashMap.put("s_spush", EventTextUtil.isNotificationsEnabled(context) ? "on" : "off");
        hashMap.put("s_pmsloc", LocationPermissions.isLocationGranted(context) ? "on" : "off");
        hashMap.put("s_pmsstr", LocationPermissions.isStorageGranted(context) ? "on" : "off");
        hashMap.put("s_qloc", String.valueOf(QualityStore.load(context).count));
    }

    public static void addNetworkInfo(Context context, HashMap<String, String> hashMap) {
        int i = 1;
        hashMap.put("s_ntinum", String.valueOf(CommonUtils.getNotificationMax(context)));
        hashMap.put("s_nation", AreaStore.getNationalCode(context) == 1 ? "on" : "off");
        // Only a stored "lift" value of exactly 1 in "userSettings" yields "on". A missing key
        // reads as 0, which gives "off".
        if (context.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).getInt("lift", 0) != 1) {
            i = 0;
        }
        hashMap.put("s_lift", i == 1 ? "on" : "off");
        hashMap.put("s_dialog", EventTextUtil.getDialogOffScreenOnSetting(context) == 1 ? "on" : "off");
    }

    /**
     * Writes four keys per event type. The level goes under the key Checks.join builds from "s_"
     * and the type, then come suffix t for the push window, v for volume and m for manner.
     * Example: type "emg1" with push values 22, 0, 7, 30 gives s_emg1t=22:00_07:30. With no push
     * time set, it gives "all".
     */
    public static void addEventStatus(String str, int i, PushTimeSetting shelterAreaRepository, MelodySettings melodySettings, HashMap<String, String> hashMap) {
        hashMap.put(Checks.join("s_", str), String.valueOf(i));
        if (shelterAreaRepository.isPushTimeSet()) {
            hashMap.put("s_" + str + "t", String.format(Locale.US, "%02d:%02d_%02d:%02d", Integer.valueOf(shelterAreaRepository.getPushTimeValue(0)), Integer.valueOf(shelterAreaRepository.getPushTimeValue(1)), Integer.valueOf(shelterAreaRepository.getPushTimeValue(2)), Integer.valueOf(shelterAreaRepository.getPushTimeValue(3))));
        } else {
            hashMap.put("s_" + str + "t", "all");
        }
        hashMap.put("s_" + str + "v", String.valueOf(melodySettings.getVolume()));
        hashMap.put("s_" + str + "m", melodySettings.getManner() == 1 ? "on" : "off");
    }
}
