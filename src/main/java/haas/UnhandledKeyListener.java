/*
 * Adapts the platform's unhandled-key callback to a handler. The view and the key event are
 * ignored, and the handler's boolean is returned, where true marks the event as consumed.
 */
package haas;

import android.view.KeyEvent;
import android.view.View;

public final class UnhandledKeyListener implements View.OnUnhandledKeyEventListener {
    public final ViewSupport.UnhandledKeyHandler handler;

    public UnhandledKeyListener(ViewSupport.UnhandledKeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onUnhandledKeyEvent(View view, KeyEvent keyEvent) {
        return this.handler.handle();
    }
}
