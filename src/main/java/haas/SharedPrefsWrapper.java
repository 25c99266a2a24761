/*
 * Extends EncryptedPreferenceStore with one read, the int stored under the migration_version key
 * of the store's underlying preferences; it adds nothing else.
 */
package haas;

/**
 * The login SDK's common store ("YConnectSecretCommon"): raw and encrypted values, and the
 * version of the storage layout that AccountSecretStore.migrate brings it to.
 */
public final class SharedPrefsWrapper extends EncryptedPreferenceStore {

    /**
     * The layout version written by the last migration step; 0 for a store never migrated.
     */
    public final int getMigrationVersion() {
        return this.prefs.getInt("migration_version", 0);
    }
}
