/*
 * Runs the OK tap of the area confirmation dialog in a fixed order: log the click, put up a
 * progress dialog, then start AreaStore.addArea with a SettingsDialogListener for the same
 * activity.
 */
package haas;

import android.content.DialogInterface;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;
import jp.co.weltalin.android.emg.view.SettingsDialogListener;

/**
 * The area confirmation dialog's OK button: stores and registers the picked area
 * (AreaStore.addArea); the registration's end goes to the screen's presenter (SettingsDialogListener).
 */
public final class ConfirmPositiveListener implements DialogInterface.OnClickListener {
    public final AreaSettingsActivity activity;
    public final int kind;

    public ConfirmPositiveListener(AreaSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsLogger.logClick(activity.customLogSender, "dlg", "okbtn", "0", null);
        // The progress dialog goes up before addArea starts, so it is already showing whenever the
        // listener reports the end.
        activity.showProgressDialog("\u767b\u9332\u4e2d", false, null);
        // pendingArea is read at tap time, so the stored area is the one that was picked when OK
        // was pressed.
        AreaStore.addArea(activity.getApplicationContext(), activity.pendingArea, new SettingsDialogListener(activity));
    }
}
