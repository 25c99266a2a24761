/*
 * Lets Compose run the hazard detail composable again during recomposition with the same captured
 * event and change flags.
 */
package haas;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import jp.co.weltalin.android.emg.ui.hazardmap.HandbookNavigationAction;

/** Restart lambda of {@link HazardMapComposables#ShowHazardDetail}: runs it again with the captured click. */
public final class CallbackRestartLambda extends LambdaBase implements Function2 {
    public final HandbookNavigationAction event;
    public final int changed;

    public CallbackRestartLambda(HandbookNavigationAction event, int changed, int unused) {
        // Arity 2, matching the composer and flags that Compose passes.
        super(2);
        this.event = event;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The flags are rebuilt from the captured value with bit 0 set and passed through
        // updateChangedFlags; Unit is returned because Function2 must return a value.
        HazardMapComposables.ShowHazardDetail(this.event, (Composer) composer, ComposeFlags.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
