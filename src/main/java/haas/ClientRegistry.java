/*
 * One eagerly created registry that ClientInitializer fills from its worker thread; both fields
 * are volatile, so the main thread sees the stored info and the cleared flag without locking.
 */
package haas;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The advertising-id client's answer, fetched once off the main thread (ClientInitializer) when
 * the disaster map resumes; null until it is fetched.
 */
public final class ClientRegistry {
    private static final ClientRegistry INSTANCE = new ClientRegistry();

    private volatile AdvertisingIdClient.Info client;
    private volatile boolean initializing;

    public static ClientRegistry getInstance() {
        return INSTANCE;
    }

    public AdvertisingIdClient.Info getClient() {
        return client;
    }

    public void setClient(AdvertisingIdClient.Info client) {
        this.client = client;
    }

    public boolean isInitializing() {
        return initializing;
    }

    /**
     * ClientInitializer sets this to false in its finally block, so even a failed fetch clears the
     * flag, while getClient may still return null.
     */
    public void setInitializing(boolean initializing) {
        this.initializing = initializing;
    }
}
