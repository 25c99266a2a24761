/*
 * Config flag whose parse returns the value only when it is a String, otherwise null.
 */
package haas;

public final class StringPreference extends ConfigFlag {
    @Override
    public final Object parse(Object extraValue) {
        return extraValue instanceof String ? (String) extraValue : null;
    }

    public StringPreference(FlagFactory prefs, String key, Object extra) {
        super(prefs, key, extra);
    }
}
