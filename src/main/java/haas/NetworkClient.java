/*
 * Holds one of three client setups in Object fields, chosen by constructor. These are a fetcher
 * with its converter, a converter alone, or an int kind; kind 5 opens the platform key store into
 * value. The fields never change after construction.
 */
package haas;

import java.security.KeyStore;

/**
 * The update list's source: its fetcher and the converter that reads what it fetched. Kind 5 (the
 * key store of CategoryDaoImpl's key slots) holds the platform's AndroidKeyStore, loaded, in value.
 */
public class NetworkClient {
    public final Object fetcher;
    public final Object converter;
    public final Object value;

    public NetworkClient(UpdateListFetcher fetcher, EnumEntriesUtil converter) {
        this.fetcher = fetcher;
        this.converter = converter;
        this.value = null;
    }

    /** The user report screens' client: the converter holds their HTTP client and the task now running. */
    public NetworkClient(JsonConverter converter) {
        this.fetcher = null;
        this.converter = converter;
        this.value = null;
    }

    public Object getConverter() {
        return converter;
    }

    public NetworkClient(int kind) {
        this.fetcher = null;
        this.converter = null;
        // Any kind but 5 leaves all three fields null.
        if (kind != 5) {
            this.value = null;
            return;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // load(null) initialises the AndroidKeyStore with no input stream, which it needs
            // before any entry can be read.
            keyStore.load(null);
            this.value = keyStore;
        } catch (Exception e) {
            // A failure ends construction with IllegalStateException, rather than giving a client
            // with a null key store.
            throw new IllegalStateException("AndroidKeyStore", e);
        }
    }
}
