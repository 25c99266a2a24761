/*
 * Wraps the context so the throughput code can ask for the country that applies. Nothing is cached
 * here: each call reads AppPrefs again.
 */
package jp.co.lorrara.networkreachability.throughput.task;

import android.content.Context;

import jp.co.lorrara.networkreachability.utils.AppPrefs;

/**
 * The country whose speed parameters apply: the ISO country that UserCountryTask resolved for
 * this user today, or null while it is unknown or expired.
 */
public final class CountryCodeProvider {
    public final Context context;

    public CountryCodeProvider(Context context) {
        this.context = context;
    }

    public final String getCountryCode() {
        return AppPrefs.getUserIsoCountry(context);
    }
}
