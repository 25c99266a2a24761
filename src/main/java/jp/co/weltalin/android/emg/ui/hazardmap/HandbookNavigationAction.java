/*
 * Opens the disaster handbook screen from the hazard-map screen and then logs an "f_nav"/"to_top"
 * click. The current activity is not finished, unlike the back action, so it stays below the
 * handbook unless CLEAR_TOP removes it.
 */
package jp.co.weltalin.android.emg.ui.hazardmap;

import android.content.Intent;

import haas.AnalyticsLogger;
import haas.Intrinsics;
import haas.LambdaBase;
import haas.NoArgFunction;
import kotlin.Unit;

import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.emg.view.disaster_handbook.DisasterHandbookActivity;

public final class HandbookNavigationAction extends LambdaBase implements NoArgFunction {
    public final DisasterTypeSelectActivity activity;

    @Override // haas.NoArgFunction
    public final Object invoke() {
        DisasterTypeSelectActivity disasterTypeSelectActivity = this.activity;
        Intent intent = new Intent(disasterTypeSelectActivity, DisasterHandbookActivity.class);
        // If a DisasterHandbookActivity is already in the task, the activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Together with CLEAR_TOP, the existing handbook instance is reused instead of being
        // recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The activity starts before the logger check, so navigation happens even when
        // customLogSender is unset and an exception is thrown afterward.
        disasterTypeSelectActivity.startActivity(intent);
        CustomLogSender customLogSender = disasterTypeSelectActivity.customLogSender;
        if (customLogSender != null) {
            AnalyticsLogger.logClick(customLogSender, "f_nav", "to_top", "0", null);
            return Unit.INSTANCE;
        }
        // Reached only when customLogSender was never assigned, and the method then ends by
        // throwing.
        Intrinsics.throwUninitializedPropertyAccessException("customLogSender");
        throw null;
    }

    public HandbookNavigationAction(DisasterTypeSelectActivity disasterTypeSelectActivity) {
        super(0);
        this.activity = disasterTypeSelectActivity;
    }
}
