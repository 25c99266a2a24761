/*
 * Keeps up to three user-chosen areas in the "userSettings" preferences as paired area_jis_N and
 * area_name_N string slots, where an empty jis marks a free slot. addArea and removeArea rewrite
 * the slots, keep the "last_area" index in step and then call registerAreas, which sends the slot
 * list in a ContextTimeoutRequest and tracks success or failure under "PREFERENCE_FCM". The
 * "last_area" index is offset by one when the location setting is on, because getAreaList then
 * puts the current-location entry first. getAreaList, filterAreas and indexOfArea read the slots
 * with EmgDataAccess lookups and fall back to an "ALL" placeholder when nothing is set.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import jp.co.weltalin.android.emg.model.AreaInfo;

import org.json.JSONException;

public final class AreaStore {
    /**
     * Writes the area into the first slot whose jis is empty, scanning slots 0 to 2; when all
     * three are filled nothing is stored but registration still runs. last_area becomes the new
     * slot index plus one if the location entry leads the list, e.g. slot 1 with location on gives
     * 2.
     */
    public static void addArea(Context context, AreaInfo areaInfo, EventTextUtil.RegistrationCallback callback) {
        CommonUtils2.resetAreaTimes(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS);
        int i = 0;
        while (true) {
            if (i < 3) {
                if (sharedPreferences.getString("area_jis_" + Integer.toString(i), "").equals("")) {
                    // The slot is claimed by its jis; the name goes to the same index in a second
                    // commit.
                    sharedPreferences.edit().putString("area_jis_" + Integer.toString(i), areaInfo.jis).commit();
                    sharedPreferences.edit().putString("area_name_" + Integer.toString(i), areaInfo.name).commit();
                    new PrefStore(context).putInt(i + (CommonUtils2.isLocationSettingOn(context) ? 1 : 0), "last_area");
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        registerAreas(context, callback);
    }

    /**
     * Removes slot i from the three-entry list, writes the rest back from slot 0 so the gap
     * closes, and blanks the slots after them; e.g. removing slot 0 of [A,B,C] stores [B,C,""]. An
     * index past the end leaves the entries as they were but still rewrites them and registers.
     */
    public static void removeArea(Context context, int i, EventTextUtil.RegistrationCallback callback) {
        ArrayList<AreaInfo> loadAreaList = loadAreaList(context);
        if (i + 1 <= loadAreaList.size()) {
            loadAreaList.remove(i);
        }
        int size = loadAreaList.size();
        SharedPreferences sharedPreferences = context.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS);
        int i3 = 0;
        while (true) {
            if (i3 >= size) {
                break;
            }
            sharedPreferences.edit().putString("area_jis_" + Integer.toString(i3), loadAreaList.get(i3).jis).commit();
            sharedPreferences.edit().putString("area_name_" + Integer.toString(i3), loadAreaList.get(i3).name).commit();
            i3++;
        }
        // i3 equals the kept size here, so every slot past the kept entries is cleared.
        for (int i4 = i3; i4 < 3; i4++) {
            sharedPreferences.edit().putString("area_jis_" + Integer.toString(i4), "").commit();
            sharedPreferences.edit().putString("area_name_" + Integer.toString(i4), "").commit();
        }
        // The display index gets the same +1 as in addArea when the current-location entry leads
        // the list.
        adjustLastArea(context, i + (CommonUtils2.isLocationSettingOn(context) ? 1 : 0));
        // With location off and no area left, getAreaList holds only the ALL placeholder at index
        // 0.
        if ("ALL".equals(getAreaList(context).get(0).jis)) {
            CommonUtils2.resetAreaTimes(context);
        }
        registerAreas(context, callback);
    }

    /**
     * Fetches a new area list only when timestamp j is newer than the stored "area_list" time and
     * a URL is given; AreaFetchCallback is handed the task, the store and j.
     */
    public static void updateAreaList(Context context, long j, String areaUrl) {
        PrefStore prefStore = new PrefStore(context, "updateTime");
        if (prefStore.preferences.getLong("area_list", 0L) >= j) {
            return;
        }
        if (CommonUtils2.isNullOrEmpty(areaUrl)) {
            return;
        }
        AreaFetchTask areaFetchTask = new AreaFetchTask(context, areaUrl);
        // URLs on two particular hosts get AreaNameFormatter.defaultConfig as params; other URLs
        // keep the task's own params.
        if (areaUrl.contains("https://alerts.example/") || areaUrl.contains("https://c-alerts.example/")) {
            areaFetchTask.params = AreaNameFormatter.defaultConfig;
        }
        areaFetchTask.listener = new AreaFetchCallback(areaFetchTask, prefStore, j);
        areaFetchTask.execute(new Void[0]);
    }

    /**
     * Builds the displayed list: the current-location entry first when the location setting is on,
     * then each non-empty slot in order. The stored name overrides both name and shortName, and a
     * slot whose jis equals the current code is marked selected. With no entries the list holds
     * just the unset placeholder, so index 0 always exists.
     */
    public static ArrayList<AreaInfo> getAreaList(Context context) {
        ArrayList<AreaInfo> arrayList = new ArrayList<>();
        String currentJis;
        if (CommonUtils2.isLocationSettingOn(context)) {
            AreaInfo areaInfo = getCurrentArea(context, getCurrentJis(context));
            currentJis = areaInfo.jis;
            arrayList.add(areaInfo);
        } else {
            currentJis = null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS);
        EmgDataAccess.getInstance();
        for (int i = 0; i < 3; i++) {
            String jis = sharedPreferences.getString("area_jis_" + Integer.toString(i), "");
            if (!CommonUtils2.isNullOrEmpty(jis)) {
                AreaInfo findArea = EmgDataAccess.findArea(jis);
                if (findArea == null) {
                    // A code missing from the database still appears, as a bare entry with only
                    // jis and the stored name.
                    findArea = new AreaInfo();
                    findArea.jis = jis;
                }
                findArea.shortName = findArea.name = sharedPreferences.getString("area_name_" + Integer.toString(i), "");
                if (findArea.jis.equals(currentJis)) {
                    findArea.selected = true;
                }
                arrayList.add(findArea);
            }
        }
        if (arrayList.size() == 0) {
            arrayList.add(createUnsetArea());
        }
        return arrayList;
    }

    /**
     * Null for an empty or unknown code; otherwise name becomes the prefecture name for the first
     * two characters of jis followed by shortName.
     */
    public static AreaInfo getAreaByJis(String str) {
        if (CommonUtils2.isNullOrEmpty(str)) {
            return null;
        }
        EmgDataAccess.getInstance();
        AreaInfo findArea = EmgDataAccess.findArea(str);
        if (findArea == null) {
            return null;
        }
        findArea.name = prependPrefectureCode(findArea.shortName, findArea.jis);
        return findArea;
    }

    /**
     * Negative or past-the-end indices yield a fresh unset placeholder instead of throwing.
     */
    public static AreaInfo getAreaAt(Context context, int i) {
        if (i < 0) {
            return createUnsetArea();
        }
        ArrayList<AreaInfo> areaList = getAreaList(context);
        if (i >= areaList.size()) {
            return createUnsetArea();
        }
        return areaList.get(i);
    }

    /**
     * Null for an empty query, the whole list for "ALL", otherwise each entry whose jis starts
     * with one of the comma-separated query codes, added once; e.g. query "13,14" keeps jis
     * "13101" and "14100".
     */
    public static ArrayList<AreaInfo> filterAreas(Context context, String str) {
        if (CommonUtils2.isNullOrEmpty(str)) {
            return null;
        }
        ArrayList<AreaInfo> areaList = getAreaList(context);
        ArrayList<AreaInfo> arrayList = new ArrayList<>();
        if ("ALL".equals(str)) {
            return areaList;
        }
        for (int i = 0; i < areaList.size(); i++) {
            AreaInfo areaInfo = areaList.get(i);
            if (matchesArea(str, areaInfo) && !arrayList.contains(areaInfo)) {
                arrayList.add(areaInfo);
            }
        }
        return arrayList;
    }

    /**
     * replaceFirst drops the first occurrence of any alternative in group 1 that has at least one
     * character after it, keeping the text before it and everything after; a string with no such
     * occurrence, or one only at its very end, comes back unchanged.
     */
    public static String stripPrefectureName(String areaName) {
        return Pattern.compile("(\u5317\u6d77\u9053|\u9752\u68ee\u770c|\u5ca9\u624b\u770c|\u5bae\u57ce\u770c|\u79cb\u7530\u770c|\u5c71\u5f62\u770c|\u798f\u5cf6\u770c|\u8328\u57ce\u770c|\u6803\u6728\u770c|\u7fa4\u99ac\u770c|\u57fc\u7389\u770c|\u5343\u8449\u770c|\u6771\u4eac\u90fd|\u795e\u5948\u5ddd\u770c|\u65b0\u6f5f\u770c|\u5bcc\u5c71\u770c|\u77f3\u5ddd\u770c|\u798f\u4e95\u770c|\u5c71\u68a8\u770c|\u9577\u91ce\u770c|\u5c90\u961c\u770c|\u9759\u5ca1\u770c|\u611b\u77e5\u770c|\u4e09\u91cd\u770c|\u6ecb\u8cc0\u770c|\u4eac\u90fd\u5e9c|\u5927\u962a\u5e9c|\u5175\u5eab\u770c|\u5948\u826f\u770c|\u548c\u6b4c\u5c71\u770c|\u9ce5\u53d6\u770c|\u5cf6\u6839\u770c|\u5ca1\u5c71\u770c|\u5e83\u5cf6\u770c|\u5c71\u53e3\u770c|\u5fb3\u5cf6\u770c|\u9999\u5ddd\u770c|\u611b\u5a9b\u770c|\u9ad8\u77e5\u770c|\u798f\u5ca1\u770c|\u4f50\u8cc0\u770c|\u9577\u5d0e\u770c|\u718a\u672c\u770c|\u5927\u5206\u770c|\u5bae\u5d0e\u770c|\u9e7f\u5150\u5cf6\u770c|\u6c96\u7e04\u770c)(.+)").matcher(areaName).replaceFirst("$2");
    }

    /**
     * Always returns an entry flagged currentLocation and selected. An empty or unknown code gives
     * a new entry with no jis whose shortName is a fixed resource string; a known code returns the
     * database entry.
     */
    public static AreaInfo getCurrentArea(Context context, String str) {
        if (CommonUtils2.isNullOrEmpty(str)) {
            AreaInfo areaInfo = new AreaInfo();
            areaInfo.currentLocation = true;
            areaInfo.selected = true;
            areaInfo.shortName = String.valueOf(context.getResources().getText(2131886150));
            return areaInfo;
        }
        EmgDataAccess.getInstance();
        AreaInfo findArea = EmgDataAccess.findArea(str);
        if (findArea == null) {
            findArea = new AreaInfo();
            findArea.shortName = String.valueOf(context.getResources().getText(2131886150));
        }
        findArea.currentLocation = true;
        findArea.selected = true;
        return findArea;
    }

    /**
     * Empty string when no current-location code is saved in the "location" preferences.
     */
    public static String getCurrentJis(Context context) {
        return new PrefStore(context, "location").preferences.getString("current_jis", "");
    }

    /**
     * Returns -1 for an empty code, 0 for "ALL", otherwise the first index whose jis starts with
     * one of the comma-separated codes. Indices count the current-location entry, and when the
     * list is only the unset placeholder any code maps to 0.
     */
    public static int indexOfArea(Context context, String str) {
        if (CommonUtils2.isNullOrEmpty(str)) {
            return -1;
        }
        ArrayList<AreaInfo> areaList = getAreaList(context);
        if ("ALL".equals(str)) {
            return 0;
        }
        for (int i = 0; i < areaList.size(); i++) {
            AreaInfo areaInfo = areaList.get(i);
            if (areaInfo == null ? false : "ALL".equals(areaInfo.jis)) {
                return 0;
            }
            if (matchesArea(str, areaInfo)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Joins the non-empty slot codes with commas, then adds the current-location code unless it
     * equals the truncated form of one already listed. No slots gives the current code alone; no
     * current code gives the slot list as is.
     */
    public static String getJisListString(Context context) {
        ArrayList<AreaInfo> loadAreaList = loadAreaList(context);
        int size = loadAreaList.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            String code = loadAreaList.get(i).jis;
            if (!CommonUtils2.isNullOrEmpty(code)) {
                sb.append(",");
                sb.append(code);
            }
        }
        // Every code was written with a leading comma, so the first character is dropped; an empty
        // builder stays "".
        String substring = sb.length() == 0 ? "" : sb.substring(1);
        String currentJis = getCurrentJis(context);
        if (!CommonUtils2.isNullOrEmpty(currentJis)) {
            if (substring.equals("")) {
                return currentJis;
            }
            String[] split = substring.split(",");
            int length = split.length;
            int i2 = 0;
            // Stops at the first stored code whose truncateAreaCode form equals the current code;
            // i2 reaching length means none did.
            while (i2 < length && !currentJis.equals(CommonUtils2.truncateAreaCode(split[i2]))) {
                i2++;
            }
            if (i2 == length) {
                return Checks.joinWith(substring, ",", currentJis);
            }
        }
        return substring;
    }

    /**
     * Falls back to 1 when no "national" value is stored.
     */
    public static int getNationalCode(Context context) {
        return new PrefStore(context, "userSettings").preferences.getInt("national", 1);
    }

    /**
     * Placeholder with jis "ALL", which removeArea and indexOfArea recognise by that code.
     */
    public static AreaInfo createUnsetArea() {
        AreaInfo areaInfo = new AreaInfo();
        areaInfo.jis = "ALL";
        areaInfo.name = "\u5730\u57df\u672a\u8a2d\u5b9a";
        areaInfo.shortName = "\u5730\u57df\u672a\u8a2d\u5b9a";
        return areaInfo;
    }

    /**
     * Counts slots with a non-empty jis, so the result lies between 0 and 3.
     */
    public static int countAreas(Context context) {
        ArrayList<AreaInfo> loadAreaList = loadAreaList(context);
        int i = 0;
        for (int i2 = 0; i2 < loadAreaList.size(); i2++) {
            if (!CommonUtils2.isNullOrEmpty(loadAreaList.get(i2).jis)) {
                i++;
            }
        }
        return i;
    }

    /**
     * Finds the Prefecture whose code equals the first two characters of items and prefixes its
     * prefName to str; e.g. items "13101" looks for code "13". str comes back unchanged when items
     * is empty, shorter than two characters or matches no entry.
     */
    public static String prependPrefectureCode(String str, String items) {
        if (!CommonUtils2.isNullOrEmpty(items) && items.length() >= 2) {
            String substring = items.substring(0, 2);
            Iterator it = Prefecture.all.iterator();
            Object next;
            // The loop leaves next null when the iterator runs out, otherwise at the first
            // matching Prefecture.
            do {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
            } while (!((Prefecture) next).code.equals(substring));
            Prefecture prefecture = (Prefecture) next;
            if (prefecture != null) {
                str = prefecture.prefName + str;
            }
            return str;
        }
        return str;
    }

    /**
     * Returns exactly three entries, one per slot, empty ones included with jis and name "";
     * removeArea and moveAreaToFront rely on that fixed size.
     */
    public static ArrayList<AreaInfo> loadAreaList(Context context) {
        PrefStore prefStore = new PrefStore(context, "userSettings");
        ArrayList<AreaInfo> arrayList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AreaInfo areaInfo = new AreaInfo();
            areaInfo.jis = prefStore.preferences.getString("area_jis_" + Integer.toString(i), "");
            areaInfo.shortName = areaInfo.name = prefStore.preferences.getString("area_name_" + Integer.toString(i), "");
            arrayList.add(areaInfo);
        }
        return arrayList;
    }

    /**
     * Exact match against the three slots; str must be non-null, and "" is true whenever any slot
     * is free.
     */
    public static boolean containsArea(Context context, String str) {
        ArrayList<AreaInfo> loadAreaList = loadAreaList(context);
        int size = loadAreaList.size();
        for (int i = 0; i < size; i++) {
            if (str.equals(loadAreaList.get(i).jis)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when items starts with any comma-separated code in str, or str lists "ALL"; e.g. items
     * "13101" with str "27,13" is true, while items "13" with str "131" is false because the code
     * is longer. An empty items is false even for "ALL"; str must be non-null.
     */
    public static boolean matchesJisList(String items, String str) {
        if (CommonUtils2.isNullOrEmpty(items)) {
            return false;
        }
        String[] split = str.split(",");
        for (int i = 0; i < split.length; i++) {
            String str2 = split[i];
            if ("ALL".equals(str2)) {
                return true;
            }
            if (str2.length() <= items.length() && items.substring(0, str2.length()).equals(str2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty query or null entry is false before the prefix check runs.
     */
    public static boolean matchesArea(String str, AreaInfo areaInfo) {
        if (CommonUtils2.isNullOrEmpty(str)) {
            return false;
        }
        if (areaInfo == null) {
            return false;
        }
        return matchesJisList(areaInfo.jis, str);
    }

    /**
     * Unless retryFailedRegistration returns true, marks area registration as failed up front,
     * then sends the slots, national code and base parameters. Only onComplete clears that flag
     * and the retry count, so any other outcome leaves it set. onError schedules a retry job and
     * reports code 5 as skipped, any other code as failed.
     */
    public static void registerAreas(final Context context, final EventTextUtil.RegistrationCallback callback) {
        if (EventTextUtil.retryFailedRegistration(context, callback, true, "PREFERENCE_FCM_AREA_REGISTER_FAILED")) {
            return;
        }
        final PrefStore prefStore = new PrefStore();
        prefStore.preferences = context.getSharedPreferences("PREFERENCE_FCM", Context.MODE_MULTI_PROCESS);
        prefStore.putBoolean("PREFERENCE_FCM_AREA_REGISTER_FAILED", true);
        ArrayList<AreaInfo> loadAreaList = loadAreaList(context);
        String deviceKey = AreaNameFormatter.getDeviceKey();
        String token = EventTextUtil.getOrCreateFcmUuid(context);
        int nationalCode = getNationalCode(context);
        HashMap buildBaseParams = AreaNameFormatter.buildBaseParams(context, token);
        String str2;
        // A null parameter map sends a null body; an encoding failure leaves it as "".
        if (buildBaseParams == null) {
            str2 = null;
        } else {
            buildBaseParams.putAll(AreaNameFormatter.buildAreaParams(loadAreaList, nationalCode));
            str2 = "";
            try {
                str2 = AreaNameFormatter.encodeParams(buildBaseParams);
            } catch (UnsupportedEncodingException e) {
            }
        }
        AreaLoadListenerHolder areaRegisterRequest = new ContextTimeoutRequest(context, deviceKey, str2);
        areaRegisterRequest.listener = new AreaLoadListenerHolder.DownloadListener() {
            @Override // haas.AreaLoadListenerHolder.DownloadListener
            public final void onError(int i, int i2) {
                // On error the area failure flag stays true while the level temp-failure flag is
                // cleared.
                prefStore.putBoolean("PREFERENCE_FCM_LEVEL_REGISTER_TEMP_FAILED", false);
                EventTextUtil.scheduleRetryJob(context);
                EventTextUtil.RegistrationCallback callback2 = callback;
                if (callback2 == null) {
                    return;
                }
                if (i == 5) {
                    callback2.onSkipped();
                } else {
                    callback2.onFailed();
                }
            }

            @Override // haas.AreaLoadListenerHolder.DownloadListener
            public final void onComplete() {
                prefStore.putBoolean("PREFERENCE_FCM_AREA_REGISTER_FAILED", false);
                prefStore.putInt(0, "PREFERENCE_FCM_RETRY_COUNT");
                prefStore.putBoolean("PREFERENCE_FCM_LEVEL_REGISTER_TEMP_FAILED", false);
                EventTextUtil.RegistrationCallback callback2 = callback;
                if (callback2 != null) {
                    callback2.onRegistered();
                }
            }
        };
        areaRegisterRequest.connectTimeout = 700;
        areaRegisterRequest.execute();
    }

    /**
     * Seeds the area table from the bundled asset only when it has no rows. The update time is
     * saved only if replaceAreas succeeds, so a failed load is tried again on the next call and
     * updateAreaList compares against the seeded time.
     */
    public static void initAreaList(Context context) {
        EmgDataAccess.getInstance();
        if (EmgDataAccess.countRows("YEmgJisAndLatLonList", null) < 1) {
            String readAssetText = CommonUtils2.readAssetText(context, "initial/json/areaList.json");
            try {
                AreaListParser areaListParser = new AreaListParser();
                areaListParser.parseAreaList(readAssetText);
                if (EmgDataAccess.replaceAreas(areaListParser.areas)) {
                    long updateTime = areaListParser.updateTime;
                    context.getSharedPreferences("updateTime", Context.MODE_MULTI_PROCESS).edit().putLong("area_list", updateTime).commit();
                }
            } catch (JSONException e) {
                // A parse failure is logged and nothing is stored.
                Logger.logException(e);
            }
        }
    }

    /**
     * Moves slot i to slot 0, shifting earlier slots down, and rewrites all three; e.g. [A,B,C]
     * with i=2 becomes [C,A,B]. i must lie in 0 to 2. last_area then points at the moved entry,
     * which is 1 when the location entry leads the list.
     */
    public static void moveAreaToFront(Context context, int i) {
        ArrayList<AreaInfo> loadAreaList = loadAreaList(context);
        ArrayList arrayList = new ArrayList(loadAreaList);
        arrayList.remove(loadAreaList.get(i));
        arrayList.add(0, loadAreaList.get(i));
        SharedPreferences sharedPreferences = context.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS);
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            sharedPreferences.edit().putString("area_jis_" + i2, ((AreaInfo) arrayList.get(i2)).jis).commit();
            sharedPreferences.edit().putString("area_name_" + i2, ((AreaInfo) arrayList.get(i2)).name).commit();
        }
        new PrefStore(context).putInt(CommonUtils2.isLocationSettingOn(context) ? 1 : 0, "last_area");
    }

    /**
     * Keeps last_area on the same entry after index i is removed: a later index moves down by one
     * and the removed index falls back to 0; e.g. last_area 3 with i=1 becomes 2.
     */
    public static void adjustLastArea(Context context, int i) {
        PrefStore prefStore = new PrefStore(context);
        int i2 = prefStore.preferences.getInt("last_area", 0);
        if (i2 > i) {
            prefStore.putInt(i2 - 1, "last_area");
        } else if (i2 == i) {
            prefStore.putInt(0, "last_area");
        }
    }
}
