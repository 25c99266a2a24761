/*
 * Once an AlertDialog is shown, replaces the click handling of its positive button with an
 * AlertButtonClickListener built from the owning fragment, the alert configuration and the dialog.
 */
package haas;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import jp.co.weltalin.android.yrequiredcondition.config.AvailableAreaCheckConfiguration;

public final class AlertShowListener implements DialogInterface.OnShowListener {

    public final AvailableAreaCheckConfiguration.AlertConfig alertConfig;
    public final AvailableAreaDialogFragment owner;
    public final AlertDialog dialog;

    public AlertShowListener(AlertDialog alertDialog, AvailableAreaDialogFragment owner, AvailableAreaCheckConfiguration.AlertConfig alertConfig) {
        this.dialog = alertDialog;
        this.owner = owner;
        this.alertConfig = alertConfig;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {

        // getButton returns null when the dialog has no positive button, and then nothing is
        // installed; setting a new listener also bypasses the dialog's default click-to-dismiss.
        View button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            button.setOnClickListener(new AlertButtonClickListener(owner, alertConfig, dialog, 0));
        }


    }
}
