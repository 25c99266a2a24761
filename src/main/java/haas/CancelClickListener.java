package haas;

import android.content.DialogInterface;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;

/**
 * Dialog button listener whose only action, for every kind, is to cancel the dialog.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Both branches cancel; kind 0 only reads the default order first.
        switch (this.kind) {
            case 0:
                int order = AreaSettingsActivity.DEFAULT_ORDER;
                dialogInterface.cancel();
                return;
            default:
                dialogInterface.cancel();
                return;
        }
    }
}
