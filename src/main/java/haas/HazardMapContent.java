/*
 * A two-argument Compose function whose kind field, fixed by which constructor built it, selects
 * one of two bodies. Kind 0 shows a titled scaffold using the toolbar title of a TermsOfUseUiState
 * and a navigation icon made from a BackNavigationAction. Kind 1 forwards its stored content and
 * function to HamburgerMenu. The owner and hazardMap fields hold the two captured objects, and
 * invoke casts them to the types for its kind.
 */
package haas;

import jp.co.weltalin.android.emg.ui.hazardmap.BackNavigationAction;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// kind selects which composable body this lambda renders
public final class HazardMapContent extends Lambda implements Function2 {
    public final int kind;
    public final Object owner;
    public final Object hazardMap;

    /**
     * Kind 0: owner must be the UI state and hazardMap the back action, or the casts in invoke
     * fail.
     */
    public HazardMapContent(TermsOfUseUiState termsOfUseUiState, BackNavigationAction backNavigationAction) {
        super(2);
        this.kind = 0;
        this.owner = termsOfUseUiState;
        this.hazardMap = backNavigationAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // When the flag bits masked by 11 equal 2 and the composer reports skipping, the
                // body is skipped rather than recomposed.
                if ((intValue & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TermsOfUseUiState termsOfUseUiState = (TermsOfUseUiState) this.owner;
                    // The navigation icon is built with kind 1 from the stored back action and
                    // wrapped as a keyed composable lambda.
                    ScaffoldScreenKt.TitledScaffold(termsOfUseUiState.toolbarTitle, ComposableLambdaKt.composableLambda(composer, -171235869, new NavigationIconContent((BackNavigationAction) this.hazardMap, 1)), null, null, null, null, composer, 48);
                }
                return Unit.INSTANCE;

            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // The incoming flags are ignored, and fresh changed flags are derived from 1 for
                // the HamburgerMenu call.
                int changed = SnapshotStateKt.updateChangedFlags(1);
                HamburgerMenusKt.HamburgerMenu((Modifier.ComposeContent) this.owner, (Function2) this.hazardMap, composer2, changed);
                return Unit.INSTANCE;
        }
    }

    /**
     * Kind 1: owner holds the modifier content and hazardMap the function, and invoke casts them
     * back to these types.
     */
    public HazardMapContent(Modifier.ComposeContent composeContent, Function2 function2, int i) {
        super(2);
        this.kind = 1;
        this.owner = composeContent;
        this.hazardMap = function2;
    }
}
