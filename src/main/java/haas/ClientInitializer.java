/*
 * A worker thread that asks Play services for the advertising-id info and stores it in
 * ClientRegistry; the registry's initializing flag is cleared in finally, whether or not the call
 * succeeded.
 */
package haas;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/** Fetches the advertising-id client's answer on its own thread into the registry. */
public final class ClientInitializer extends Thread {
    private final Context context;
    private final ClientRegistry registry;

    public ClientInitializer(Context context, ClientRegistry registry) {
        this.context = context.getApplicationContext();
        this.registry = registry;
    }

    @Override
    public void run() {
        // getAdvertisingIdInfo blocks, which is why it runs on this thread; any failure is logged
        // and the registry's client is left as it was.
        try {
            registry.setClient(AdvertisingIdClient.getAdvertisingIdInfo(context));
        } catch (Exception e) {
            Logger.log(e);
        } finally {
            registry.setInitializing(false);
        }
    }
}
