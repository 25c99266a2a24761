/*
 * Static helper that forwards to the Kotlin standard library; a radix outside the range throws
 * instead of returning.
 */
package haas;

import kotlin.text.CharsKt;

/**
 * Checks that a radix lies in 2..36, as Kotlin's checkRadix; returns it unchanged.
 */
public final class RadixCheck {
    private RadixCheck() {
    }

    public static int checkRadix(int radix) {
        return CharsKt.checkRadix(radix);
    }
}
