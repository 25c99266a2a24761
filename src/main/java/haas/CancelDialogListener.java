/*
 * Logs a click through the detail activity's custom log sender when the dialog is cancelled, using
 * the labels "raindlg", "cncl" and "1" and null as the last argument.
 */
package haas;

import android.content.DialogInterface;

import jp.co.weltalin.android.emg.view.DetailActivity;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final DetailActivity activity;

    public CancelDialogListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        AnalyticsLogger.logClick(this.activity.customLogSender, "raindlg", "cncl", "1", null);
    }
}
