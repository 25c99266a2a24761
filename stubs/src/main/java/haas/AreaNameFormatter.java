package haas;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.weltalin.android.emg.model.AreaInfo;

/**
 * Stand-in for the request side of the push-registration server, which can't be had here: no file
 * of the app holds the server's addresses or its parameter names. The addresses are settings,
 * empty by default, so a registration request ends as "no address" (result code 4) and the app's
 * retry path runs; the parameters are built from what the callers hand in, under plain names, and
 * form-encoded for the request body.
 */
public final class AreaNameFormatter {
    /** Request settings of the area-list download from the alert hosts. */
    public static final DefaultConfig defaultConfig = new DefaultConfig();

    /** Address of the area registration (AreaStore.registerAreas). */
    public static String areaRegisterUrl = "";
    /** Address of the device registration (DeviceIdCallback); the callers append "&reset=N". */
    public static String deviceRegisterUrl = "";
    /** Address of the token update (PreferenceUpdater); the callers append "&update_count=N". */
    public static String tokenUpdateUrl = "";

    private AreaNameFormatter() {
    }

    public static String getDeviceKey() {
        return areaRegisterUrl;
    }

    public static String getRegisterUrl() {
        return deviceRegisterUrl;
    }

    public static String baseUrl() {
        return tokenUpdateUrl;
    }

    /** The device's id, platform and app version; null without an id, and then no body is sent. */
    public static HashMap<String, String> buildBaseParams(Context context, String deviceId) {
        if (deviceId == null || deviceId.isEmpty()) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", deviceId);
        params.put("os", "android");
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("app_version", info.versionName == null ? "" : info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            params.put("app_version", "");
        }
        return params;
    }

    public static HashMap<String, String> buildParams(Context context, String deviceId) {
        return buildBaseParams(context, deviceId);
    }

    /** The registered areas' codes (empty slots included as "") and the nationwide setting. */
    public static HashMap<String, String> buildAreaParams(ArrayList<AreaInfo> areas, int national) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < areas.size(); i++) {
            params.put("jis" + (i + 1), areas.get(i).jis == null ? "" : areas.get(i).jis);
        }
        params.put("national", String.valueOf(national));
        return params;
    }

    /** application/x-www-form-urlencoded text of the parameters, in UTF-8. */
    public static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            sb.append('=');
            sb.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    /** Address of the information site whose pages the header banners' paths name; a setting, empty by default. */
    public static String infoBaseUrl = "";

    /** Address of the area search by name; a setting, empty by default. The name is appended, URL-encoded. */
    public static String areaSearchUrl = "";

    public static String format(String name) {
        try {
            return areaSearchUrl + URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return areaSearchUrl;
        }
    }

    /** The page of a banner's drill path for an area: the site's address, the path and the area's code. */
    public static String formatDrillUrl(String path, String jis) {
        return infoBaseUrl + path + (path.contains("?") ? "&" : "?") + "jis=" + jis;
    }

    /** The page of a banner's prefecture path for an area: the site's address, the path, the area's and its prefecture's codes. */
    public static String formatUrl(String path, String jis, String prefCode) {
        return infoBaseUrl + path + (path.contains("?") ? "&" : "?") + "jis=" + jis + "&pref=" + prefCode;
    }

    /**
     * The request credential carried in the user's cookie: its "name=value" parts (split at ';'
     * or '&'), among them "crm" and "sig"; the user id goes with them as "uid". Null without a
     * cookie.
     */
    public static HashMap<String, String> parseCookie(String cookie, String userId) {
        if (cookie == null || cookie.isEmpty()) {
            return null;
        }
        HashMap<String, String> params = new HashMap<>();
        for (String part : cookie.split("[;&]")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        if (userId != null) {
            params.put("uid", userId);
        }
        return params;
    }
}
