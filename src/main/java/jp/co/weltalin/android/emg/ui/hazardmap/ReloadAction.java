/*
 * Reload handler for the hazard-map screen. It asks the view model to fetch hazard-map data again
 * for the activity's jisCode, then logs a "detail"/"reload" click.
 */
package jp.co.weltalin.android.emg.ui.hazardmap;

import haas.AnalyticsLogger;
import haas.Intrinsics;
import haas.LambdaBase;
import haas.NoArgFunction;
import kotlin.Unit;

import jp.co.weltalin.android.customlog.CustomLogSender;

public final class ReloadAction extends LambdaBase implements NoArgFunction {
    public final DisasterTypeSelectActivity activity;

    @Override // haas.NoArgFunction
    public final Object invoke() {
        DisasterTypeSelectActivity disasterTypeSelectActivity = this.activity;
        // The fetch is requested before the logger check, so it still goes out when
        // customLogSender is unset.
        disasterTypeSelectActivity.getViewModel().fetchHazardMapData(disasterTypeSelectActivity.jisCode);
        CustomLogSender customLogSender = disasterTypeSelectActivity.customLogSender;
        if (customLogSender != null) {
            AnalyticsLogger.logClick(customLogSender, "detail", "reload", "0", null);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("customLogSender");
        throw null;
    }

    public ReloadAction(DisasterTypeSelectActivity disasterTypeSelectActivity) {
        super(0);
        this.activity = disasterTypeSelectActivity;
    }
}
