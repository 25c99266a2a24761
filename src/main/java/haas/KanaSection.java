/*
 * Each constant holds a tab label and the list of initials that belong to its row, built by
 * splitting its string into Characters in order. OTHER's list is empty, so no initial matches it
 * through chars.
 */
package haas;

import java.util.ArrayList;
import java.util.List;

/**
 * The kana rows the area list is grouped by (one index tab each), and OTHER ("＃") for every
 * other initial, which gets no tab.
 */
public enum KanaSection {
    A("\u3042", "\u3042\u3044\u3046\u3048\u304a\u3041\u3043\u3045\u3047\u3049"),
    KA("\u304b", "\u304b\u304d\u304f\u3051\u3053\u304c\u304e\u3050\u3052\u3054"),
    SA("\u3055", "\u3055\u3057\u3059\u305b\u305d\u3056\u3058\u305a\u305c\u305e"),
    TA("\u305f", "\u305f\u3061\u3064\u3066\u3068\u3060\u3062\u3065\u3067\u3069\u3063"),
    NA("\u306a", "\u306a\u306b\u306c\u306d\u306e"),
    HA("\u306f", "\u306f\u3072\u3075\u3078\u307b\u3070\u3073\u3076\u3079\u307c\u3071\u3074\u3077\u307a\u307d"),
    MA("\u307e", "\u307e\u307f\u3080\u3081\u3082"),
    YA("\u3084", "\u3084\u3086\u3088\u3083\u3085\u3087"),
    RA("\u3089", "\u3089\u308a\u308b\u308c\u308d"),
    WA("\u308f", "\u308f\u3092\u3093"),
    OTHER("\uff03", "");

    /** The tab's text (the row's first kana). */
    public final CharSequence label;
    /** The kana (with their voiced and small forms) that a reading of this row starts with. */
    public final List<Character> chars;

    KanaSection(CharSequence label, String chars) {
        this.label = label;
        // Each constant gets a new ArrayList holding its string's characters in order; the empty
        // string gives OTHER an empty list.
        ArrayList<Character> list = new ArrayList<>();
        for (int i = 0; i < chars.length(); i++) {
            list.add(chars.charAt(i));
        }
        this.chars = list;
    }
}
