/*
 * Stores the arguments of one LabeledChip.render call so the composition can run that call again
 * later. invoke receives the Composer, reads the second argument only to cast it, derives flags
 * from the stored $$changed value, and repeats the render. The repeat uses the stored modifier,
 * the three contents, the shape, the style and the $$default bits.
 */
package haas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeCallWrapper extends LambdaBase implements Function2 {
    public final Modifier $modifier;
    public final ComposeContent $text;
    public final ComposeContent $textContent;
    public final ComposeContent $textIcon;
    public final ShapeSpec $shape;
    public final TextStyleSpec $style;
    public final int $$changed;
    public final int $$default;

    public ComposeCallWrapper(Modifier composeModifier, ComposeContent composeContent, ComposeContent composeContent2, ComposeContent composeContent3, ShapeSpec shapeSpec, TextStyleSpec textStyleSpec, int i, int i2) {
        super(2);
        this.$modifier = composeModifier;
        this.$text = composeContent;
        this.$textContent = composeContent2;
        this.$textIcon = composeContent3;
        this.$shape = shapeSpec;
        this.$style = textStyleSpec;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerScope = (Composer) obj;
        ((Number) obj2).intValue();
        // The lowest bit is set on the stored $$changed value before updateChangedFlags converts
        // it. Each replay therefore uses flags derived from the original call plus that bit, while
        // $$default is passed back as stored.
        int flags = ComposeFlags.updateChangedFlags(this.$$changed | 1);
        LabeledChip.render(this.$modifier, this.$text, this.$textContent, this.$textIcon, this.$shape, this.$style, composerScope, flags, this.$$default);
        return Unit.INSTANCE;
    }
}
