/*
 * Wraps one private SharedPreferences file named for the SDK, so every wrapper built from a
 * context reads and writes the same store. Each setter opens an editor, writes one key and applies
 * it asynchronously, logging and swallowing any exception instead of throwing. migrateLegacyPrefs
 * moves a fixed set of keys out of the app's default preferences into this file, keeping values
 * already present here and deleting the legacy copies.
 */
package jp.co.lorrara.networkreachability.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SharedPreferencesへのアクセスを容易にするためのユーティリティ
 * クラス。旧版プリフェランスからの移行処理も行う。
 *
 */
public final class PrefsWrapper {
    /**
     * Opened once in the constructor and read directly by AppPrefs and DebugLog.
     */
    public final SharedPreferences preferences;

    /**
     * 旧版バージョンでの任意のエントリ移行処理。値は上書きしません。
     * 新旧どちらも存在するなら、新版のエントリをのこします。
     *
     * @param context Context
     */
    public final void migrateLegacyPrefs(final Context context) {
        // Writes a marker into the SDK file before the migration itself runs.
        new PrefsWrapper(context)
                .putBoolean("pref_preference_shift", true);

        // 旧版SharedPreference
        SharedPreferences lorraraPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // 旧版から新版へ移行するエントリ
        final List<String> ignoreEntries = new ArrayList<>();
        // Only keys in this list are moved; any other legacy key is skipped and left in the
        // default preferences.
        ignoreEntries.add("pref_key_lorrara_authentication");
        ignoreEntries.add("pref_key_lorrara_device_key");
        ignoreEntries.add("pref_key_lorrara_old_sessionid");
        ignoreEntries.add("pref_key_fixed_sessionid");
        ignoreEntries.add("pref_key_session_id");

        ignoreEntries.add("pref_key_device_type");

        ignoreEntries.add("PLMN");
        ignoreEntries.add("CarrierName");
        ignoreEntries.add("PLMNSIM");
        ignoreEntries.add("CarrierNameSIM");
        ignoreEntries.add("pref_key_user_iso_country");

        ignoreEntries.add("pref_on_network_connectivity_listener_key");

        ignoreEntries.add("pref_response_redirect_url");

        ignoreEntries.add("pref_key_background_logging_hours");
        ignoreEntries.add("pref_key_background_logging_minutes");

        ignoreEntries.add("pref_key_speed_license_token");
        ignoreEntries.add("pref_key_speed_country_ver");
        ignoreEntries.add("pref_key_speed_send_log_appptioninfo");
        ignoreEntries.add("pref_log_interval_key");
        ignoreEntries.add("pref_log_unsend_limit");
        ignoreEntries.add("pref_key_maxbackground_in_onesession");
        ignoreEntries.add("pref_log_speed_interval_key");
        ignoreEntries.add("pref_key_foreground_logging_count");
        ignoreEntries.add("pref_key_session_expire");
        ignoreEntries.add("pref_key_user_country_expire");
        ignoreEntries.add("pref_key_switch_expire");
        ignoreEntries.add("pref_key_foreground_log_runing_time");
        ignoreEntries.add("pref_key_server_enable_expire");

        ignoreEntries.add("pref_config_speed_long_time");
        ignoreEntries.add("pref_config_speed_last_speedtesting_time");
        ignoreEntries.add("pref_is_start_alarm");
        ignoreEntries.add("pref_key_enable_network_test");
        ignoreEntries.add("pref_key_enable_throughput_test");
        ignoreEntries.add("pref_key_exclude_cleansing_logs");  // 内部デバッグ用設定

        ignoreEntries.add("pref_key_enable_background_logging_test");  // 内部デバッグ用設定

        ignoreEntries.add("pref_key_is_server_enable_network_test");
        ignoreEntries.add("pref_key_is_server_enable_throughput_test");
        ignoreEntries.add("pref_key_is_server_enable_logging");

        ignoreEntries.add("pref_current_country_is_jp");
        ignoreEntries.add("pref_enable_ping_test");  // ping測定有効

        ignoreEntries.add("pref_key_enable_console_logs_output");
        ignoreEntries.add("pref_is_update_speed_param");

        // Both maps are snapshots taken before the loop, so the containment test sees the SDK file
        // as it was at this point, unaffected by writes made during the loop.
        Map<String, ?> oldAll = lorraraPrefs.getAll();
        Map<String, ?> newAll = this.preferences.getAll();

        for (Map.Entry<String, ?> entry : oldAll.entrySet()) {
            // 移行対象外のエントリ
            if (!ignoreEntries.contains(entry.getKey())) {
                continue;
            }

            // Example: a legacy "PLMN" string is copied only if the SDK file lacks "PLMN", and is
            // deleted from the legacy file either way, so a value already in the SDK file is kept.
            if (entry.getValue() instanceof String) {
                // 新版に存在しないエントリのみ移行する
                if (!newAll.containsKey(entry.getKey())) {
                    putString(entry.getKey(), (String) entry.getValue());
                }

                // マージ済み旧版エントリを削除する
                removeKey(lorraraPrefs, entry.getKey());
            }

            // Integer, Long and Boolean values follow the same copy-if-absent-then-delete rule; a
            // Float or string-set value matches no branch and is neither copied nor deleted.
            if (entry.getValue() instanceof Integer) {
                if (!newAll.containsKey(entry.getKey())) {
                    putInt(entry.getKey(), (Integer) entry.getValue());
                }

                // マージ済み旧版エントリを削除する
                removeKey(lorraraPrefs, entry.getKey());
            }

            if (entry.getValue() instanceof Long) {
                if (!newAll.containsKey(entry.getKey())) {
                    putLong(entry.getKey(), (Long) entry.getValue());
                }

                // マージ済み旧版エントリを削除する
                removeKey(lorraraPrefs, entry.getKey());
            }

            if (entry.getValue() instanceof Boolean) {
                if (!newAll.containsKey(entry.getKey())) {
                    putBoolean(entry.getKey(), (Boolean) entry.getValue());
                }

                // マージ済み旧版エントリを削除する
                removeKey(lorraraPrefs, entry.getKey());
            }
        }
    }

    /**
     * 該当する設定値(真偽値)を設定する。
     *
     * @param key キー
     * @param value 設定値
     */
    public void putBoolean(final String key, final boolean value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a later
        // read through any wrapper sees the value.
        try {
            final SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(key, value);
            edit.apply();
        } catch (Exception ex) {
            // 二重対策
            DebugLog.logWarning("g", "putBoolean " + ex.getMessage());
        }
    }

    /**
     * 該当する設定値（整数)を設定する
     *
     * @param key キー
     * @param value 設定値
     */
    public void putInt(final String key, final int value) {
        // Same pattern as putBoolean: one key per editor, applied asynchronously, with errors
        // logged and dropped.
        try {
            final SharedPreferences.Editor edit = preferences.edit();
            edit.putInt(key, value);
            edit.apply();
        } catch (Exception ex) {
            // 二重対策
            DebugLog.logWarning("g", "putInt " + ex.getMessage());
        }
    }

    /**
     * 該当する設定値（整数)を設定する
     *
     * @param key キー
     * @param value 設定値
     */
    public void putLong(final String key, final long value) {
        // Used for the end-of-day expiry timestamps, in milliseconds.
        try {
            final SharedPreferences.Editor edit = preferences.edit();
            edit.putLong(key, value);
            edit.apply();
        } catch (Exception ex) {
            // 二重対策
            DebugLog.logWarning("g", "putLong " + ex.getMessage());
        }
    }

    /**
     * 該当限定の設定値(文字列)を設定する。
     *
     * @param key キー
     * @param value 設定値
     */
    public void putString(final String key, final String value) {
        try {
            final SharedPreferences.Editor edit = preferences.edit();
            edit.putString(key, value);
            edit.apply();
        } catch (Exception ex) {
            // 二重対策
            DebugLog.logWarning("g", "putString " + ex.getMessage());
        }
    }

    /**
     * キーを削除する。
     *
     * @param key キー
     */
    public void remove(final String key) {
        // Removing an absent key is accepted by the editor and leaves the store unchanged.
        try {
            final SharedPreferences.Editor edit = preferences.edit();
            edit.remove(key);
            edit.apply();
        } catch (Exception ex) {
            DebugLog.logWarning("g", "remove " + ex.getMessage());
        }
    }

    /**
     * キーを削除する。
     *
     * @param prefs 対象のプリフェランス
     * @param key キー
     */
    public static void removeKey(final SharedPreferences prefs, final String key) {
        // Static so it can act on a SharedPreferences other than this wrapper's, as the migration
        // does with the legacy store.
        try {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.remove(key);
            edit.apply();
        } catch (Exception ex) {
            DebugLog.logWarning("g", "remove " + ex.getMessage());
        }
    }

    /**
     * コンストラクタ
     *
     * @param context Context
     */
    public PrefsWrapper(Context context) {
        // Every wrapper opens the same name in MODE_PRIVATE, so all wrappers share one store;
        // context must be non-null.
        this.preferences = context.getSharedPreferences("jp.co.lorrara.sdk.preference", Context.MODE_PRIVATE);
    }
}
