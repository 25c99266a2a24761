/*
 * Reacts to the damage option by logging a click with the strings "list", "status" and "1" plus
 * the caller's parameter map, then asking the activity's presenter's view to handle a status tap.
 * The map is kept by reference, so entries the caller adds later are logged too.
 */
package haas;

import android.view.View;

import java.util.HashMap;

import jp.co.weltalin.android.emg.ui.safety.PostSafetyActivity;

/**
 * The safety post screen's "damage" option (the member of the R8-merged ClickHandler7, kind 0):
 * logs the click, then tells the presenter's view.
 */
public final class DamageOptionClickListener implements View.OnClickListener {
    public final PostSafetyActivity activity;
    public final HashMap<String, String> params;

    public DamageOptionClickListener(PostSafetyActivity activity, HashMap<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        // The click is logged before the presenter's view is told, so the log entry is written
        // even if that call throws.
        AnalyticsLogger.logClick(activity.customLogSender, "list", "status", "1", params);
        activity.getPresenter().view.onStatusClicked();
    }
}
