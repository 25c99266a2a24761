/*
 * Holds the activity so that a tap can reach activity.presenter at click time. The stored kind and
 * the which index do not change what happens.
 */
package haas;

import android.content.DialogInterface;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;

/** The area confirmation dialog's cancel button: reported to the screen's presenter. */
public final class ConfirmNegativeListener implements DialogInterface.OnClickListener {
    public final AreaSettingsActivity activity;
    public final int kind;

    public ConfirmNegativeListener(AreaSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.presenter.onCancel();
    }
}
