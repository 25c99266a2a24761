/*
 * Forwards a dialog's cancellation to the presenter of the area settings activity given at
 * construction; the dialog interface passed in is ignored.
 */
package haas;

import android.content.DialogInterface;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;

public final class AreaSettingsCancelListener implements DialogInterface.OnCancelListener {

    public final AreaSettingsActivity activity;

    public AreaSettingsCancelListener(final AreaSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        // The presenter is read when the cancel happens, not at construction, so it only has to be
        // set by then.
        activity.presenter.onCancel();
    }
}
