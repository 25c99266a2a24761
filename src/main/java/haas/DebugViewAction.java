/*
 * A Runnable bound to a view and a kind. Only kind 1 acts: it looks up the page-view label under
 * the view and sets its text to "pageview". Every other kind does nothing.
 */
package haas;

import android.view.View;
import android.widget.TextView;

import jp.co.weltalin.android.emg.R;

/** Kind 1: marks in the debug overlay that a page view was logged. */
public final class DebugViewAction implements Runnable {
    public final View view;
    public final int kind;

    public DebugViewAction(final View view, final int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            final TextView label = this.view.findViewById(R.id.ual_debug_pageview);
            if (label != null) {
                label.setText("pageview");
            }
        }
    }
}
