/*
 * Implementations receive the pressed button's action string together with the activity that
 * showed the dialog.
 */
package haas;

import jp.co.weltalin.android.emg.view.BaseActivity;

/** Receives the action of the dialog button that was pressed. */
public interface ConfirmOwner {
    void confirm(String action, BaseActivity activity);
}
