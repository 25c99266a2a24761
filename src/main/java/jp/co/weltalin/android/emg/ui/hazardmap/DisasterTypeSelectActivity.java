package jp.co.weltalin.android.emg.ui.hazardmap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewModelProvider;

import jp.co.weltalin.android.emg.view.BaseActivity;

/**
 * The hazard map's disaster-type screen for one city ("JIS_CODE"): the older version hosted a
 * fragment with its presenter and repository; this one shows {@link HazardMapContent} over its
 * {@link DisasterTypeSelectViewModel}, which loads the city's hazard maps.
 */
public class DisasterTypeSelectActivity extends BaseActivity {
    public static final Companion Companion = new Companion();

    public String jisCode;
    public DisasterTypeSelectViewModel viewModel;

    public static final class Companion {
        /** Opens the screen for the city with this JIS code. */
        public final void start(Activity activity, String jisCode) {
            activity.startActivity(new Intent(activity, DisasterTypeSelectActivity.class).putExtra("JIS_CODE", jisCode));
        }
    }

    public final DisasterTypeSelectViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    public final void onPointerCaptureChanged(boolean z10) {
    }

    public final void onSetupComplete() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initLogging();
        // Null when the launching intent carries no "JIS_CODE" extra.
        String stringExtra = getIntent().getStringExtra("JIS_CODE");
        this.jisCode = stringExtra;
        this.viewModel = new ViewModelProvider(this).get(DisasterTypeSelectViewModel.class);
        ComposeView composeView = new ComposeView(this);
        composeView.setContent((kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(-1439883920, true, new HazardMapContent(this)));
        setContentView(composeView);
        // The view model outlives a recreation: only a fresh one loads.
        if (this.viewModel.state.getValue().isLoading) {
            this.viewModel.fetchCityByJisCode(stringExtra);
            this.viewModel.fetchHazardMapData(stringExtra);
        }
    }
}
