/*
 * Compares value with the slot's remembered value by equals; on first composition or on a change
 * it stores the new value and applies block to the node with it, otherwise it does nothing.
 */
package haas;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/** Compose's Updater.set: a property of the emitted layout node is set when the node is new or the value changed. */
public final class Updaters {
    private Updaters() {
    }

    public static void set(Composer composer, Function2 block, Object value) {
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }
}
