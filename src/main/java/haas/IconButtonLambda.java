/*
 * Captures the arguments of an IconButtonComposable.render call so the composition can replay it.
 * invoke takes the Composer and renders again with the stored modifier, colors, size and variant.
 * The change flags always come from the fixed value 7 through ComposeFlags.updateChangedFlags, not
 * from the int passed to invoke.
 */
package haas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;

public final class IconButtonLambda extends LambdaBase implements BinaryFunction {
    public final Modifier modifier;
    public final long color;
    public final float size;
    public final long secondColor;
    public final int variant;

    public IconButtonLambda(Modifier modifier, long color, float size, long secondColor, int variant, int changed) {
        super(2);
        this.modifier = modifier;
        this.color = color;
        this.size = size;
        this.secondColor = secondColor;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerScope = (Composer) obj;
        ((Number) obj2).intValue();
        int changedFlags = ComposeFlags.updateChangedFlags(7);
        IconButtonComposable.render(this.modifier, this.color, this.size, this.secondColor, this.variant, composerScope, changedFlags);
        return Unit.INSTANCE;
    }
}
