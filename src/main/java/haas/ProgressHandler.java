/*
 * Shows and dismisses a progress dialog fragment on an activity from handler messages: what 1
 * shows it and what 2 dismisses it. While pending is set, handleMessage queues copies instead of
 * acting, and resume drains that queue in arrival order through processMessage. The activity and
 * the current fragment are shared state, and nothing happens while the activity is null or
 * destroyed.
 */
package haas;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Vector;

public final class ProgressHandler extends Handler {

    public FragmentActivity activity;
    public boolean pending;
    public ProgressDialogFragment progressFragment;
    public final Vector<Message> pendingMessages = new Vector();


    public final void resume() {
        this.pending = false;
        // Takes from the head each time so queued messages replay oldest first.
        while (this.pendingMessages.size() > 0) {
            Message elementAt = this.pendingMessages.elementAt(0);
            this.pendingMessages.removeElementAt(0);
            processMessage(elementAt);
        }
    }

    public final void processMessage(Message message) {
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity != null) {
            if (fragmentActivity.isDestroyed()) {
                return;
            }
            int what = message.what;
            if (what != 1) {
                if (what == 2 && this.progressFragment != null) {
                    this.progressFragment.dismissAllowingStateLoss();
                    this.progressFragment = null;
                    return;
                }
                return;
            }
            // Only one dialog at a time: a second show request is ignored until a dismiss clears
            // the field.
            if (this.progressFragment != null) {
                return;
            }
            FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
            Bundle bundle = new Bundle();
            Object obj = message.obj;
            // A null obj falls back to the default loading text.
            bundle.putString("Message", obj != null ? (String) obj : "読み込み中...");
            this.progressFragment = new ProgressDialogFragment();
            this.progressFragment.setArguments(bundle);
            supportFragmentManager.beginTransaction().add(this.progressFragment, "progress").commitAllowingStateLoss();
        }
    }

    @Override
    public final void handleMessage(Message message) {
        if (this.pending) {
            Message message2 = new Message();
            // A copy is kept because the looper recycles the original once handleMessage returns.
            message2.copyFrom(message);
            this.pendingMessages.add(message2);
            return;
        }
        processMessage(message);
    }
}
