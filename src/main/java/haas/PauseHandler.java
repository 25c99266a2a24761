/*
 * Runs loading-dialog commands on the main looper, but only while an activity is set and the
 * screen isn't paused. handleMessage either stores a copy of the message, or adds or dismisses the
 * dialog fragment under one tag. resume clears the pause and sends the stored copies back through
 * the queue in their order.
 */
package haas;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens and closes the login screens' loading dialog: message 1 shows it (its obj, when a
 * String, is the text), message 2 closes it. While the screen is paused, or has no activity set,
 * the messages are held and {@link #resume()} delivers them in order, so no fragment transaction
 * runs after the activity saved its state.
 */
public final class PauseHandler extends Handler {

    private static final String TAG = "progress";

    public FragmentActivity activity;

    public boolean paused;

    private final List<Message> held = new ArrayList<>();

    public PauseHandler() {
        // Bound to the main looper, so the fragment transactions run on the main thread.
        super(Looper.getMainLooper());
    }

    public final void resume() {
        this.paused = false;
        // Resent copies arrive later through handleMessage, so a pause before they arrive stores
        // them again.
        while (!this.held.isEmpty() && this.activity != null && !this.paused) {
            Message message = this.held.remove(0);
            sendMessage(message);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.paused || this.activity == null) {
            Message copy = new Message();
            // The looper recycles msg after handleMessage returns, so the held entry must be a
            // separate Message.
            copy.copyFrom(msg);
            this.held.add(copy);
            return;
        }
        switch (msg.what) {
            case 1:
                // If a dialog already exists under the tag, message 1 does nothing, so repeated
                // show messages still give one dialog.
                if (this.activity.getSupportFragmentManager().findFragmentByTag(TAG) != null) {
                    return;
                }
                Bundle args = new Bundle();
                args.putString("Message", msg.obj instanceof String ? (String) msg.obj : "読み込み中...");
                ProgressDialogFragment dialog = new ProgressDialogFragment();
                dialog.setArguments(args);
                // commitNow adds the fragment before it returns, so a close message handled right
                // after finds it by tag.
                this.activity.getSupportFragmentManager().beginTransaction().add(dialog, TAG).commitNowAllowingStateLoss();
                break;
            case 2:
                Fragment shown = this.activity.getSupportFragmentManager().findFragmentByTag(TAG);
                // With no dialog shown, message 2 does nothing.
                if (shown instanceof DialogFragment) {
                    ((DialogFragment) shown).dismissAllowingStateLoss();
                }
                break;
            default:
                break;
        }
    }
}
