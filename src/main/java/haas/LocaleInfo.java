/*
 * Service component that caches the device's current UTC offset in minutes and a lowercase
 * language-country tag. onInitialize fills in both values, and each getter calls checkInitialized
 * before returning its value.
 */
package haas;

import android.accounts.AccountManager;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class LocaleInfo extends ServiceComponent {
    public long timezoneOffsetMinutes;
    public String localeTag;
    public AccountManager accountManager;
    public Boolean accountCheckResult;
    public long accountCheckTime;

    public LocaleInfo(ServiceRegistry registry) {
        super(registry);
    }

    @Override
    public final boolean onInitialize() {
        Calendar instance = Calendar.getInstance();
        // DST and zone offsets add up to the total offset in milliseconds; for example 32400000 ms
        // converts to 540 minutes.
        this.timezoneOffsetMinutes = TimeUnit.MINUTES.convert((long) (instance.get(Calendar.DST_OFFSET) + instance.get(Calendar.ZONE_OFFSET)), TimeUnit.MILLISECONDS);
        Locale locale = Locale.getDefault();
        // Tags look like ja-jp; when the locale has no country, the tag ends in a bare hyphen,
        // such as en-.
        this.localeTag = Checks.concatThree(locale.getLanguage().toLowerCase(Locale.ENGLISH), "-", locale.getCountry().toLowerCase(Locale.ENGLISH));
        return false;
    }

    public final long getTimezoneOffsetMinutes() {
        checkInitialized();
        return this.timezoneOffsetMinutes;
    }

    public final String getLocaleTag() {
        checkInitialized();
        return this.localeTag;
    }
}
