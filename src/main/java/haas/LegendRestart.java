/*
 * Re-invokes the hazard legend composable when Compose restarts its group. The captured list, row
 * action and changed bits are replayed with the new composer.
 */
package haas;

import java.util.ArrayList;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import jp.co.weltalin.android.emg.ui.hazardmap.RowClickAction;

/** Restart lambda of {@link HazardMapComposables#HazardLegend}: runs it again with the captured rows and action. */
public final class LegendRestart extends LambdaBase implements Function2 {
    public final ArrayList legends;
    public final RowClickAction action;
    public final int changed;

    public LegendRestart(ArrayList legends, RowClickAction action, int changed) {
        super(2);
        this.legends = legends;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // OR-ing in 1 sets the force bit before updateChangedFlags turns the saved bits into ones
        // valid for a restart. The incoming flags argument is not read.
        HazardMapComposables.HazardLegend(this.legends, this.action, (Composer) composer, ComposeFlags.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
