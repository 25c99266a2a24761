/*
 * Keeps NoArgFunction callbacks in a list guarded by its own lock; dispatchCallbacks marks the
 * queue dispatched and runs them in list order.
 */
package haas;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class BackCallbackQueue {
    public final Object lock;
    public final ArrayList callbacks;
    public boolean dispatched;

    public BackCallbackQueue(ComponentActivity.e executor, androidx.activity.a callback) {
        RH.f("executor", executor);
        this.lock = new Object();
        this.callbacks = new ArrayList();
    }

    public final void dispatchCallbacks() {
        synchronized (this.lock) {
            this.dispatched = true;
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                ((NoArgFunction) it.next()).invoke();
            }
            // Clearing after the loop keeps a second dispatch from rerunning the same callbacks.
            callbacks.clear();
            eo0 unit = eo0.a;
        }
    }
}
