package haas;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import jp.co.weltalin.android.emg.ui.hazardmap.BackNavigationAction;
import jp.co.weltalin.android.emg.ui.hazardmap.HandbookNavigationAction;
import jp.co.weltalin.android.emg.ui.hazardmap.ReloadAction;
import jp.co.weltalin.android.emg.ui.hazardmap.RowClickAction;

/** Restart lambda of {@link HazardMapComposables#HazardMapScaffold}: runs it again with the captured state and actions. */
public final class ScaffoldRestart extends LambdaBase implements Function2 {
    public final DisasterTypeUiState state;
    public final BackNavigationAction back;
    public final RowClickAction rowClick;
    public final ReloadAction reload;
    public final HandbookNavigationAction handbook;
    public final int changed;

    public ScaffoldRestart(DisasterTypeUiState state, BackNavigationAction back, RowClickAction rowClick, ReloadAction reload, HandbookNavigationAction handbook, int changed) {
        super(2);
        this.state = state;
        this.back = back;
        this.rowClick = rowClick;
        this.reload = reload;
        this.handbook = handbook;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        HazardMapComposables.HazardMapScaffold(this.state, this.back, this.rowClick, this.reload, this.handbook, (Composer) composer, ComposeFlags.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
