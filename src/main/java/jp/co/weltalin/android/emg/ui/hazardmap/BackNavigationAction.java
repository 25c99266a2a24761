/*
 * Back-arrow handler for the hazard-map disaster-type screen. It finishes the activity and then
 * logs an "h_nav"/"back" click.
 */
package jp.co.weltalin.android.emg.ui.hazardmap;

import haas.AnalyticsLogger;
import haas.Intrinsics;
import haas.LambdaBase;
import haas.NoArgFunction;
import kotlin.Unit;

import jp.co.weltalin.android.customlog.CustomLogSender;

public final class BackNavigationAction extends LambdaBase implements NoArgFunction {
    public final DisasterTypeSelectActivity activity;

    @Override // haas.NoArgFunction
    public final Object invoke() {
        DisasterTypeSelectActivity disasterTypeSelectActivity = this.activity;
        // finish runs before the logger check, so the screen still closes when customLogSender is
        // unset and an exception follows.
        disasterTypeSelectActivity.finish();
        CustomLogSender customLogSender = disasterTypeSelectActivity.customLogSender;
        if (customLogSender != null) {
            AnalyticsLogger.logClick(customLogSender, "h_nav", "back", "0", null);
            return Unit.INSTANCE;
        }
        // Reached only when customLogSender is null; the following throw null means the method
        // never returns normally here.
        Intrinsics.throwUninitializedPropertyAccessException("customLogSender");
        throw null;
    }

    public BackNavigationAction(DisasterTypeSelectActivity disasterTypeSelectActivity) {
        super(0);
        this.activity = disasterTypeSelectActivity;
    }
}
