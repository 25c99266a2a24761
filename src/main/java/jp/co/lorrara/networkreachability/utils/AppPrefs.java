/*
 * Reads and writes the SDK's settings in the shared preference file that PrefsWrapper opens. Each
 * method opens its own wrapper, so no state lives in this class. The authentication value passes
 * through CipherUtils on the way in and out, and falls back to the raw stored text when that step
 * fails or yields nothing. Country data and server flags get an expiry at the end of the current
 * local day. Once that moment has passed, either country getter drops the country, its expiry and
 * the Japan flag together, so they must be written again.
 */
package jp.co.lorrara.networkreachability.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * SharedPreferencesで保存された設定値へのアクセスを容易にするためのユーティリティクラス
 */
public abstract class AppPrefs {
    /**
     * Authenticationを取得する
     * @param context 必須。
     * @return 設定されていない場合、デフォルト値"00000000-0000-0000-0000-000000000000"が返る。
     */
    public static String getAuthentication(final Context context) {
        PrefsWrapper prefs = new PrefsWrapper(context);
        String auth = null;
        try {
            // decrypt returns a null input unchanged, so a missing key sends control to the
            // fallback below.
            auth = CipherUtils.decrypt(prefs.preferences.getString("pref_key_lorrara_authentication", null));
        } catch (IllegalArgumentException e) {
            // Reached when the stored text is not valid Base64, for example a value saved
            // unencrypted; the fallback below then returns it as stored.
            DebugLog.logDebug("g", "Decrypt error: " + e.getMessage());
        }
        if (TextUtils.isEmpty(auth)) {
            // 復号できない場合は保存値、未設定ならデフォルト値を返す
            auth = prefs.preferences.getString("pref_key_lorrara_authentication",
                    "00000000-0000-0000-0000-000000000000");
        }
        return auth;
    }

    /**
     * 判断用の国名を設定する
     *
     * @param context Context
     */
    public static void setUserIsoCountry(final Context context, final String country) {
        PrefsWrapper prefs = new PrefsWrapper(context);
        prefs.putString("pref_key_user_iso_country", country);
        // Builds the last millisecond of today in the default time zone; called at 14:30, the
        // country expires at 23:59:59.999 of the same date.
        final Calendar cal = new GregorianCalendar();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);

        prefs.putLong("pref_key_user_country_expire", cal.getTimeInMillis());
    }

    /**
     * 判断用の国名
     *
     * @param context Context
     * @return 国コード
     */
    public static String getUserIsoCountry(final Context context) {
        PrefsWrapper prefs = new PrefsWrapper(context);
        // A stored 0 or a missing key means no expiry is recorded, so nothing is cleared.
        long userCountryExpire = prefs.preferences.getLong("pref_key_user_country_expire", 0);
        if (userCountryExpire != 0 && userCountryExpire < System.currentTimeMillis()) {
            // Removing all three keys keeps the country code and the Japan flag expiring together;
            // isJapanCountry runs the same check.
            prefs.remove("pref_key_user_iso_country");
            prefs.remove("pref_key_user_country_expire");
            prefs.remove("pref_current_country_is_jp");
        }
        // Returns null rather than a default when no country is stored, so callers can tell an
        // unset country from a real code.
        return prefs.preferences.contains("pref_key_user_iso_country") ?
                prefs.preferences.getString("pref_key_user_iso_country", "UNKNOW") : null;
    }


    /**
     * ＜内部デバッグ用＞バックグラウンドのログ収集の可否を取得する。
     *
     * @param context
     */
    public static Boolean getBackgroundLoggingTest(final Context context) {
        PrefsWrapper prefs = new PrefsWrapper(context);
        // Gives a three-state result: null when the key was never written, otherwise the stored
        // boolean.
        return prefs.preferences.contains("pref_key_enable_background_logging_test") ?
                Boolean.valueOf(prefs.preferences.getBoolean("pref_key_enable_background_logging_test", true)) : null;
    }

    /**
     * セッションIDが有効期限を超えたか
     *
     * @param context Context
     * @return 有効期限を超えている場合はtrue、超えていない場合は false
     */
    public static boolean isSessionExpired(final Context context) {
        PrefsWrapper prefs = new PrefsWrapper(context);
        final long sessionExpire = prefs.preferences.getLong("pref_key_session_expire", 0);
        // expire == 0 になってしまった場合もセッションを切りなおす
        if (sessionExpire == 0 || sessionExpire < System.currentTimeMillis()) {
            // When expired, writes the end of the current local day under the switch expiry key,
            // then reports true.
            final Calendar cal = new GregorianCalendar();
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            cal.set(Calendar.MILLISECOND, 59);

            prefs.putLong("pref_key_switch_expire", cal.getTimeInMillis());

            return true;
        }

        return false;
    }

    /**
     * ＜内部デバッグ用＞スループットテストを有効に設定するかどうかを取得する。
     *
     * @return true= 有効、false= 無効
     */
    public static boolean isThroughputTestEnabled(final Context context) {
        // Both debug switches read false when never set.
        return new PrefsWrapper(context).preferences.getBoolean("pref_key_enable_throughput_test", false);
    }


    /**
     * デバッグ用　クレンジング処理をバイパスするかどうかを取得する。
     *
     * @param context Context
     * @return true= バイパスする、false= 通常通りクレンジング処理する
     */
    public static boolean isCleansingLogsExcluded(final Context context) {
        return new PrefsWrapper(context).preferences.getBoolean("pref_key_exclude_cleansing_logs", false);
    }

    public static Boolean isJapanCountry(final Context context) {
        PrefsWrapper prefs = new PrefsWrapper(context);
        // Applies the same end-of-day expiry as getUserIsoCountry, so whichever getter runs first
        // once the expiry has passed clears the country keys.
        long userCountryExpire = prefs.preferences.getLong("pref_key_user_country_expire", 0);
        if (userCountryExpire != 0 && userCountryExpire < System.currentTimeMillis()) {
            prefs.remove("pref_key_user_iso_country");
            prefs.remove("pref_key_user_country_expire");
            prefs.remove("pref_current_country_is_jp");
        }
        // null when no Japan flag is stored, including right after the expiry clearing above.
        return prefs.preferences.contains("pref_current_country_is_jp") ?
                Boolean.valueOf(prefs.preferences.getBoolean("pref_current_country_is_jp", true)) : null;
    }

    /**
     * 認証ヘッダーの値を設定する
     * @param context    コンテキスト
     * @param newAuthentication  認証値
     */
    public static void setAuthentication(final Context context,
                                         final String newAuthentication) {
        PrefsWrapper prefs = new PrefsWrapper(context);

        String encryptedValue = null;
        try {
            // encrypt returns null or empty input unchanged, so an empty value is saved as is
            // through the fallback below.
            encryptedValue = CipherUtils.encrypt(newAuthentication);
        } catch (IllegalArgumentException e) {
            DebugLog.logDebug("g", "Encrypt error: " + e.getMessage());
        }

        // Saves the plain text when encryption threw or produced nothing.
        prefs.putString("pref_key_lorrara_authentication",
                TextUtils.isEmpty(encryptedValue) ? newAuthentication : encryptedValue);
    }

    /**
     * サーバからのFlag値を設定する
     * @param context Context
     * @param networkTest ネットワーク測定テスト
     * @param throughputTest スループットテスト
     * @param backgroundBogging バックグランドログ
     */
    public static void setServerEnableFlags(final Context context,
                                            final boolean networkTest,
                                            final boolean throughputTest,
                                            final boolean backgroundBogging) {
        PrefsWrapper prefs = new PrefsWrapper(context);

        // 属性情報更新
        prefs.putBoolean("pref_key_is_server_enable_network_test", networkTest);
        prefs.putBoolean("pref_key_is_server_enable_throughput_test", throughputTest);
        prefs.putBoolean("pref_key_is_server_enable_logging", backgroundBogging);

        // All three flags share one expiry, the end of the current local day, which is stored
        // after them.
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);

        prefs.putLong("pref_key_server_enable_expire", cal.getTimeInMillis());
    }
}
