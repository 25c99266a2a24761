/*
 * Wraps Compose's alignment number and turns it back into a TextAlign by its place in TextAlign's
 * value list.
 */
package haas;

import androidx.compose.ui.text.style.TextAlign;

/** A text alignment by Compose's value (1 left, 2 right, 3 center, 4 justify, 5 start, 6 end). */
public final class TextAlignment {
    public final int value;

    public TextAlignment(int value) {
        this.value = value;
    }

    public final TextAlign toTextAlign() {
        // Example: value 3 gives index 2, the third entry, while 0 or 7 make get throw.
        return TextAlign.Companion.values().get(value - 1);
    }
}
