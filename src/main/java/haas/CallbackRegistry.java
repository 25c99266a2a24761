/*
 * Tracks MenuItemProvider listeners and, for each, an optional binding that ties an observer to a
 * lifecycle source. Removing a provider drops it from both collections, detaches its observer from
 * the lifecycle, and then runs the onEmpty callback.
 */
package haas;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackRegistry {
    public final Runnable onEmpty;
    public final CopyOnWriteArrayList<MenuItemProvider> listeners = new CopyOnWriteArrayList<>();
    public final HashMap bindings = new HashMap<>();

    public static final class ListenerBinding {
        public final LifecycleSource lifecycle;
        public LifecycleListener observer;

        public ListenerBinding(LifecycleSource lifecycle, LifecycleListener observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
            // Building a binding registers the observer at once, so it stays attached until
            // removeListener detaches it.
            lifecycle.addListener(observer);
        }
    }

    public CallbackRegistry(Runnable runnable) {
        this.onEmpty = runnable;
    }

    public final void removeListener(MenuItemProvider provider) {
        this.listeners.remove(provider);
        ListenerBinding listenerBinding = (ListenerBinding) this.bindings.remove(provider);
        if (listenerBinding != null) {
            listenerBinding.lifecycle.removeListener(listenerBinding.observer);
            // Clearing the observer after detaching means the binding no longer holds the
            // observer.
            listenerBinding.observer = null;
        }
        // onEmpty runs after every removal, even when the provider was never registered or other
        // listeners remain.
        this.onEmpty.run();
    }
}
