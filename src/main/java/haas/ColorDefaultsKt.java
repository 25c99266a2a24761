/*
 * Remembers a TintedColor across recompositions, rebuilding it only when enabled or the dimension
 * is reported changed.
 */
package haas;

import androidx.compose.runtime.Composer;

public final class ColorDefaultsKt {

    public static final ElevationHolder<Float> DefaultElevation = new ElevationHolder<>(15, ElevationDefaults.DEFAULT_ENTRY, 2);

    public static final TintedColor rememberTintedColor(boolean enabled, float dimension, long color, Composer composerScope, int changedFlags, int defaultsMask) {
        composerScope.startRestartGroup(1635163520);
        // Each bit of defaultsMask marks a parameter left at its default value
        if ((defaultsMask & 1) != 0) {
            enabled = true;
        }
        if ((defaultsMask & 2) != 0) {
            dimension = Float.NaN;
        }
        // An unset color falls back to ColorValue.DEFAULT; e.g. defaultsMask 5 resets enabled and
        // color but keeps dimension.
        long colorValue = (defaultsMask & 4) != 0 ? ColorValue.DEFAULT : color;
        // The color goes through rememberUpdatedState, so a new color updates the state the cached
        // TintedColor reads rather than forcing a rebuild.
        ValueState colorState = StateHelpers.rememberUpdatedState(new ColorValue(colorValue), composerScope);
        Boolean boxedEnabled = enabled;
        DpValue dpValue = new DpValue(dimension);
        composerScope.startRestartGroup(511388516);
        // Only enabled and dimension are checked; a change in either, or an empty slot, creates a
        // new TintedColor.
        boolean changed = composerScope.changedInstance(boxedEnabled) | composerScope.changedInstance(dpValue);
        Object remembered = composerScope.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new TintedColor(enabled, dimension, colorState);
            composerScope.updateRememberedValue(remembered);
        }
        // The inner group closes before the outer one, in reverse order of opening.
        composerScope.endRestartGroup();
        TintedColor tintedColor = (TintedColor) remembered;
        composerScope.endRestartGroup();
        return tintedColor;
    }
}
