/*
 * Derives colours for state-dependent views from a ColorStateList. getStateColor looks up the
 * colour for a set of states and doubles its alpha, capping it at 255. createSelector builds a
 * three-entry list from those lookups. fixTransparentDefault returns a transparent list for null
 * input and otherwise returns its input.
 */
package haas;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.StateSet;
import androidx.core.graphics.ColorUtils;

public final class ColorStates {
    public static int getStateColor(ColorStateList colors, int[] states) {
        int color = 0;
        if (colors != null) {
            color = colors.getColorForState(states, colors.getDefaultColor());
        }

        // Doubling the alpha makes translucent colours stronger. For example, an alpha of 64
        // becomes 128, while 200 is capped at 255. Null colors give 0, whose alpha stays 0.
        return ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255));
    }

    public static final int[] STATE_PRESSED = new int[] {android.R.attr.state_pressed};
    public static final int[] STATE_FOCUSED = new int[] {android.R.attr.state_focused};
    public static final int[] STATE_SELECTED_PRESSED = new int[] {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] STATE_SELECTED = new int[] {android.R.attr.state_selected};
    public static final int[] STATE_ENABLED_PRESSED = new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed};

    public static ColorStateList createSelector(ColorStateList colors) {
        // ColorStateList picks the first state set that matches, so the order here matters.
        // StateSet.NOTHING is empty and matches any state, so it must stay last as the fallback. A
        // selected view therefore gets the selected-and-pressed colour, a focused view gets the
        // focused colour, and every other view gets the pressed colour.
        return new ColorStateList(
            new int[][] {
                STATE_SELECTED,
                STATE_FOCUSED,
                StateSet.NOTHING
            },
            new int[] {
                getStateColor(colors, STATE_SELECTED_PRESSED),
                getStateColor(colors, STATE_FOCUSED),
                getStateColor(colors, STATE_PRESSED)
            }
        );
    }

    public static ColorStateList fixTransparentDefault(ColorStateList colors) {
        final ColorStateList ret;

        if (colors != null) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                if (Color.alpha(colors.getDefaultColor()) == 0) {
                    Color.alpha(colors.getColorForState(STATE_ENABLED_PRESSED, 0));
                }
            }

            ret = colors;
        } else {
            // Null input becomes a fully transparent list, so this method never returns null.
            ret = ColorStateList.valueOf(Color.TRANSPARENT);
        }

        return ret;
    }

}
