/*
 * Keeps the drill activity so that a click can log through its customLogSender and then finish it.
 */
package haas;

import android.content.DialogInterface;

import jp.co.weltalin.android.emg.view.WebViewDrillActivity;

/**
 * "Yes" in the drill's exit dialog: logged, then the drill closes.
 */
public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final WebViewDrillActivity activity;

    public ExitConfirmListener(WebViewDrillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Logging comes first, so the event is recorded before the activity finishes.
        AnalyticsLogger.logClickDefault(this.activity.customLogSender, "drillevt", "cls_ok");
        this.activity.finish();
    }
}
