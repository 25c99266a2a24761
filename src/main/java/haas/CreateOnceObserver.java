/*
 * Lifecycle observer that performs exactly one saved-state restore. On ON_CREATE it unregisters
 * itself and calls performRestore on the provider. Any other event throws IllegalStateException.
 */
package haas;


import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
public final class CreateOnceObserver implements LifecycleEventObserver {
    public final SavedStateHandlesProvider provider;

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            // The observer is removed before restoring so that later lifecycle events never reach
            // the throw below.
            source.getLifecycle().removeObserver(this);
            this.provider.performRestore();
            return;
        }
        throw new IllegalStateException("Next event must be ON_CREATE, it was " + event);
    }

    public CreateOnceObserver(SavedStateHandlesProvider savedStateHandlesProvider) {
        this.provider = savedStateHandlesProvider;
    }
}
