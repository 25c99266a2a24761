package haas;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Collections;

import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;
import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity;

/**
 * The button of the event list's timeline row (kind 2 of the R8-merged ClickHandler, whose target
 * is the list's adapter): logs the timeline-create click, then opens the timeline at its top.
 */
public final class SettingsButtonClickListener implements View.OnClickListener {
    public final DisasterCardAdapter adapter;
    public final int kind;

    public SettingsButtonClickListener(DisasterCardAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        OneAreaEventFragment fragment = this.adapter.fragment.fragment;
        // Logged before navigating, so the log is sent even if starting the activity fails.
        AnalyticsLogger.logClick(fragment.logSender, "list", "tlcreate", "0", null);
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            TimeLineWebViewActivity.Launcher.start(activity, TimeLineTab.TOP, Collections.emptyList());
        }
    }
}
