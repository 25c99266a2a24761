/*
 * A three-argument function object used as the factory of a composed Modifier. Given the incoming
 * modifier, it appends an indication driven by interactionSource and drawn with ripple.
 */
package haas;

import androidx.compose.foundation.IndicationKt;
import androidx.compose.foundation.Indication;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function3;

/** The composed modifier that draws the ripple of the button's interaction source. */
public final class RippleClickFactory extends LambdaBase implements Function3 {
    public final Indication ripple;
    public final MutableInteractionSource interactionSource;

    public RippleClickFactory(Indication ripple, MutableInteractionSource interactionSource) {
        super(3);
        this.ripple = ripple;
        this.interactionSource = interactionSource;
    }

    @Override
    public final Object invoke(Object modifier, Object composer, Object changed) {
        // The press, focus and hover interactions emitted by interactionSource are what the ripple
        // indication draws.
        return IndicationKt.indication((Modifier) modifier, this.interactionSource, this.ripple);
    }
}
