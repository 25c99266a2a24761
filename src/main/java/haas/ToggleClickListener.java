/*
 * Runs one click on the safety-post screen's close button: it casts the stored target to that
 * screen, sends a click log with s_share set to other, and finishes the screen.
 */
package haas;

import android.view.View;

import java.util.HashMap;

import jp.co.weltalin.android.emg.ui.safety.PostSafetyActivity;

/**
 * Close button of the safety-post screen (kind 6): logs the footer's "clsbtn" link, the one that
 * PostSafetyActivity.sendPageLog announces, then closes the screen without posting.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ToggleClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // target must be the PostSafetyActivity; any other object makes this cast throw
        // ClassCastException.
        PostSafetyActivity activity = (PostSafetyActivity) target;
        HashMap<String, String> params = new HashMap<>();
        params.put("s_share", "other");
        AnalyticsLogger.logClick(activity.customLogSender, "f_nav", "clsbtn", "0", params);
        activity.finish();
    }
}
