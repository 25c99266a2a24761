/*
 * Builds the callback a layout node emitter runs to apply a modifier. Given the composer, it
 * materializes the modifier, expanding composed modifiers within the current composition. It then
 * writes the result into the node through the setModifier setter.
 */
package haas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The modifier setter of an emitted layout node: the modifier, materialized in the composition, set on the node. */
public final class LayoutModifiers {
    private LayoutModifiers() {
    }

    /**
     * Only the composer argument is used. The modifier is captured once, so every run materializes
     * the same one.
     */
    public static Function3 materializerOf(final Modifier modifier) {
        return new Function3() {
            @Override
            public Object invoke(Object updater, Object composer, Object changed) {
                Composer c = (Composer) composer;
                Updaters.set(c, ComposeUiNode.Companion.getSetModifier(), ComposedModifierKt.materializeModifier(c, modifier));
                return Unit.INSTANCE;
            }
        };
    }
}
