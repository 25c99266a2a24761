/*
 * Compose content for the disaster-type screen. It collects the view model's state flow into a
 * remembered Compose state. It then passes the current value to HazardMapScaffold, along with four
 * callbacks built on the same activity: back, row click, reload and handbook navigation. Every
 * recomposition reads the latest collected value, so a new emission from the flow redraws the
 * scaffold.
 */
package jp.co.weltalin.android.emg.ui.hazardmap;

import haas.CollectAsStateCoroutine;
import haas.DisasterTypeUiState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import haas.HazardMapComposables;
import haas.LambdaBase;
import haas.ProduceStateEffect;
import kotlin.Unit;

import kotlinx.coroutines.flow.StateFlow;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class HazardMapContent extends LambdaBase implements Function2 {
    public final DisasterTypeSelectActivity activity;

    @Override // haas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerScope = (Composer) obj;
        // When the changed bits masked with 11 equal 2 and the composer allows skipping, the
        // inputs are unchanged and the whole body is skipped.
        if ((((Number) obj2).intValue() & 11) == 2 && composerScope.getSkipping()) {
            composerScope.skipToGroupEnd();
        } else {
            DisasterTypeSelectActivity disasterTypeSelectActivity = this.activity;
            DisasterTypeSelectViewModel viewModel = disasterTypeSelectActivity.getViewModel();
            // The four startReplaceableGroup calls here are matched by the four
            // endReplaceableGroup calls below, innermost first. Adding or removing one without its
            // partner corrupts the composer's group structure.
            composerScope.startReplaceableGroup(-1439883919);
            EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
            StateFlow<DisasterTypeUiState> stateFlow = viewModel.state;
            // The initial value is used only the first time the state is created.
            Object value = stateFlow.getValue();
            composerScope.startReplaceableGroup(-606625098);
            CollectAsStateCoroutine collectAsStateCoroutine = new CollectAsStateCoroutine(emptyCoroutineContext, stateFlow, null);
            composerScope.startReplaceableGroup(-1703169085);
            composerScope.startReplaceableGroup(-492369756);
            Object rememberedValue = composerScope.rememberedValue();
            // The MutableState is created once and kept across recompositions; later passes get
            // back the same remembered instance.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
                composerScope.updateRememberedValue(rememberedValue);
            }
            composerScope.endReplaceableGroup();
            // Holds the latest DisasterTypeUiState collected from the flow.
            MutableState rippleAlphaHolder = (MutableState) rememberedValue;
            // The effect is keyed on stateFlow, so the collector restarts only when a different
            // flow instance is passed. It writes each emission into the remembered state.
            EffectsKt.LaunchedEffect(stateFlow, emptyCoroutineContext, new ProduceStateEffect(collectAsStateCoroutine, rippleAlphaHolder, null), composerScope, 0);
            composerScope.endReplaceableGroup();
            composerScope.endReplaceableGroup();
            composerScope.endReplaceableGroup();
            HazardMapComposables.HazardMapScaffold((DisasterTypeUiState) rippleAlphaHolder.getValue(), new BackNavigationAction(disasterTypeSelectActivity), new RowClickAction(disasterTypeSelectActivity), new ReloadAction(disasterTypeSelectActivity), new HandbookNavigationAction(disasterTypeSelectActivity), composerScope, 8);
        }
        return Unit.INSTANCE;
    }

    public HazardMapContent(DisasterTypeSelectActivity disasterTypeSelectActivity) {
        super(2);
        this.activity = disasterTypeSelectActivity;
    }
}
