/*
 * Wraps a platform LocaleList in a holder and builds one from a comma-separated tag string,
 * sharing one empty instance for null or empty input. LocaleUtil decides whether two locales are
 * equivalent. They must share a language, and pseudo locales match only themselves. Otherwise the
 * maximized scripts must match, or, when the first has no script, its country must be empty or
 * equal. equals goes through the holders, while hashCode and toString use the held list.
 */
package haas;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper {
    public static final LocaleListWrapper EMPTY;

    static {
        EMPTY = new LocaleListWrapper(new LocaleListHolder(LocaleListApi.of()));
    }

    public final LocaleListHolder wrapper;

    public LocaleListWrapper(LocaleListHolder wrapper) {
        this.wrapper = wrapper;
    }

    public static LocaleListWrapper forLanguageTags(String tags) {
        Locale[] locales;
        LocaleListWrapper result;

        if (tags != null && !tags.isEmpty()) {
            // The -1 limit keeps trailing empty parts, so "en,ja," gives three tags and three
            // locales.
            String[] parts = tags.split(",", -1);
            int index = 0;
            int size = parts.length;

            locales = new Locale[size];

            while (index < size) {
                // Parts are not trimmed before parsing.
                locales[index] = LocaleListWrapper.LocaleUtil.forTag(parts[index]);
                index++;
            }

            result = new LocaleListWrapper(new LocaleListHolder(LocaleListApi.of(locales)));
        } else {
            // Every null or empty input gets this same instance.
            result = LocaleListWrapper.EMPTY;
        }

        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof LocaleListWrapper) {
            return this.wrapper.equals(((LocaleListWrapper) other).wrapper);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.wrapper.list.hashCode();
    }

    @Override
    public final String toString() {
        return this.wrapper.list.toString();
    }

    public static final class LocaleListApi {
        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }

        public static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }

        public static LocaleList of(Locale... locales) {
            return new LocaleList(locales);
        }
    }

    public static final class LocaleUtil {
        /**
         * en-XA and ar-XB are the platform pseudo locales.
         */
        public static final Locale[] PSEUDO_LOCALES = new Locale[]{new Locale("en", "XA"), new Locale("ar", "XB"),};

        public static Locale forTag(String tag) {
            return Locale.forLanguageTag(tag);
        }

        /**
         * Equal locales return true first and differing languages false; en-XA against en-US
         * passes the language test but stops in the pseudo-locale loops, which return false
         * whichever side holds it.
         */
        public static boolean isEquivalent(Locale first, Locale second) {
            boolean result;

            if (first.equals(second)) {
                result = true;
            } else {
                if (!first.getLanguage().equals(second.getLanguage())) {
                    result = false;
                } else {
                    Locale[] locales = LocaleListWrapper.LocaleUtil.PSEUDO_LOCALES;
                    int index = 0;
                    int size = locales.length;

                    // Pseudo locales only match themselves
                    while (true) {
                        if (index >= size) {
                            index = 0;
                            size = locales.length;

                            while (true) {
                                if (index >= size) {
                                    // With a script on the first side, only scripts are compared
                                    // and countries are ignored; without one the check is
                                    // one-sided, since an empty first country accepts any second
                                    // country but not the reverse.
                                    String firstScript = LocaleKeys.getScript(LocaleKeys.maximize(LocaleKeys.toKey(first)));

                                    if (!firstScript.isEmpty()) {
                                        String secondScript = LocaleKeys.getScript(LocaleKeys.maximize(LocaleKeys.toKey(second)));

                                        result = firstScript.equals(secondScript);
                                    } else {
                                        String firstCountry = first.getCountry();

                                        result = firstCountry.isEmpty() || firstCountry.equals(second.getCountry());
                                    }

                                    break;
                                }

                                if (locales[index].equals(second)) {
                                    result = false;
                                    break;
                                }

                                index++;
                            }

                            break;
                        }

                        if (locales[index].equals(first)) {
                            result = false;
                            break;
                        }

                        index++;
                    }
                }
            }

            return result;
        }
    }
}
