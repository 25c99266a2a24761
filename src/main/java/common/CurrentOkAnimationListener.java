/*
 * Keeps the current-location step's OK button from being tapped during its fade-in: the button is
 * enabled only when the animation ends.
 */
package common;

import android.view.animation.Animation;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.WelcomeCurrentActivity;

/** The current-location step's OK button fades in; it can be tapped once the fade has ended. */
public final class CurrentOkAnimationListener implements Animation.AnimationListener {
    private final WelcomeCurrentActivity activity;

    public CurrentOkAnimationListener(WelcomeCurrentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // onAnimationEnd also runs when a started fade is cancelled, as the OK click does, so a
        // cancelled fade still leaves the button usable.
        this.activity.findViewById(R.id.welcome_button_ok).setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
