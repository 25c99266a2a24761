/*
 * Contract for looking up, checking and storing StoreEntry values by string key.
 */
package haas;

public interface KeyValueStore {
    StoreEntry getStore(String key);

    boolean hasStore(String key);

    void putStore(String key, StoreEntry entry);
}
