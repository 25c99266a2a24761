/*
 * Sends the user to the app's notification settings on a click, opening them through the
 * fragment's host activity.
 */
package haas;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;

/**
 * The button of the event list's notice that a notification channel is off: opens the app's
 * notification settings.
 */
public final class AddAreaClickListener extends BaseClickListener {
    public final OneAreaEventFragment fragment;
    public final Context context;

    public AddAreaClickListener(OneAreaEventFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onViewClicked(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        // After the fragment has left its activity, getActivity returns null and the click is
        // ignored.
        if (activity != null) {
            EventTextUtil.openAppNotificationSettings(activity);
        }
    }
}
