/*
 * Maps a reading to its kana row by folding katakana onto hiragana and then testing the first
 * character against the ascending STARTS bounds.
 */
package haas;

/**
 * The kana rows that index a prefecture's cities (the city-select screen's tabs), in list order;
 * OTHER ("#") takes names whose reading starts with no kana and has no tab.
 */
public enum IndexLetter {
    A("\u3042"), KA("\u304b"), SA("\u3055"), TA("\u305f"), NA("\u306a"), HA("\u306f"), MA("\u307e"),
    YA("\u3084"), RA("\u3089"), WA("\u308f"), OTHER("#");

    /** The first kana of each row (hiragana), then the end of the last row. */
    private static final char[] STARTS = {'\u3041', '\u304b', '\u3055', '\u305f', '\u306a', '\u306f', '\u307e',
            '\u3083', '\u3089', '\u308e', '\u3094'};

    public final CharSequence label;

    IndexLetter(CharSequence label) {
        this.label = label;
    }

    /** The row of a reading's first kana (katakana counts as hiragana). */
    public static IndexLetter of(String kana) {
        if (kana == null || kana.isEmpty()) return OTHER;
        char c = kana.charAt(0);
        // Katakana sits 0x60 above hiragana, so U+30AB becomes U+304B, which lies in [STARTS[1],
        // STARTS[2]) and gives KA.
        if (c >= '\u30a1' && c <= '\u30f6') c = (char) (c - 0x60);
        // values()[i] needs A to WA declared in STARTS order; the last entry only closes WA's
        // range, so characters outside every range fall through to OTHER.
        for (int i = 0; i < STARTS.length - 1; i++) {
            if (c >= STARTS[i] && c < STARTS[i + 1]) return values()[i];
        }
        return OTHER;
    }
}
