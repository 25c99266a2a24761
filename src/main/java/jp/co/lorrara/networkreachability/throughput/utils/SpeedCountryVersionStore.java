/*
 * Keeps one country code under a single preferences key. get returns null until a code has been
 * set, and each call goes through a new PrefsWrapper on the context.
 */
package jp.co.lorrara.networkreachability.throughput.utils;

import android.content.Context;

import jp.co.lorrara.networkreachability.utils.PrefsWrapper;

/**
 * The country whose speed parameters were fetched last; ThroughputManager loads the stored
 * parameters and destination of this country.
 */
public final class SpeedCountryVersionStore {

    private SpeedCountryVersionStore() {
    }

    public static String getSpeedCountryVersion(Context context) {
        return new PrefsWrapper(context).preferences.getString("pref_key_speed_country_ver", null);
    }

    public static void setSpeedCountryVersion(Context context, String countryCode) {
        new PrefsWrapper(context).putString("pref_key_speed_country_ver", countryCode);
    }
}
