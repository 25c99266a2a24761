/*
 * Provider that builds one CredentialHolderImpl when constructed and returns that same instance
 * from every get call, with INSTANCE as a shared ready-made copy.
 */
package haas;

import com.google.firebase.inject.Provider;

public final class CachedProvider implements Provider {
    public final SupplierHolders.Fixed holder;
    public static final CachedProvider INSTANCE = new CachedProvider();

    public CachedProvider() {
        CredentialHolderImpl value = new CredentialHolderImpl();
        this.holder = new SupplierHolders.Fixed<>(value);
    }

    @Override
    public final Object get() {
        return (CredentialHolder) this.holder.value;
    }
}
