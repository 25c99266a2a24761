/*
 * Handles a dialog button click by logging a "drillevt"/"cls_ok" click against the activity's page
 * event and then finishing the activity.
 */
package haas;

import android.content.DialogInterface;

import jp.co.weltalin.android.emg.view.WebViewDrillActivity;

public final class DrillCloseClickListener implements DialogInterface.OnClickListener {
    public final WebViewDrillActivity activity;

    public DrillCloseClickListener(WebViewDrillActivity webViewDrillActivity) {
        this.activity = webViewDrillActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WebViewDrillActivity webViewDrillActivity = this.activity;
        // The which argument is ignored, so any button logs and then closes the activity.
        AnalyticsLogger.logClickDefault(webViewDrillActivity.pageEvent, "drillevt", "cls_ok");
        webViewDrillActivity.finish();
    }
}
