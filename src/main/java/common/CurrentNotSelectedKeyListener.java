/*
 * Makes the back key on the "location not set" notice do what the notice's OK button does.
 */
package common;

import android.content.DialogInterface;
import android.view.KeyEvent;

import jp.co.weltalin.android.emg.view.WelcomeCurrentActivity;

/** Back on the "current location not set" notice acts as its OK button. */
public final class CurrentNotSelectedKeyListener implements DialogInterface.OnKeyListener {
    private final WelcomeCurrentActivity activity;

    public CurrentNotSelectedKeyListener(WelcomeCurrentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Other keys return false, so the dialog handles them as usual.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Both the down and the up of back are consumed, so the dialog's own cancel does not run.
        // Only the up acts, so one press stores the setting and moves on once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            new CurrentNotSelectedOkListener(this.activity).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        return true;
    }
}
