package haas;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import jp.co.weltalin.android.emg.ui.hazardmap.BackNavigationAction;

/**
 * The hazard map scaffold's top bar: the city's name (the screen's title until it is known) and
 * the back button (the primary button content, the back icon), which runs the back action.
 */
public final class ScaffoldTopBar extends LambdaBase implements Function2 {
    public final DisasterTypeUiState state;
    public final BackNavigationAction back;

    public ScaffoldTopBar(DisasterTypeUiState state, BackNavigationAction back) {
        super(2);
        this.state = state;
        this.back = back;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int changed = ((Number) o1).intValue();
        if ((changed & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String cityName = this.state.cityName;
            String title = cityName.length() > 0 ? cityName : ViewFinder.stringResource(jp.co.weltalin.android.emg.R.string.hazard_map_title, composer);
            ScaffoldComposables.topBar(title, this.back, (Function2) ButtonStyles.primaryButtonStyle, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
