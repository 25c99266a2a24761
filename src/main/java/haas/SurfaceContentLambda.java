/*
 * Captures every argument of a SurfaceComposable.render call so it can be replayed against a later
 * Composer. invoke casts its first argument to Composer and calls render with the thirteen stored
 * fields in constructor order. The flags come from ComposeFlags.updateChangedFlags(1772593) rather
 * than from the int passed in.
 */
package haas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;

public final class SurfaceContentLambda extends LambdaBase implements BinaryFunction {
    public final NoArgFunction<Unit> onAction;
    public final ComposeContent content1;
    public final Modifier.Colors colors;
    public final ComposeContent content2;
    public final ComposeContent content3;
    public final ComposeContent content4;
    public final ColorPalette palette;
    public final long color1;
    public final long color2;
    public final long color3;
    public final long color4;
    public final float elevation;
    public final ClipShape shape;

    /**
     * The order here must match render's parameter list, because fields are passed through by
     * position. The four content slots and four colors share types, so swapping two of them
     * compiles without error.
     */
    public SurfaceContentLambda(NoArgFunction onAction, ComposeContent content1, Modifier.Colors colors, ComposeContent content2, ComposeContent content3, ComposeContent content4, ColorPalette palette, long color1, long color2, long color3, long color4, float elevation, ClipShape shape, int changed) {
        super(2);
        this.onAction = onAction;
        this.content1 = content1;
        this.colors = colors;
        this.content2 = content2;
        this.content3 = content3;
        this.content4 = content4;
        this.palette = palette;
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
        this.elevation = elevation;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerScope = (Composer) obj;
        ((Number) obj2).intValue();
        int changedFlags = ComposeFlags.updateChangedFlags(1772593);
        SurfaceComposable.render(this.onAction, this.content1, this.colors, this.content2, this.content3, this.content4, this.palette, this.color1, this.color2, this.color3, this.color4, this.elevation, this.shape, composerScope, changedFlags);
        return Unit.INSTANCE;
    }
}
