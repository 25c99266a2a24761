/*
 * Sets a line of text in the tracker's debug view when it is run, typically after being posted.
 */
package haas;

import android.view.View;
import android.widget.TextView;

import jp.co.weltalin.android.emg.R;

/** Kind 0: shows the visible-element text of a visibility pass in the tracker's debug overlay. */
public final class UpdateDebugViewTask implements Runnable {
    public final int kind;
    public final ViewabilityTracker tracker;
    public final String text;

    public UpdateDebugViewTask(final int kind, final ViewabilityTracker tracker, final String text) {
        this.kind = kind;
        this.tracker = tracker;
        this.text = text;
    }

    @Override
    public final void run() {
        // debugView is read when the task runs, not when it is made, so a view removed in between
        // is skipped.
        final View debugView = this.tracker.debugView;
        // Any other kind, a tracker without a debug view, or a layout lacking the text view makes
        // the run a no-op.
        if (this.kind == 0 && debugView != null) {
            final TextView label = debugView.findViewById(R.id.ual_debug_text);
            if (label != null) {
                label.setText(this.text);
            }
        }
    }
}
