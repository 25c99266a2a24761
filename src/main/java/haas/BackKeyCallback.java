/*
 * Intercepts the back key for the drill web view screen. The callback is created enabled, logs a
 * navigation back-key click and a drill close-key click through the activity's log sender, and
 * then shows the exit dialog instead of leaving directly.
 */
package haas;

import androidx.activity.OnBackPressedCallback;

import jp.co.weltalin.android.emg.view.WebViewDrillActivity;

public final class BackKeyCallback extends OnBackPressedCallback {
    public final WebViewDrillActivity activity;

    public BackKeyCallback(WebViewDrillActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        WebViewDrillActivity activity = this.activity;
        AnalyticsLogger.logClickDefault(activity.customLogSender, "f_nav", "back_key");
        AnalyticsLogger.logClickDefault(activity.customLogSender, "drillevt", "key_cls");
        WebViewDrillActivity.showExitDialog(activity);
    }
}
