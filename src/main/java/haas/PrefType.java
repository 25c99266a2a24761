/*
 * Holds the single link kind, PREF, used for the prefecture-select rows.
 */
package haas;

/** The link of the prefecture-select screen's rows (TabPrefs). */
public final class PrefType {
    public enum Kind {
        PREF
    }
}
