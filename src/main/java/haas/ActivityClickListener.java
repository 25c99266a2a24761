/*
 * Runs one of two screen actions on a click, chosen by the integer kind fixed at construction. It
 * casts the stored host and data to whatever that action needs. Kind 0 logs a status-list click
 * from the post-safety screen and tells its view a status was chosen. Any other kind logs a
 * timeline event from settings and opens the timeline screen.
 */
package haas;

import android.view.View;

import java.util.HashMap;

import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity;
import jp.co.weltalin.android.emg.ui.safety.PostSafetyActivity;
import jp.co.weltalin.android.emg.view.BaseActivity;
import jp.co.weltalin.android.emg.view.SettingsActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivity host;
    public final Object data;

    /**
     * The kind must match the runtime types: kind 0 needs a PostSafetyActivity host with HashMap
     * data, any other kind a SettingsActivity host with LinkStatus data, or onClick throws
     * ClassCastException.
     */
    public ActivityClickListener(BaseActivity baseActivity, Object obj, int i) {
        this.kind = i;
        host = baseActivity;
        data = obj;
    }

    @Override
    public final void onClick(View view) {
        Object data = this.data;
        BaseActivity baseActivity = this.host;
        switch (kind) {
            case 0: {
                PostSafetyActivity postSafetyActivity = (PostSafetyActivity) baseActivity;
                HashMap map = (HashMap) data;
                AnalyticsLogger.logClick(postSafetyActivity.customLogSender, "list", "status", "2", map);
                postSafetyActivity.getPresenter().view.onStatusSelected();
                return;
            }
            default: {
                SettingsActivity settingsActivity = (SettingsActivity) baseActivity;
                HashMap h = new HashMap();
                LinkStatus linkStatus = (LinkStatus) data;
                // The linked flag travels as a string, so a linked status gives link=1 next to its
                // jis value, an unlinked one link=0.
                h.put("link", linkStatus.linked ? "1" : "0");
                h.put("jis", linkStatus.jis);
                settingsActivity.logHomeEvent("timeline", h);
                boolean z = TimeLineWebViewActivity.needsReload;
                TimeLineWebViewActivity.Launcher.start(settingsActivity, TimeLineTab.TOP, java.util.Collections.emptyList());
                return;
            }
        }
    }
}
