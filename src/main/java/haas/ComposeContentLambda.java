/*
 * Composable content lambda that draws ComposeContent with the captured state, modifier and
 * callbacks, unless the composer says it can skip.
 */
package haas;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda extends LambdaBase implements Function2 {
    public final ChangeListener state;
    public final UiModifier modifier;
    public final ComposeContent callbacks;

    public ComposeContentLambda(ChangeListener state, UiModifier modifier, ComposeContent callbacks) {
        super(2);
        this.state = state;
        this.modifier = modifier;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composerScope = (Composer) o;
        int intValue = ((Number) o2).intValue();
        // Masks bits 0, 1 and 3 of the changed flags. For example, changed = 2 gives 2 & 11 = 2
        // and skips while skipping is allowed; changed = 3 gives 3 and redraws.
        if ((intValue & 11) == 2 && composerScope.getSkipping()) {
            composerScope.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        ComposeContentKt.ComposeContent(state, modifier, callbacks, composerScope, 72);
        return Unit.INSTANCE;
    }
}
