/*
 * Holds the push step's button disabled while it fades in, and enables it when the animation ends,
 * so it can't be tapped while half-shown.
 */
package common;

import android.view.animation.Animation;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.WelcomePushActivity;

/** The push step's button fades in; it can be tapped once the fade has ended. */
public final class PushButtonAnimationListener implements Animation.AnimationListener {
    private final WelcomePushActivity activity;

    public PushButtonAnimationListener(WelcomePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The button is found by id on each call, so the view must already be in the screen's
        // layout when the fade ends.
        this.activity.findViewById(R.id.welcome_button).setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
