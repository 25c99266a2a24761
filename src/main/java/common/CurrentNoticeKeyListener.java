/*
 * Gives the back key on the location-off notice the cancel button's effect, so leaving the notice
 * by back also leads to the "location not set" notice.
 */
package common;

import android.content.DialogInterface;
import android.view.KeyEvent;

import jp.co.weltalin.android.emg.view.WelcomeCurrentActivity;

/** Back on the location-off notice declines it, as its cancel button does. */
public final class CurrentNoticeKeyListener implements DialogInterface.OnKeyListener {
    private final WelcomeCurrentActivity activity;

    public CurrentNoticeKeyListener(WelcomeCurrentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Down and up of back both return true, which keeps the dialog from cancelling itself.
        // Acting only on the up runs the decline once per press, after the dialog is dismissed.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            new CurrentNoticeCancelListener(this.activity).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        return true;
    }
}
