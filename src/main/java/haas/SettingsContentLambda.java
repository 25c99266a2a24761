/*
 * A composable content block that captures the settings content arguments. When invoked with a
 * Composer and its change bits, it either skips the group or renders SettingsContent with those
 * arguments.
 */
package haas;

import androidx.compose.runtime.Composer;

public final class SettingsContentLambda extends LambdaBase implements TwoArgFunction {

    public final int flags;
    public final ComposableState leftState;
    public final ComposableState rightState;
    public final ComposableState topState;
    public final ComposableState bottomState;
    public final ContentCallback callback;
    public final ComposableState extraState;

    public SettingsContentLambda(int flags, ComposableState leftState, ComposableState rightState, ComposableState topState,
                                 ComposableState bottomState, ContentCallback callback, ComposableState extraState) {
        super(2);
        this.flags = flags;
        this.leftState = leftState;
        this.rightState = rightState;
        this.topState = topState;
        this.bottomState = bottomState;
        this.callback = callback;
        this.extraState = extraState;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int changed = ((Number) o2).intValue();
        // Rendering is skipped only when the low two bits of changed equal 2 and the composer also
        // reports skipping. For example, changed 6 gives 6 & 3 = 2 and may skip, while changed 1
        // gives 1 and always renders.
        if ((changed & 0x3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            SettingsContent.render(flags, leftState, rightState, topState, bottomState,
                    callback, extraState, composer, 0);
        }
        return UnitValue.INSTANCE;
    }
}
