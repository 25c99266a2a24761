package haas;

/**
 * The kana rows the area list is grouped by (one index tab each), and OTHER ("＃") for every
 * other initial, which gets no tab.
 */
public enum KanaSection {
    A("\u3042"),
    KA("\u304b"),
    SA("\u3055"),
    TA("\u305f"),
    NA("\u306a"),
    HA("\u306f"),
    MA("\u307e"),
    YA("\u3084"),
    RA("\u3089"),
    WA("\u308f"),
    OTHER("\uff03");

    /** The tab's text (the row's first kana). */
    public final CharSequence label;

    KanaSection(CharSequence label) {
        this.label = label;
    }
}
