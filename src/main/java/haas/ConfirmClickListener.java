/*
 * Dialog click listener that, for whichever button was pressed, calls owner.confirm with the key
 * and activity it was built with.
 */
package haas;

import android.content.DialogInterface;

import jp.co.weltalin.android.emg.view.BaseActivity;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ConfirmOwner owner;
    public final String key;
    public final BaseActivity activity;

    public ConfirmClickListener(ConfirmOwner owner, String key, BaseActivity activity) {
        this.owner = owner;
        this.key = key;
        this.activity = activity;
    }

    /**
     * The which argument is never read, so positive, negative and neutral buttons all lead to the
     * same confirm call.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseActivity activity = this.activity;
        owner.confirm(key, activity);
    }
}
