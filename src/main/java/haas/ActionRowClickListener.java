/*
 * Decides where the home-link row sends the user from the link state resolved at each click: a
 * user who is not logged in is handed to the fragment's listener, and any other state opens the
 * timeline on its top tab with an empty list.
 */
package haas;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Collections;

import jp.co.weltalin.android.emg.fragment.EventOpener;
import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;
import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity;

/**
 * The button of the event list's home-link row (its texts follow AlertStatusResolver's state):
 * without a login it asks the host for the login, otherwise it opens the timeline, where the home
 * area is set and linked. (The adapter named it ActionClickListener, the name of an R8-merged
 * listener of other screens that stays out of the build.)
 */
public final class ActionRowClickListener extends BaseClickListener {
    public final EventOpener opener;

    public ActionRowClickListener(EventOpener opener) {
        this.opener = opener;
    }

    @Override
    public void onViewClicked(View view) {
        OneAreaEventFragment fragment = this.opener.fragment;
        if (AlertStatusResolver.resolve(this.opener.context) == LinkStatus.LinkState.NO_LOGIN) {
            // With no listener attached, a click from a logged-out user does nothing.
            if (fragment.listener != null) {
                fragment.listener.onLoginRequested();
            }
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        // A fragment that has left its activity gets null here, so a late click is ignored.
        if (activity != null) {
            TimeLineWebViewActivity.Launcher.start(activity, TimeLineTab.TOP, Collections.emptyList());
        }
    }
}
