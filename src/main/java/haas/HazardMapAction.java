/*
 * Holds a disaster-type UI state and four hazard map actions, and renders HazardMapScaffold with
 * all of them each time it is invoked with a scope and an int.
 */
package haas;

import jp.co.weltalin.android.emg.ui.hazardmap.BackNavigationAction;
import jp.co.weltalin.android.emg.ui.hazardmap.HandbookNavigationAction;
import jp.co.weltalin.android.emg.ui.hazardmap.ReloadAction;
import jp.co.weltalin.android.emg.ui.hazardmap.RowClickAction;

public final class HazardMapAction extends ZJ implements HB {
    public final DisasterTypeUiState owner;
    public final BackNavigationAction layerA;
    public final RowClickAction layerB;
    public final ReloadAction layerC;
    public final HandbookNavigationAction layerD;

    public HazardMapAction(DisasterTypeUiState owner, BackNavigationAction layerA, RowClickAction layerB, ReloadAction layerC, HandbookNavigationAction layerD, int offset) {
        // Passes 2 to ZJ, matching the two parameters that invoke takes.
        super(2);
        this.owner = owner;
        this.layerA = layerA;
        this.layerB = layerB;
        this.layerC = layerC;
        this.layerD = layerD;
    }

    @Override
    public final Object invoke(Object captures, Object offset) {
        // The first argument is cast to ij and handed to the scaffold as its scope.
        ij scope = (ij) captures;
        ((Number) offset).intValue();
        int flags = cu0.p(9);
        // The locals are passed by position. reload holds the handbook action, click the back
        // action, r1 the row click action and state the reload action.
        HandbookNavigationAction reload = this.layerD;
        BackNavigationAction click = this.layerA;
        RowClickAction r1 = this.layerB;
        ReloadAction state = this.layerC;
        HazardMapComposables.HazardMapScaffold(this.owner, click, r1, state, reload, scope, flags);
        return eo0.a;
    }
}
