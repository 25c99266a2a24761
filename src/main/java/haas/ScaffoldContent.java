/*
 * Supplies the content lambda of the hazard map scaffold and draws one of three bodies, chosen
 * from DisasterTypeUiState. invoke wraps Body in a composable lambda and places it in the padded
 * column. Body then reads the state and calls the loading text, the info card, or the legend with
 * the detail button. The three actions arrive through the constructor and are passed on unchanged,
 * so clicks reach the screen's handlers.
 */
package haas;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import jp.co.weltalin.android.emg.ui.hazardmap.HandbookNavigationAction;
import jp.co.weltalin.android.emg.ui.hazardmap.ReloadAction;
import jp.co.weltalin.android.emg.ui.hazardmap.RowClickAction;

/**
 * The hazard map scaffold's content, by the screen's state: while loading, the loading text; when
 * the fetch failed, the card with the reload button (InfoCard, the reload action); else the
 * city's disaster types (HazardLegend, each row opening its hazard map through the row action)
 * and the button back to the handbook's top (ShowHazardDetail, the handbook action).
 */
public final class ScaffoldContent extends LambdaBase implements Function3 {
    public final DisasterTypeUiState state;
    public final ReloadAction reload;
    public final HandbookNavigationAction handbook;
    public final RowClickAction rowClick;

    public ScaffoldContent(DisasterTypeUiState state, ReloadAction reload, HandbookNavigationAction handbook, RowClickAction rowClick) {
        super(3);
        this.state = state;
        this.reload = reload;
        this.handbook = handbook;
        this.rowClick = rowClick;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        PaddingValues padding = (PaddingValues) o;
        Composer composer = (Composer) o1;
        int changed = ((Number) o2).intValue();
        // When the changed flags mark the padding as unchanged and the composer allows skipping,
        // the previous output is kept and nothing is recomposed.
        if ((changed & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // composableLambda with a fixed key keeps the same lambda instance across
            // recompositions, so column receives a stable argument.
            ScaffoldComposables.column(padding, (Function3) ComposableLambdaKt.composableLambda(composer, -380838214, true, new Body(this)), composer, 0);
        }
        // Returns Unit because Function3 must return an object.
        return Unit.INSTANCE;
    }

    /** The column's children; each branch is a group of its own, so switching between them replaces the content. */
    public static final class Body extends LambdaBase implements Function3 {
        public final ScaffoldContent content;

        public Body(ScaffoldContent content) {
            super(3);
            this.content = content;
        }

        @Override
        public final Object invoke(Object o, Object o1, Object o2) {
            Composer composer = (Composer) o1;
            DisasterTypeUiState state = this.content.state;
            // Loading is checked first, so a failed fetch still shows the loading text while
            // isLoading is true.
            if (state.isLoading) {
                composer.startReplaceableGroup(-380838215);
                TextComposables.text(ViewFinder.stringResource(jp.co.weltalin.android.emg.R.string.loading, composer), PaddingModifiers.padding(Modifier.Companion, 16), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 8188);
                composer.endReplaceableGroup();
            } else if (!state.isFetchSuccess || state.hazardMapInfo == null) {
                composer.startReplaceableGroup(-380838216);
                HazardMapComposables.InfoCard(this.content.reload, composer, 0);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(-380838217);
                // The legend and the detail button share one group, so they enter and leave the
                // composition together.
                HazardMapComposables.HazardLegend(state.hazardMapInfo.rows, this.content.rowClick, composer, 0);
                HazardMapComposables.ShowHazardDetail(this.content.handbook, composer, 0);
                composer.endReplaceableGroup();
            }
            return Unit.INSTANCE;
        }
    }
}
