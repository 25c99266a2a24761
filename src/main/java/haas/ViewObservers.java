/*
 * One static call that registers a pre-draw listener on the view's current ViewTreeObserver.
 */
package haas;

import android.view.View;
import android.view.ViewTreeObserver;

/** Adds a pre-draw observer to a view's tree (the push history list's HistoryListObserver). */
public final class ViewObservers {
    private ViewObservers() {
    }

    /**
     * The listener stays registered until it removes itself, and returning false from onPreDraw
     * cancels that frame's drawing.
     */
    public static void add(View view, ViewTreeObserver.OnPreDrawListener listener) {
        view.getViewTreeObserver().addOnPreDrawListener(listener);
    }
}
