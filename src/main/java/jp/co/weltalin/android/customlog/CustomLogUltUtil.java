/*
 * Validates log parameter keys, values and texts, and reads device and app facts such as version
 * names, screen size, SIM operator codes and phone type. Each validator returns a boolean. On
 * rejection it also reports through CustomLogUtil.logInvalidParam with PRMCONTEXT, so callers only
 * branch on the result. Every device getter except getAppVersionCode reads the context held by
 * CustomLogPrivate.getInstance(), so that context must be set before they run. Most getters return
 * an empty string when a service, package manager or value is unavailable.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class CustomLogUltUtil {

    /**
     * 予約されたキー
     */
    public static final String[] reservedKeys = {
            "ltarget",
            "_cl_index",
            "viewtime",
            "scrnpos",
            "aid",
            "appv",
            "dpr"
    };

    /**
     * 引数に設定された文字列が 制御文字を含むか否か を判定する
     */
    public static boolean hasControlChars(String _str) {

        // Character.isISOControl covers U+0000–U+001F and U+007F–U+009F, so tabs and newlines
        // count; an empty string returns false, and callers in this class rule out null before
        // calling.
        for (char val : _str.toCharArray()) {
            if (Character.isISOControl(val)) return true;
        }

        return false;
    }

    /**
     * パラメータ登録時の キー が有効かを判定する
     */
    public static boolean isValidParamKey(String _strKey) {

        // Checks run in order. Null or empty is rejected. The listed underscore keys return true
        // at once, skip the 8-character limit and are never logged, so "_cl_position" (12
        // characters) passes. For other keys, a 9-character key such as "abcdefghi" fails on
        // length. "_err_mtd" (8) and "_err_st" (7) pass both the underscore and length rules.
        boolean ret = true;

        // null と 空文字列 は無効とする
        if (_strKey == null || _strKey.equals("")) ret = false;

        // 予約語は有効とする
        if (ret && (_strKey.equals("_cl_index") ||
            _strKey.equals("_cl_link") ||
            _strKey.equals("_cl_position") ||
            _strKey.equals("_cl_psid") ||
            _strKey.equals("_ts") ||
            _strKey.equals("_ms") ||
            _strKey.equals("_cl_module"))) return true;

        // アンダーバー始まり(_err_mtd/_err_st を除く)の文字列、8文字を超える文字列、
        // 制御文字を含む文字列は無効とする
        if (ret && (_strKey.startsWith("_") && !_strKey.equals("_err_mtd") && !_strKey.equals("_err_st")
                    ||
                    (_strKey.length() > 8) ||
                    CustomLogUltUtil.hasControlChars(_strKey))
        ) ret = false;

        // Reached by every key except the early-accepted ones; logs once per rejected key
        // whichever rule failed.
        if (! ret) CustomLogUtil.logInvalidParam(CustomLogUtil.ParamContext.PRMCONTEXT);;

        return ret;

    }

    /**
     * パラメータ登録時の キー が 予約されたキー でないかを判定する
     */
    public static boolean isPredefinedKey(String _strKey) {

        // True means usable. False is returned for null or empty keys, keys starting with "A_",
        // and exact matches of reservedKeys. Matching is case-sensitive, so "AID" or "a_x" pass.
        boolean ret = true;

        // null と 空文字列 は無効とする
        if (_strKey == null || _strKey.equals("")) ret = false;

        // A_ から始まるキーは無効とする
        else if ( _strKey.startsWith("A_")) ret = false;

        // 予約語か？
        else {

            for (String key : CustomLogUltUtil.reservedKeys) {
                if (_strKey.equals(key)) {
                    ret = false;
                    break;
                }
            }
        }

        if (! ret) CustomLogUtil.logInvalidParam(CustomLogUtil.ParamContext.PRMCONTEXT);

        return ret;
    }

    /**
     * 出力で行うテキストが有効かどうかを判断する
     */
    public static boolean isValidText(String _strValue) {

        // The else-if chain stops at the first failure, so hasControlChars never receives null.
        // Exactly 300 characters still passes. Unlike keys and values, text may start with an
        // underscore and be longer than 8.
        boolean ret = true;

        // null と 空文字列 は無効とする
        if (_strValue == null || _strValue.equals("")) ret = false;

        // 300文字 を超える場合は無効とする
        else if (_strValue.length() > 300) ret = false;

        // 制御文字を含めている場合は無効とする
        else if (CustomLogUltUtil.hasControlChars(_strValue)) ret = false;

        if (! ret) CustomLogUtil.logInvalidParam(CustomLogUtil.ParamContext.PRMCONTEXT);

        return ret;
    }

    /**
     * 値として 有効 か を判定する
     */
    public static boolean isValidValue(String _strValue) {

        // Values follow key-like rules. A leading "_" is rejected except for "_cl_index",
        // "_cl_position", "_err_mtd" and "_err_st". Over 8 characters is rejected except for
        // "_cl_index" and "_cl_position". Example: "_err_mtd" (8) passes, "123456789" fails on
        // length, and "_cl_position" (12) passes both.
        boolean ret = true;

        // null と 空文字列 は無効とする
        if (_strValue == null || _strValue.equals("")) ret = false;

        // _cl_index/_cl_position/_err_mtd/_err_st を除くアンダーバー始まりの文字列と
        // 制御文字を含む文字列は無効とする
        if (ret && (_strValue.startsWith("_") && !_strValue.equals("_cl_index") && !_strValue.equals("_cl_position") && !_strValue.equals("_err_mtd") && !_strValue.equals("_err_st")
                    ||
                    (_strValue.length() > 8 && !_strValue.equals("_cl_index") && !_strValue.equals("_cl_position")) ||        // _cl_index と _cl_position以外 は、8文字より大きいものは無効とする
                    CustomLogUltUtil.hasControlChars(_strValue))
        ) ret = false;

        if (! ret) CustomLogUtil.logInvalidParam(CustomLogUtil.ParamContext.PRMCONTEXT);

        return ret;
    }

    /**
     * Android上のアプリ Google Play Store のバージョン を取得する
     */
    public static String getGooglePlayVersion() {
        // A missing com.android.vending package raises NameNotFoundException, which only logs the
        // stack trace and leaves "". Any other exception is also passed to logError. The
        // packageName check must match before the version is read.
        String version = "";
        try {
            final PackageManager pm = CustomLogPrivate.getInstance().context.getPackageManager();
            if (pm == null) return "";
            ApplicationInfo ai = pm.getApplicationInfo("com.android.vending", 0);
            if (ai != null && ai.packageName.equals("com.android.vending")) {
                PackageInfo pi = pm.getPackageInfo("com.android.vending", 0);
                if (pi != null) {
                    version = pi.versionName;
                }
            }
        } catch (PackageManager.NameNotFoundException _e) {
            CustomLogUtil.logStackTrace();
        } catch (Exception _e) {
            CustomLogUtil.logStackTrace();
            CustomLogUtil.logError("CustomLogULTUtil.getGooglePlayVersion", _e);
        }
        return version;
    }

    /**
     * アプリのバージョン名 を取得する
     */
    public static String getAppVersion() {

        // Reads this app's own versionName by its package name. NameNotFoundException is logged
        // with logError and "" is returned; only that exception type is caught here.
        String version = "";

        try {
            final PackageManager pm = CustomLogPrivate.getInstance().context.getPackageManager();
            if (pm == null) return "";
            final PackageInfo pi = pm.getPackageInfo(CustomLogPrivate.getInstance().context.getPackageName(), 0);
            if (pi == null) return "";
            version = pi.versionName;
        }
        catch (final PackageManager.NameNotFoundException _e) {
            CustomLogUtil.logStackTrace();
            CustomLogUtil.logError("CustomLogULTUtil.getAppVersion", _e);
        }

        return version;
    }

    /**
     * アプリのバージョンコード を取得する
     */
    public static String getAppVersionCode(final Context _context) {

        // Uses the supplied context instead of the CustomLogPrivate singleton, so it does not
        // depend on that singleton's context. The int versionCode becomes a decimal string, e.g.
        // 42 gives "42".
        String versionCode = "";

        try {
            PackageManager pm = _context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(_context.getPackageName(), 0);
            versionCode = Integer.toString(pi.versionCode);
        } catch (PackageManager.NameNotFoundException _e) {
            CustomLogUtil.logError("CustomLogULTUtil.getAppVersionCode", _e);
        }

        return versionCode;
    }

    /**
     * スクリーンサイズを (幅)x(高さ) の形式で取得する
     */
    public static String getScreenSize() {
        WindowManager wm = (WindowManager) CustomLogPrivate.getInstance().context.getSystemService(Context.WINDOW_SERVICE);

        if (wm == null) return "";

        Display disp = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        disp.getMetrics(dm);

        StringBuilder sb = new StringBuilder();
        String szOrientation = CustomLogPrivate.getInstance().getOrientation();

        // Orientation "0" puts width first: metrics of 1080 by 1920 give "1080x1920". Any other
        // orientation string gives "1920x1080". getOrientation must not return null, since equals
        // is called on it.
        if (szOrientation.equals("0")) {
            // 向きが "0" の時は幅を先に
            sb.append(Integer.toString(dm.widthPixels));
            sb.append('x');
            sb.append(Integer.toString(dm.heightPixels));
        } else {
            // それ以外は高さを先に
            sb.append(Integer.toString(dm.heightPixels));
            sb.append('x');
            sb.append(Integer.toString(dm.widthPixels));
        }

        return sb.toString();
    }

    /**
     * 携帯電話のMCCコードを取得する
     */
    public static String getMccCode() {

        TelephonyManager tel = (TelephonyManager)CustomLogPrivate.getInstance().context.getSystemService(Context.TELEPHONY_SERVICE);

        if (tel == null) return "";

        String strOperator = tel.getSimOperator();

        // Operators shorter than 5 characters are treated as unavailable. For "12345" the MCC is
        // the first three characters, "123".
        if (strOperator == null || strOperator.equals("") || strOperator.length() < 5) return "";

        return strOperator.substring(0, 3);

    }

    /**
     * 携帯電話のMNCコードを取得する
     */
    public static String getMncCode() {

        TelephonyManager tel = (TelephonyManager)CustomLogPrivate.getInstance().context.getSystemService(Context.TELEPHONY_SERVICE);

        if (tel == null) return "";

        String strOperator = tel.getSimOperator();

        if (strOperator == null || strOperator.equals("") || strOperator.length() < 5) return "";

        // Everything after the first three characters: "12345" gives "45" and "123456" gives
        // "456".
        return strOperator.substring(3);
    }

    /**
     * 携帯電話の電話種別を取得する
     */
    public static String getPhoneTypeName() {

        TelephonyManager tel = (TelephonyManager)CustomLogPrivate.getInstance().context.getSystemService(Context.TELEPHONY_SERVICE);

        if (tel == null) return "";

        // Only CDMA, GSM and SIP are named; any other phone type, including PHONE_TYPE_NONE, maps
        // to "UNKNOWN".
        switch(tel.getPhoneType()){
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.PHONE_TYPE_GSM:
                return "GSM";
            case TelephonyManager.PHONE_TYPE_SIP:
                return "SIP";
            default:
                return "UNKNOWN";
        }
    }

}
