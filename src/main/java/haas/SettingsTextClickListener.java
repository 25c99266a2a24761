/*
 * Handles a click by starting TimeLineWebViewActivity on its DEMO tab with an empty list. The
 * activity is reached through the adapter's fragment chain.
 */
package haas;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Collections;

import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity;

/**
 * The link text under the event list's timeline-create button (the card whose button
 * SettingsButtonClickListener opens at the timeline's top): opens the timeline's demo page.
 */
public final class SettingsTextClickListener implements View.OnClickListener {
    public final DisasterCardAdapter adapter;
    public final int kind;

    public SettingsTextClickListener(DisasterCardAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // getActivity() is null while the fragment is not attached to an activity. In that case
        // the click does nothing instead of starting a screen without a context.
        FragmentActivity activity = this.adapter.fragment.fragment.getActivity();
        if (activity != null) {
            TimeLineWebViewActivity.Launcher.start(activity, TimeLineTab.DEMO, Collections.emptyList());
        }
    }
}
