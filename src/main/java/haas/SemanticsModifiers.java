/*
 * Appends a semantics block to a Compose modifier chain by adding an AppendedSemanticsElement
 * built from the given function, with its boolean flag set to false.
 */
package haas;

import androidx.compose.ui.semantics.AppendedSemanticsElement;

import java.util.concurrent.atomic.AtomicInteger;

public final class SemanticsModifiers {
    public static final AtomicInteger idCounter = new AtomicInteger(0);

    public static ComposeModifier appendSemantics(ComposeModifier modifier, UnaryFunction unaryFunction) {
        return modifier.then(new AppendedSemanticsElement(unaryFunction, false));
    }
}
