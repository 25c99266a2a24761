/*
 * Static helpers that copy a wrapped locale list into an Android Configuration and read the
 * configuration's locales back out.
 */
package haas;

import android.content.res.Configuration;
import android.os.LocaleList;

public final class ConfigurationLocales {

    public static void setLocales(Configuration configuration, LocaleListWrapper localeListWrapper) {
        // Goes through impl and then localeList to reach the platform LocaleList.
        configuration.setLocales(localeListWrapper.impl.localeList);
    }

    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }

}
