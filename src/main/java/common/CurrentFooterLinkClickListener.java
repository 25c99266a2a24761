/*
 * Handles a tap on the current-location step's footer link: logs it as location/link, then hands
 * the tap to a LocationNoticeSpan, whose click opens the page.
 */
package common;

import android.view.View;

import haas.AnalyticsLogger;
import haas.LocationNoticeSpan;
import jp.co.weltalin.android.emg.view.WelcomeCurrentActivity;

/** The current-location step's footer link: the app's page about the current location opens. */
public final class CurrentFooterLinkClickListener implements View.OnClickListener {
    private final WelcomeCurrentActivity activity;

    public CurrentFooterLinkClickListener(WelcomeCurrentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Logging comes first, so the tap is counted even if opening the page fails.
        AnalyticsLogger.logClick(this.activity.customLogSender, "location", "link", "0", null);
        new LocationNoticeSpan(this.activity).onClick(view);
    }
}
