/*
 * Moves the tutorial from the push step to the current-location step.
 */
package common;

import android.content.Intent;
import android.view.View;

import haas.AnalyticsLogger;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.WelcomeCurrentActivity;
import jp.co.weltalin.android.emg.view.WelcomePushActivity;

/**
 * The push step's button: logs the tap ("set"/"nextbtn") and goes on to the current-location
 * step, recording page 2 as the steps record theirs; the push step leaves the back stack.
 */
public final class PushButtonClickListener implements View.OnClickListener {
    private final WelcomePushActivity activity;

    public PushButtonClickListener(WelcomePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsLogger.logClick(this.activity.customLogSender, "set", "nextbtn", "0", null);
        // Page 2 is stored before the next screen starts and before this one finishes.
        this.activity.saveWelcomePageNumber(2);
        this.activity.startActivity(new Intent(this.activity.context, WelcomeCurrentActivity.class));
        // The transition is set right after startActivity so that it applies to that start. finish
        // then drops the push step, so back from the next step does not return here.
        this.activity.overridePendingTransition(R.anim.in_right, R.anim.out_left);
        this.activity.finish();
    }
}
