/*
 * Saves and restores the states of all handles under one StateRegistry entry. saveState merges
 * previously restored entries with every live handle's bundle from the lazily created
 * HandlesViewModel. performRestore takes this provider's entry from the registry once and merges
 * it into restoredState. restored blocks repeat restores until the next saveState clears it.
 */
package haas;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;

public final class SavedStateHandlesProvider implements StateRegistry.StateProvider {
    /**
     * The view model is not fetched at construction, only on the first getValue.
     */
    public final LazyValue handlesProvider$delegate;
    public boolean restored;
    public final StateRegistry registry;
    /**
     * The merged restored entries, kept so that keys of handles not yet recreated still get saved.
     */
    public Bundle restoredState;

    public SavedStateHandlesProvider(final StateRegistry savedStateRegistry, final StoreOwner viewModelStoreOwner) {
        LazyValue delegate;
        Checks.checkNotNull("savedStateRegistry", savedStateRegistry);
        this.registry = savedStateRegistry;
        delegate = AnimatorAdapter.lazyOf(new ProviderInitializer(viewModelStoreOwner));
        this.handlesProvider$delegate = delegate;
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle;
        final Bundle bundleOf = new Bundle();
        // Restored entries go in first, so a live handle with the same key overwrites them. With
        // restored "a" and "b" and a live handle "a", the bundle holds the new "a" and the old
        // "b".
        Bundle bundle2 = this.restoredState;
        if (bundle2 != null) {
            bundleOf.putAll(bundle2);
        }
        final Set<Map.Entry> entrySet = (Set<Map.Entry>) ((HandlesViewModel) this.handlesProvider$delegate.getValue()).handles.entrySet();
        for (Map.Entry entry : entrySet) {
            Object key = entry.getKey();
            final String str = (String) key;
            Object value = entry.getValue();
            final StateHandle handle = (StateHandle) value;
            bundle = handle.provider.saveState();
            // A handle whose save returns Bundle.EMPTY adds no key.
            if (!Checks.areEqual(bundle, Bundle.EMPTY)) {
                bundleOf.putBundle(str, bundle);
            }
        }
        // Clearing the flag lets the next performRestore read the registry again.
        this.restored = false;
        return bundleOf;
    }

    public final void performRestore() {
        Bundle bundle;
        if (!this.restored) {
            // The registry entry may be null, in which case only earlier restored state is kept.
            bundle = this.registry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            final Bundle bundleOf = new Bundle();
            Bundle bundle2 = this.restoredState;
            if (bundle2 != null) {
                bundleOf.putAll(bundle2);
            }
            if (bundle != null) {
                // Registry entries override earlier ones with the same key.
                bundleOf.putAll(bundle);
            }
            this.restoredState = bundleOf;
            this.restored = true;
            // Reading the lazy value makes sure the view model exists.
            HandlesViewModel viewModel = (HandlesViewModel) this.handlesProvider$delegate.getValue();
        }
    }
}
