/*
 * On a tap, clears the shared PushQueue first and only then finishes the push list activity, so
 * the queue is already empty by the time the screen closes.
 */
package haas;

import android.view.View;

import jp.co.weltalin.android.emg.view.PushListActivity;

/** The push list's "clear all": empties the queue and closes the list. */
public final class ClearAllListener implements View.OnClickListener {
    public final PushListActivity activity;

    public ClearAllListener(PushListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PushQueue.shared().clearAll();
        activity.finish();
    }
}
