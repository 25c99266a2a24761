/*
 * Keeps login secrets for one or more accounts in app-private SharedPreferences and encrypts the
 * values with one AES key, which the singleton caches in secretKey. The key is stored in the
 * common "YConnectSecretCommon" file in one of two forms: RSA-wrapped through a SecureStore when
 * the keystore_migrated flag is set, otherwise as Base64 of its bitwise-inverted bytes.
 * Per-account values go through getAccountPrefs, which maps each account identifier to a random
 * UUID held in an encrypted AccountKeyMap and opens a SecretStore for that UUID. migrate reads the
 * stored migration_version and runs the numbered steps in order up to version 6, each step
 * rewriting entry names or file layout before raising the version.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.BadPaddingException;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.data.cipher.AesCipher;
import jp.co.weltalin.yconnect.core.oidc.UserInfoObject;
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;
import jp.co.weltalin.yconnect.data.storage.AccountKeyMap;
import jp.co.weltalin.yconnect.data.storage.FidoLogList;
import jp.co.weltalin.yconnect.security.keystore.YConnectSecureException;

/**
 * Manages per-account encrypted storage for multiple YID accounts.
 */
public final class AccountSecretStore {

    /**
     * Lazily created singleton. getInstance holds the class lock while it checks and assigns, so
     * concurrent first calls end up sharing one object.
     */
    public static AccountSecretStore instance;

    /**
     * Wrapper around the common "YConnectSecretCommon" preferences. It stays null until the first
     * getPrefs call and is reused after that, so the Context passed later is not used to reopen
     * the file.
     */
    public SharedPrefsWrapper prefs;

    /**
     * Cached AES key. It is set by getSecretKey when it loads or generates a key, or by
     * migrateLegacyDefault when it recovers one. Once non-null, getSecretKey returns it without
     * taking the lock or reading storage.
     */
    public byte[] secretKey = null;

    public static synchronized AccountSecretStore getInstance() {
        if (instance == null) {
            instance = new AccountSecretStore();
        }

        return instance;
    }

    /**
     * Reads the encrypted account entry from the common store and decrypts it with the given key.
     * It returns null for a missing or empty entry and also when decryption throws
     * BadPaddingException, so a caller cannot tell a wrong key from absent data. From version 6
     * on, the plaintext is the JSON text of an AccountKeyMap.
     */
    public static String readAccountMapString(final SharedPrefsWrapper prefs, final byte[] key) {
        final String b64 = prefs.getRaw("87b053b0153f5c0682ced5ffd54f259490b718fd3e3726d4183dab9c54ae6789");
        if (TextUtils.isEmpty(b64)) {
            return null;
        }
        try {
            return CipherUtil.decryptPackedPayload(b64, key);
        } catch (final BadPaddingException e) {
            return null;
        }
    }

    /**
     * Reads the same entry as readAccountMapString but splits the plaintext on commas, which is
     * the list layout used before migrateV5 replaces it with a JSON map. For example, "abc,def"
     * yields ["abc", "def"]. String.split drops trailing empty fields, so "abc," yields one
     * element. The method returns null for a missing entry, a padding failure or an empty
     * plaintext.
     */
    public static ArrayList readAccountList(final SharedPrefsWrapper prefs, final byte[] key) {
        final String b64 = prefs.getRaw("87b053b0153f5c0682ced5ffd54f259490b718fd3e3726d4183dab9c54ae6789");
        if (TextUtils.isEmpty(b64)) {
            return null;
        }

        final String decrypted;
        try {
            decrypted = CipherUtil.decryptPackedPayload(b64, key);
        } catch (final BadPaddingException e) {
            return null;
        }
        if (TextUtils.isEmpty(decrypted)) {
            return null;
        }

        final String[] fields = decrypted.split(",");
        final ArrayList<String> result = new ArrayList<>(fields.length);
        Collections.addAll(result, fields);
        return result;
    }

    /**
     * Step from version 1 to 2. It reads the account list stored as ciphertext plus a separate IV
     * entry. For every listed account it decrypts six values from their old data+IV entry pairs,
     * re-encrypts each under one new entry name and removes the old pairs. It then does the same
     * for three common values and writes migration_version 2.
     */
    public final void migrateV1(final Context context) {
        final SharedPrefsWrapper prefs = getPrefs(context);
        final byte[] key = getSecretKey(context);

        // v1 -> v2: re-encrypt the per-account values under their new keys
        List<String> accounts = null;
        {
            // The list uses the pair form: a data entry plus an IV entry passed to
            // decryptWithKeyIv. If either entry is empty or padding fails, accounts stays null and
            // the per-account loop is skipped, but the common values below are still migrated and
            // the version is still raised.
            final String data = prefs.getRaw("c9b2050e4e5879f1cfaa814c0a1669e8ad1d69f78217a8c29f650df93857ecb0");
            if (!TextUtils.isEmpty(data)) {
                final String encryptedIv = prefs.getRaw("94562287290f7f35ae72a9c5226bd55c8a7050f25ca4ded0674572e9f4aa8a06");
                if (!TextUtils.isEmpty(encryptedIv)) {
                    try {
                        final String decrypted = CipherUtil.decryptWithKeyIv(data, encryptedIv, key);
                        if (!TextUtils.isEmpty(decrypted)) {
                            final String[] fields = decrypted.split(",");
                            accounts = new ArrayList<>(fields.length);
                            Collections.addAll(accounts, fields);
                        }
                    } catch (final BadPaddingException e) {
                        // the account list stays empty
                    }
                }
            }
        }

        if (accounts != null) {
            for (final String profileId : accounts) {
                // The identifier is lower-cased before the SecretStore is built, as the later
                // steps do when they open "YConnectSecret4" followed by the lower-cased
                // identifier.
                final String account = profileId.toLowerCase();
                final SecretStore secrets = new SecretStore(context, account);
                // This editor only collects the twelve removals below. Nothing is removed until
                // apply at the end of the loop body, so every old value has already been read and
                // re-stored by then.
                final SharedPreferences.Editor editor = secrets.prefs.edit();

                // decryptValue takes the data entry name first and the IV entry name second. All
                // six reads happen before any write or removal, so each value is captured while
                // its old pair still exists.
                final String accessToken = secrets.decryptValue(
                        "4ba69735ca53765ed6a709edb56c6ea236b7193a3b29a6b390c346f0f4340e4e",
                        "4e60513eaf92e2958d0739df1c3957c12e6f2a24844147094a2ba3bac574b653",
                        key
                );
                final String refreshToken = secrets.decryptValue(
                        "6c8a7d4aa21708a432174e4cb5c6cfaf0218f5f3e52f9a76a7d95d2aaade2c83",
                        "460cdf97911ec3e89b2c45d814c3b037f98066c298d02bfd1a52a458c5d7ad21",
                        key
                );
                final String idToken = secrets.decryptValue(
                        "f8507253488ca335239ffe03c63a484877c8eca9cfabc3784ab4db4cf3a50d79",
                        "775a52c0fb4aad4e3fa1b568ff8b6edb61192caecbf8552cf3873711fb69c8d3",
                        key
                );
                final String userId = secrets.decryptValue(
                        "f89d6b6960453241bc5b09b4d0d8ad86d53769e051473350c2bf94e39077967b",
                        "e9f569e1fcbe513b9320dc93f348e7ab9bf15ed949f2bfe9fd59f4ccce19a8c6",
                        key
                );
                final String userInfo = secrets.decryptValue(
                        "9af1a1abdd3e01cca8cb6c1fbf549e51247b139c950decbfed123d006330491b",
                        "47b705993617d4f96073ec87b1d920baee27fadd4323690359ce79b85a7eb8e9",
                        key
                );
                final String nonce = secrets.decryptValue(
                        "d7e83e28a04b537e64424546b14caf9b67bad2f28dabce68116e0d372319fa00",
                        "a823c02f8ae390d0083aa8687e8f1588d7a61dd59e52d18eccd26ff5cee42b4a",
                        key
                );

                // Each value is encrypted again with the same key and stored under a single new
                // entry name, replacing the old data+IV pair.
                secrets.encryptAndPut(accessToken, "60deb2098e8f80def80e84adb7938f6526478a8d8d9ee2452bc2f674a3150771", key);
                secrets.encryptAndPut(refreshToken, "9d94f08cda304f433b319faff2d3b05608dcf0f208a70107c6c3ca4c8eca4b3b", key);
                secrets.encryptAndPut(idToken, "e0d6155a8a711dd59abbff34efe3d1a7bd387240af5d1c99b3ff47c7f22dd1a0", key);
                secrets.encryptAndPut(userId, "d0ff38a5a108b12391a2d8204e743588ead575783542d2e561b39e25ac154e46", key);
                secrets.encryptAndPut(userInfo, "f71be584c3a235564a702e9653974105cfa19f31036ae15f578a752d60b8ce58", key);
                secrets.encryptAndPut(nonce, "a66675c5c30cf16210461afc87dc495c3279ba81cf491256dfd30e104201603c", key);

                // Both halves of each old pair, the data entry and the IV entry, are staged for
                // removal. All of them are committed together by the apply that closes this
                // account.
                editor.remove("4ba69735ca53765ed6a709edb56c6ea236b7193a3b29a6b390c346f0f4340e4e");
                editor.remove("4e60513eaf92e2958d0739df1c3957c12e6f2a24844147094a2ba3bac574b653");

                editor.remove("6c8a7d4aa21708a432174e4cb5c6cfaf0218f5f3e52f9a76a7d95d2aaade2c83");
                editor.remove("460cdf97911ec3e89b2c45d814c3b037f98066c298d02bfd1a52a458c5d7ad21");

                editor.remove("f8507253488ca335239ffe03c63a484877c8eca9cfabc3784ab4db4cf3a50d79");
                editor.remove("775a52c0fb4aad4e3fa1b568ff8b6edb61192caecbf8552cf3873711fb69c8d3");

                editor.remove("f89d6b6960453241bc5b09b4d0d8ad86d53769e051473350c2bf94e39077967b");
                editor.remove("e9f569e1fcbe513b9320dc93f348e7ab9bf15ed949f2bfe9fd59f4ccce19a8c6");

                editor.remove("9af1a1abdd3e01cca8cb6c1fbf549e51247b139c950decbfed123d006330491b");
                editor.remove("47b705993617d4f96073ec87b1d920baee27fadd4323690359ce79b85a7eb8e9");

                editor.remove("d7e83e28a04b537e64424546b14caf9b67bad2f28dabce68116e0d372319fa00");
                editor.remove("a823c02f8ae390d0083aa8687e8f1588d7a61dd59e52d18eccd26ff5cee42b4a");

                editor.apply();
            }
        }

        // v1 -> v2: re-encrypt the common values under their new keys
        final SharedPreferences.Editor editor = prefs.prefs.edit();

        // The common values go through the same move from data+IV pairs to single entries. The
        // three destinations are the entries read by getIdTokenString, by getCurrentUserId, and by
        // readAccountList and readAccountMapString.
        final String sharedIdToken = prefs.decryptValue(
                "4e279306f317aebcbd9e7ef4c0517fdc8351bcef83c72d231359659b27fe694f",
                "36e5da2b5b98c11ba1af94dcdefc8b2e880fe78601db70a06e1fff707dd12994",
                key
        );
        final String currentUserId = prefs.decryptValue(
                "6f8e359e398825da9e54e7e9983fabaf64a83d267830eafb9e40caca2e5294f5",
                "f4363803731b4bb020f581577cd25c25dc1ab64601e5b39c58d865be40179634",
                key
        );
        final String accountList = prefs.decryptValue(
                "c9b2050e4e5879f1cfaa814c0a1669e8ad1d69f78217a8c29f650df93857ecb0",
                "94562287290f7f35ae72a9c5226bd55c8a7050f25ca4ded0674572e9f4aa8a06",
                key
        );
        prefs.encryptAndPut(sharedIdToken, "ccc456d34d187ef1c4e300923439bac1ad212f3f6b3702569824d709c5ea85e9", key);
        prefs.encryptAndPut(currentUserId, "74e012e4fd42c5e8cf54605037981db914bbd7609af1109b7ea32e9ad33e80f6", key);
        prefs.encryptAndPut(accountList, "87b053b0153f5c0682ced5ffd54f259490b718fd3e3726d4183dab9c54ae6789", key);

        editor.remove("4e279306f317aebcbd9e7ef4c0517fdc8351bcef83c72d231359659b27fe694f");
        editor.remove("36e5da2b5b98c11ba1af94dcdefc8b2e880fe78601db70a06e1fff707dd12994");

        editor.remove("6f8e359e398825da9e54e7e9983fabaf64a83d267830eafb9e40caca2e5294f5");
        editor.remove("f4363803731b4bb020f581577cd25c25dc1ab64601e5b39c58d865be40179634");

        editor.remove("c9b2050e4e5879f1cfaa814c0a1669e8ad1d69f78217a8c29f650df93857ecb0");
        editor.remove("94562287290f7f35ae72a9c5226bd55c8a7050f25ca4ded0674572e9f4aa8a06");

        // The version number is staged in the same editor as the removals of the old common pairs,
        // so both are applied together.
        editor.putInt("migration_version", 2);
        editor.apply();
    }

    /**
     * Step from version 2 to 3. It opens each listed account's store by name and deletes six
     * entries. It then removes the account_migrated flag and records version 3. A null list, from
     * a missing entry or a failed decryption, goes straight to the version change.
     */
    public final void migrateV2(final Context context) {
        final SharedPrefsWrapper prefs = getPrefs(context);
        final ArrayList<String> accounts = readAccountList(prefs, getSecretKey(context));

        // v2 -> v3: delete unused per-account values
        if (accounts != null) {
            for (final String identifier : accounts) {
                // The store is opened directly as SharedPreferences, named by the prefix plus the
                // lower-cased identifier, so "ABC" maps to YConnectSecret4abc.
                final SharedPreferences secrets = context.getSharedPreferences("YConnectSecret4" + identifier.toLowerCase(), Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = secrets.edit();

                editor.remove("nonce");
                editor.remove("d0ff38a5a108b12391a2d8204e743588ead575783542d2e561b39e25ac154e46");
                editor.remove("f029e50fcd09f511f8ca991cde2a36568dd18f8e021939e4ddbd46079e021e06");
                editor.remove("4275d71e90f7f09f9dcbba2aeeaafb3f30576780bc4d5419ff086d1c6f02a654");
                editor.remove("dd7a946de80abf41797036335be60bf207f3262c6429f4993005d91f174ecf07");
                editor.remove("3df05ba6053db552571d26c662c79f7363a804a352f6e0187c1d9a9382cdbaae");

                editor.apply();
            }
        }

        final SharedPreferences.Editor editor = prefs.prefs.edit();
        editor.remove("account_migrated");
        editor.putInt("migration_version", 3);
        editor.apply();
    }

    /**
     * Step from version 3 to 4. It finds the first listed account whose entry written as idToken
     * by migrateV1 is empty, wipes that account's store, takes it out of the account list and
     * clears the current-user entry if it matches. It then records version 4 and empties the store
     * named for default_yid.
     */
    public final void migrateV3(final Context context) {
        final SharedPrefsWrapper prefs = getPrefs(context);

        // v3 -> v4: drop the first account that has no ID token
        String account = null;
        {
            final ArrayList<String> accounts = readAccountList(prefs, getSecretKey(context));
            if (accounts != null) {
                // The loop breaks at the first account with an empty entry, so at most one account
                // is dropped by each run of this step.
                for (final String identifier : accounts) {
                    final String suffix = identifier.toLowerCase();
                    final SharedPreferences secrets = context.getSharedPreferences("YConnectSecret4" + suffix, Context.MODE_PRIVATE);
                    final String value = secrets.getString("e0d6155a8a711dd59abbff34efe3d1a7bd387240af5d1c99b3ff47c7f22dd1a0", null);
                    if (TextUtils.isEmpty(value)) {
                        if (TextUtils.isEmpty(secrets.getString("e0d6155a8a711dd59abbff34efe3d1a7bd387240af5d1c99b3ff47c7f22dd1a0", null))) {
                            secrets.edit().clear().apply();
                        }
                        account = identifier;
                        break;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(account)) {
            synchronized (this) {
                if (!TextUtils.isEmpty(account)) {
                    // The list is read again under the lock. AccountIdLookup.findAccountId picks
                    // the list entry that corresponds to the identifier. When one is found, it is
                    // removed, the rest is joined with commas, encrypted and written back, and
                    // account takes the matched spelling for the comparison below.
                    final ArrayList accountList = getAccountList(context);
                    final String key2 = AccountIdLookup.findAccountId(accountList, account);
                    if (key2 != null) {
                        accountList.remove(key2);

                        final SharedPrefsWrapper store = getPrefs(context);
                        final byte[] keyBytes = getSecretKey(context);
                        store.putRaw(
                                "87b053b0153f5c0682ced5ffd54f259490b718fd3e3726d4183dab9c54ae6789",
                                CipherUtil.encryptToPacked(TextUtils.join(",", accountList), keyBytes)
                        );
                        account = key2;
                    }

                    // equalsIgnoreCase makes the check against the stored current user id
                    // case-insensitive, so "Abc" matches "abc" and the current-user entry is
                    // removed in that case too.
                    if (account.equalsIgnoreCase(getCurrentUserId(context))) {
                        getPrefs(context).remove("74e012e4fd42c5e8cf54605037981db914bbd7609af1109b7ea32e9ad33e80f6");
                    }
                }
            }
        }

        {
            // Version 4 is recorded before the default_yid store is emptied. The two changes go
            // through separate editors and separate applies.
            final SharedPreferences.Editor editor = prefs.prefs.edit();
            editor.putInt("migration_version", 4);
            editor.apply();
        }

        // v3 -> v4: delete everything stored for the default account
        {
            // The default_yid store is emptied entry by entry, not deleted. Every key from
            // getAll() is staged for removal in one editor and applied once, which leaves an empty
            // file behind.
            final String account2 = "default_yid";
            final String suffix = account2.toLowerCase();
            final SharedPreferences secrets = context.getSharedPreferences("YConnectSecret4" + suffix, Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = secrets.edit();
            for (final String key2 : secrets.getAll().keySet()) {
                editor.remove(key2);
            }
            editor.apply();
        }
    }

    /**
     * Step from version 4 to 5. It removes, from every listed account's store, the entry that
     * migrateV1 wrote the nonce into, then records version 5. A null list skips the loop but still
     * raises the version.
     */
    public final void migrateV4(final Context context) {
        final SharedPrefsWrapper prefs = getPrefs(context);
        final ArrayList<String> accounts = readAccountList(prefs, getSecretKey(context));

        // v4 -> v5: delete an old per-account value
        if (accounts != null) {
            for (final String identifier : accounts) {
                final String suffix = identifier.toLowerCase();
                final SharedPreferences secrets = context.getSharedPreferences("YConnectSecret4" + suffix, Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = secrets.edit();
                editor.remove("a66675c5c30cf16210461afc87dc495c3279ba81cf491256dfd30e104201603c");
                editor.apply();
            }
        }

        final SharedPreferences.Editor editor = prefs.prefs.edit();
        editor.putInt("migration_version", 5);
        editor.apply();
    }

    /**
     * Migrates existing accounts from plaintext identifiers to UUID-keyed storage.
     */
    public final void migrateV5(final Context context) {
        // Step from version 5 to 6. The account entry is read both as a comma list and as raw
        // plaintext for an AccountKeyMap, using one key. Each account's values move out of its own
        // YConnectSecret4 file into one shared file, under names derived from a fresh UUID.
        final SharedPrefsWrapper prefs = getPrefs(context);
        final byte[] key = getSecretKey(context);
        final ArrayList<String> accounts = readAccountList(prefs, key);
        final String jsonMap = readAccountMapString(prefs, key);

        // An already written account map only needs to be stored again
        AccountKeyMap keyMap = new AccountKeyMap();
        // A map that parses to at least one entry means the map is already in place. It is
        // encrypted again, version 6 is recorded and the method returns without touching any
        // account store. An empty parse is cleared and the map is rebuilt from the list below.
        if (!TextUtils.isEmpty(jsonMap)) {
            keyMap.loadFromJson(jsonMap);
            if (keyMap.size() > 0) {
                final String jsonMapOrNull = keyMap.toString();
                final SharedPreferences.Editor editor = prefs.prefs.edit();
                editor.putString(
                        "87b053b0153f5c0682ced5ffd54f259490b718fd3e3726d4183dab9c54ae6789",
                        CipherUtil.encryptToPacked(jsonMapOrNull, key)
                );
                editor.putInt("migration_version", 6);
                editor.apply();
                return;
            } else {
                keyMap.clear();
            }
        }

        if (accounts != null) {
            for (final String identifier : accounts) {
                final String uuid;
                // Each identifier gets a new random UUID, and that UUID, not the identifier, names
                // the account's entries in the shared file.
                synchronized (this) {
                    uuid = UUID.randomUUID().toString();
                }
                keyMap.put(identifier, uuid);

                final SharedPreferences oldPrefs = context.getSharedPreferences("YConnectSecret4" + identifier.toLowerCase(), Context.MODE_PRIVATE);
                // All accounts now share one preferences file. Their entries are told apart by
                // names that StatusMapper.mapKey builds from a base entry name and
                // Checks.join("_", uuid).
                final SharedPreferences newPrefs = context.getSharedPreferences("d9e396d683af4a394e2a36d34b930c071eb653395296d6b204e893b76941728", Context.MODE_PRIVATE);
                final String joined = Checks.join("_", uuid);
                final String expKey    = StatusMapper.mapKey("bd6ef9abb44b3e967a4d47b390af5c1cd34d8956a660b041e3773db78a9e75d6", joined);
                final String accessKey = StatusMapper.mapKey("60deb2098e8f80def80e84adb7938f6526478a8d8d9ee2452bc2f674a3150771", joined);
                final String refreshKey= StatusMapper.mapKey("9d94f08cda304f433b319faff2d3b05608dcf0f208a70107c6c3ca4c8eca4b3b", joined);
                final String idTokenKey= StatusMapper.mapKey("e0d6155a8a711dd59abbff34efe3d1a7bd387240af5d1c99b3ff47c7f22dd1a0", joined);
                final String infoKey    = StatusMapper.mapKey("f71be584c3a235564a702e9653974105cfa19f31036ae15f578a752d60b8ce58", joined);
                final SharedPreferences.Editor newEditor = newPrefs.edit();
                // -1 marks a missing expiry. Only values that are present and non-empty are
                // copied, so a missing value gets no entry in the new file. Five values are copied
                // in their stored, still-encrypted form, and no decryption happens here.
                long exp = oldPrefs.getLong("bd6ef9abb44b3e967a4d47b390af5c1cd34d8956a660b041e3773db78a9e75d6", -1L);
                if (exp != -1L) {
                    newEditor.putLong(expKey, exp);
                }
                String accessToken = oldPrefs.getString("60deb2098e8f80def80e84adb7938f6526478a8d8d9ee2452bc2f674a3150771", null);
                if (!TextUtils.isEmpty(accessToken)) {
                    newEditor.putString(accessKey, accessToken);
                }
                String refreshToken = oldPrefs.getString("9d94f08cda304f433b319faff2d3b05608dcf0f208a70107c6c3ca4c8eca4b3b", null);
                if (!TextUtils.isEmpty(refreshToken)) {
                    newEditor.putString(refreshKey, refreshToken);
                }
                String idToken = oldPrefs.getString("e0d6155a8a711dd59abbff34efe3d1a7bd387240af5d1c99b3ff47c7f22dd1a0", null);
                if (!TextUtils.isEmpty(idToken)) {
                    newEditor.putString(idTokenKey, idToken);
                }
                String userInfo = oldPrefs.getString("f71be584c3a235564a702e9653974105cfa19f31036ae15f578a752d60b8ce58", null);
                if (!TextUtils.isEmpty(userInfo)) {
                    newEditor.putString(infoKey, userInfo);
                }
                newEditor.apply();
            }
        }

        // The map is encrypted and stored even when accounts was null. In that case it holds no
        // entries, and version 6 is still recorded.
        final String jsonMapOrNull = keyMap.toString();
        final SharedPreferences.Editor editor = prefs.prefs.edit();
        editor.putString(
                "87b053b0153f5c0682ced5ffd54f259490b718fd3e3726d4183dab9c54ae6789",
                CipherUtil.encryptToPacked(jsonMapOrNull, key)
        );
        editor.putInt("migration_version", 6);
        editor.apply();

        // The old per-account files are deleted by name only after the map and version have been
        // applied. The names are lower-cased with Locale.ROOT.
        if (accounts != null) {
            for (final String identifier : accounts) {
                context.deleteSharedPreferences(
                        "YConnectSecret4" + identifier.toLowerCase(Locale.ROOT)
                );
            }
        }
    }

    /**
     * Stores the tokens of an account encrypted.
     */
    public final synchronized void saveTokens(final Context context, String account, final AuthToken token) {
        // An empty account or a null token stores nothing. Otherwise getAccountPrefs resolves the
        // account to its UUID store, and getOrCreateAccountId creates a map entry on first use, so
        // saving tokens for an unknown account also registers it.
        if (TextUtils.isEmpty(account)) {
            return;
        }

        if (token == null) {
            return;
        }

        final SecretStore secrets = getAccountPrefs(context, account);
        final byte[] key = getSecretKey(context);
        // The access token is always written. The refresh token is written only when it is
        // non-empty, so a refresh token already stored stays when the new token has none. The
        // expiry is stored unencrypted as a long under primaryKey, and loadTokens treats -1 there
        // as absent.
        final String encryptedAccessToken = CipherUtil.encryptToPacked(token.accessToken, key);
        final long expirationTime = token.expirationTime;
        final String refreshToken = token.refreshToken;
        String encryptedRefreshToken = null;
        if (!TextUtils.isEmpty(refreshToken)) {
            encryptedRefreshToken = CipherUtil.encryptToPacked(refreshToken, key);
        }

        final SharedPreferences.Editor editor = secrets.prefs.edit();
        editor.putString(secrets.secondaryKey, encryptedAccessToken);
        editor.putLong(secrets.primaryKey, expirationTime);
        if (!TextUtils.isEmpty(encryptedRefreshToken)) {
            editor.putString(secrets.tertiaryKey, encryptedRefreshToken);
        }
        editor.apply();
    }

    /**
     * Stores the ID token string of an account encrypted.
     */
    public final synchronized void saveSecretField(final Context context, final String account, final String token) {
        // Writes under quaternaryKey, the entry that getAccessTokenForUser later decrypts. An
        // empty account or token writes nothing.
        if (TextUtils.isEmpty(account)) {
            return;
        }

        if (TextUtils.isEmpty(token)) {
            return;
        }

        final SecretStore secrets = this.getAccountPrefs(context, account);
        final byte[] key = this.getSecretKey(context);
        final String encryptedToken = CipherUtil.encryptToPacked(token, key);
        secrets.putRaw(secrets.quaternaryKey, encryptedToken);
    }

    /**
     * Persists the active account identifier.
     */
    public final synchronized void saveCurrentUserId(final Context context, final String userId) {
        // Stores the id encrypted in the common store. getCurrentUserId decrypts it, and
        // removeAccount and migrateV3 remove it when the dropped account matches it ignoring case.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        final SharedPrefsWrapper prefs = this.getPrefs(context);
        final byte[] key = this.getSecretKey(context);
        final String encryptedUserId = CipherUtil.encryptToPacked(userId, key);
        prefs.putRaw("74e012e4fd42c5e8cf54605037981db914bbd7609af1109b7ea32e9ad33e80f6", encryptedUserId);
    }

    /**
     * Stores the shared nonce.
     */
    public final synchronized void saveSharedNonce(final Context context, final String nonce) {
        // Unlike the other saved values, the nonce is written without encryption, and
        // getSharedNonce returns it exactly as stored. An empty nonce writes nothing.
        if (TextUtils.isEmpty(nonce)) {
            return;
        }
        final SharedPrefsWrapper prefs = this.getPrefs(context);
        prefs.putRaw("shared_snonce", nonce);
    }

    /**
     * Stores the shared ID token encrypted at rest.
     */
    public final synchronized void saveIdTokenString(final Context context, final String idTokenString) {
        // Written to the common entry that getIdTokenString decrypts. getSecretKey also removes
        // that entry when the stored key cannot be unwrapped.
        if (TextUtils.isEmpty(idTokenString)) {
            return;
        }
        final byte[] key = this.getSecretKey(context);
        final String encryptedIdToken = CipherUtil.encryptToPacked(idTokenString, key);
        final SharedPrefsWrapper prefs = this.getPrefs(context);
        prefs.putRaw("ccc456d34d187ef1c4e300923439bac1ad212f3f6b3702569824d709c5ea85e9", encryptedIdToken);
    }

    /**
     * Clears token fields for an account.
     */
    public final synchronized void clearAccountTokens(final Context context, final String account) {
        // Removes exactly the three entries that saveTokens writes and leaves the quaternaryKey
        // and quinaryKey entries. loadTokens calls it when decryption fails. Because
        // getAccountPrefs goes through getOrCreateAccountId, an account not yet in the map gets a
        // UUID here too.
        if (TextUtils.isEmpty(account)) {
            return;
        }

        final SecretStore secrets = this.getAccountPrefs(context, account);
        final SharedPreferences.Editor editor = secrets.prefs.edit();
        editor.remove(secrets.secondaryKey);
        editor.remove(secrets.primaryKey);
        editor.remove(secrets.tertiaryKey);
        editor.apply();
    }

    /**
     * Clears all secured fields for an account.
     */
    public final void clearAccountFields(final Context context, final String account) {
        // Removes all five per-account entries. It is not synchronized itself;
        // getOrCreateAccountId calls it while already holding the monitor.
        if (TextUtils.isEmpty(account)) {
            return;
        }

        final SecretStore secrets = this.getAccountPrefs(context, account);
        final SharedPreferences.Editor editor = secrets.prefs.edit();
        editor.remove(secrets.primaryKey);
        editor.remove(secrets.secondaryKey);
        editor.remove(secrets.tertiaryKey);
        editor.remove(secrets.quaternaryKey);
        editor.remove(secrets.quinaryKey);
        editor.apply();
    }

    /**
     * Clears the ID token field for an account.
     */
    public final synchronized void clearAccessTokenField(final Context context, final String account) {
        // Removes quaternaryKey, the entry saveSecretField writes and getAccessTokenForUser reads.
        // The other four entries stay.
        if (TextUtils.isEmpty(account)) {
            return;
        }

        final SecretStore secrets = this.getAccountPrefs(context, account);
        secrets.remove(secrets.quaternaryKey);
    }

    /**
     * Removes an account from the account map and clears it as the current account.
     */
    public final void removeAccount(final Context context, String account) {
        // Matches the identifier against the map's keys. On a match it removes that key from the
        // encrypted map, writes the map back and switches account to the matched key. Whether or
        // not it matched, the current-user entry is removed when it equals account ignoring case.
        // The inner synchronized(this) re-enters a monitor the thread already holds, which Java
        // allows.
        synchronized (this) {
            if (!TextUtils.isEmpty(account)) {
                String resolvedAccount = AccountIdLookup.findAccountId(this.getAccountList(context), account);
                if (resolvedAccount != null) {
                    String json;
                    synchronized (this) {
                        json = readAccountMapString(this.getPrefs(context), getSecretKey(context));
                    }
                    AccountKeyMap keyMap = new AccountKeyMap(json);
                    keyMap.remove(resolvedAccount);
                    String updatedJson = keyMap.toString();
                    // A null map text leaves the stored map as it was.
                    if (updatedJson != null) {
                        this.getPrefs(context).putRaw(
                                "87b053b0153f5c0682ced5ffd54f259490b718fd3e3726d4183dab9c54ae6789",
                                CipherUtil.encryptToPacked(updatedJson, getSecretKey(context))
                        );
                    }
                    account = resolvedAccount;
                }

                if (account.equalsIgnoreCase(getCurrentUserId(context))) {
                    this.getPrefs(context).remove("74e012e4fd42c5e8cf54605037981db914bbd7609af1109b7ea32e9ad33e80f6");
                }
            }
        }
    }

    /**
     * Clears user info for an account.
     */
    public final synchronized void clearUserInfo(final Context context, final String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }

        final SecretStore secrets = this.getAccountPrefs(context, account);
        secrets.remove(secrets.quinaryKey);
    }

    /**
     * Resolves or creates a stable account identifier for a sub value.
     */
    public final String getOrCreateAccountId(final Context context, final String sub) {
        // Returns the UUID the encrypted account map holds for sub, matched through
        // AccountIdLookup.findAccountId. When there is no match or the stored value is empty, a
        // new random UUID is stored for sub and returned. An empty sub returns null without
        // reading storage.
        if (TextUtils.isEmpty(sub)) {
            return null;
        }

        String json;
        synchronized (this) {
            json = readAccountMapString(getPrefs(context), getSecretKey(context));
        }
        AccountKeyMap keyMap = new AccountKeyMap(json);
        String existingKey = AccountIdLookup.findAccountId(keyMap.getKeys(), sub);

        String existingUuid = keyMap.get(existingKey);
        if (TextUtils.isEmpty(existingUuid)) {
            synchronized (this) {
                String uuid;
                synchronized (this) {
                    uuid = UUID.randomUUID().toString();
                }
                keyMap.put(sub, uuid);
                // Only one account is kept: the first other entry is dropped
                if (keyMap.size() > 1) {
                    String keyToRemove = null;
                    for (String candidate : keyMap.keySet()) {
                        if (candidate != null) {
                            keyToRemove = candidate;
                            break;
                        }
                    }
                    keyMap.remove(keyToRemove);
                    this.clearAccountFields(context, keyToRemove);
                }

                // The updated map is encrypted and stored before the new UUID is returned, so the
                // next call for the same sub finds it and returns the same UUID.
                String jsonMap = keyMap.toString();
                if (jsonMap != null) {
                    this.getPrefs(context).putRaw(
                            "87b053b0153f5c0682ced5ffd54f259490b718fd3e3726d4183dab9c54ae6789",
                            CipherUtil.encryptToPacked(jsonMap, this.getSecretKey(context))
                    );
                }
                return uuid;
            }
        }
        return existingUuid;
    }

    /**
     * The resolved UUID, which is null when account is empty, is passed to SecretStore together
     * with the literal 0. Every per-account save, load and clear in this class goes through here.
     */
    public final SecretStore getAccountPrefs(final Context context, final String account) {
        final String uuid = this.getOrCreateAccountId(context, account);
        return new SecretStore(0, context, uuid);
    }

    /**
     * Builds the wrapper over YConnectSecretCommon on the first call and returns the same instance
     * afterwards, so the Context is only used that first time.
     */
    public final SharedPrefsWrapper getPrefs(final Context context) {
        if (this.prefs == null) {
            final SharedPrefsWrapper wrapper = new SharedPrefsWrapper();
            wrapper.prefs = context.getSharedPreferences("YConnectSecretCommon", Context.MODE_PRIVATE);
            prefs = wrapper;
        }
        return this.prefs;
    }

    /**
     * A cached key returns at once without locking. Otherwise, under the lock, the key entry is
     * read from the common store and turned into the key: it is RSA-unwrapped through the
     * SecureStore when keystore_migrated is set, and otherwise read as Base64 of the inverted
     * bytes. With no entry, a new AES key is generated and saved wrapped. The result is cached in
     * secretKey.
     */
    public final byte[] getSecretKey(final Context context) {
        final byte[] cached = this.secretKey;
        if (cached != null) {
            return cached;
        }
        byte[] key;
        synchronized (this) {
            // The cache is checked again under the lock, so two threads that both missed the fast
            // path do not both load or generate a key.
            key = this.secretKey;
            if (key == null) {
                final SharedPrefsWrapper prefs = this.getPrefs(context);
                final String base64;
                synchronized (prefs) {
                    base64 = prefs.getRaw("65204e19646c8b0039c45512750d87502440460efbb02f8dd75f5fbb78521510");
                }
                key = null;

                if (!TextUtils.isEmpty(base64)) {
                    final SharedPrefsWrapper commonPrefs = this.getPrefs(context);
                    boolean encrypted = false;
                    // encrypted is true only when the flag is set and the entry is non-empty. Any
                    // other stored value is decoded as inverted Base64 further below.
                    if (commonPrefs.prefs.getBoolean("keystore_migrated", false)) {
                        final String stored;
                        synchronized (commonPrefs) {
                            stored = commonPrefs.getRaw("65204e19646c8b0039c45512750d87502440460efbb02f8dd75f5fbb78521510");
                        }
                        encrypted = !TextUtils.isEmpty(stored);
                    }
                    if (encrypted) {
                        final SecureStore secureStore = KeystoreKeyCreator.getSecureStore(context);
                        try {
                            key = CipherUtil.decryptRsa(base64, secureStore);
                        } catch (YConnectSecureException e) {
                            // The stored key is lost: drop everything encrypted with it and start with a new key
                            prefs.remove("74e012e4fd42c5e8cf54605037981db914bbd7609af1109b7ea32e9ad33e80f6");
                            prefs.remove("ccc456d34d187ef1c4e300923439bac1ad212f3f6b3702569824d709c5ea85e9");
                            prefs.remove("7567ab65be16c362c761550535a0a5455624fdd5b39d76efd06cbf25878a3a33");
                            prefs.remove("65204e19646c8b0039c45512750d87502440460efbb02f8dd75f5fbb78521510");
                            prefs.remove("87b053b0153f5c0682ced5ffd54f259490b718fd3e3726d4183dab9c54ae6789");
                            // The failure is reported with the exception message only when a
                            // client ID is configured. Without one, the stored data is still
                            // removed and a new key created, with no report.
                            String clientId = YJLoginManager.getInstance().getClientId();
                            if (!TextUtils.isEmpty(clientId)) {
                                new ErrorReporter(context, clientId).report("getSecretKey_error", e.getMessage());
                            }
                            // The new key is cached before it is saved, so it is used for the rest
                            // of this process even if saveWrappedKey cannot wrap it.
                            final byte[] keyForRsa = this.secretKey = AesCipher.generateKey();
                            saveWrappedKey(prefs, keyForRsa, secureStore);
                            return this.secretKey;
                        }
                    }
                    if (key == null) {
                        final Charset utf8Charset = CipherUtil.UTF8_CHARSET;
                        // Every decoded byte is flipped with bitwise NOT, for example 0x0F becomes
                        // 0xF0 and 0x00 becomes 0xFF. migrateLegacyDefault writes keys in the same
                        // form, and applying NOT twice gives back the original byte.
                        final byte[] decoded = Base64.decode(base64.getBytes(), Base64.DEFAULT);
                        final byte[] inverted = new byte[decoded.length];
                        for (int i = 0; i < decoded.length; i++) {
                            inverted[i] = (byte) ~decoded[i];
                        }
                        key = inverted;
                    }
                }

                // When no key is stored, a new one is generated, cached and saved RSA-wrapped
                // through the secure store so data encrypted with it stays readable after a restart.
                if (key == null) {
                    key = AesCipher.generateKey();
                    saveWrappedKey(prefs, key, KeystoreKeyCreator.getSecureStore(context));
                }
                this.secretKey = key;
            }
        }
        return key;
    }

    /** Saves a new key RSA-wrapped through the secure store and marks the store as migrated. */
    private static void saveWrappedKey(final SharedPrefsWrapper prefs, final byte[] key, final SecureStore secureStore) {
        // The wrapped key and the keystore_migrated flag go into one apply, so getSecretKey sees
        // both together. If RSA wrapping fails, neither is written, and a later process that finds
        // no stored key generates another one.
        try {
            String encryptedValue = CipherUtil.encryptRsa(key, secureStore);
            SharedPreferences.Editor editor = prefs.prefs.edit();
            editor.putString("65204e19646c8b0039c45512750d87502440460efbb02f8dd75f5fbb78521510", encryptedValue);
            editor.putBoolean("keystore_migrated", true);
            editor.apply();
        } catch (YConnectSecureException e) {
            // the new key is still used, only not persisted
        }
    }

    /**
     * Loads stored tokens for an account.
     */
    public final synchronized AuthToken loadTokens(final Context context, final String account) {
        // A token is rebuilt only when an encrypted access token is stored and the expiry is not
        // -1. A missing refresh token yields the two-argument AuthToken. Any padding failure
        // clears the three token entries through clearAccountTokens and returns null, so the next
        // call returns null early.
        if (TextUtils.isEmpty(account)) {
            return null;
        }

        final SecretStore secrets = this.getAccountPrefs(context, account);
        final byte[] key = this.getSecretKey(context);

        AuthToken stored = null;
        String encryptedAccessToken = secrets.getRaw(secrets.secondaryKey);
        if (!TextUtils.isEmpty(encryptedAccessToken)) {
            long expirationTime = secrets.prefs.getLong(secrets.primaryKey, -1L);
            if (expirationTime != -1L) {
                String encryptedRefreshToken = secrets.getRaw(secrets.tertiaryKey);
                // This AuthToken still holds the encrypted strings read from storage. They are
                // decrypted with the cached key in the steps below.
                stored = new AuthToken(expirationTime, encryptedAccessToken, encryptedRefreshToken);
            }
        }
        if (stored == null) {
            return null;
        }

        String accessToken;
        try {
            accessToken = CipherUtil.decryptPackedPayload(stored.accessToken, key);
        } catch (BadPaddingException e) {
            this.clearAccountTokens(context, account);
            return null;
        }

        long expirationTime = stored.expirationTime;
        String refreshToken = null;
        String encryptedRefreshToken = stored.refreshToken;
        if (encryptedRefreshToken != null) {
            try {
                refreshToken = CipherUtil.decryptPackedPayload(encryptedRefreshToken, key);
            } catch (BadPaddingException e2) {
                this.clearAccountTokens(context, account);
                return null;
            }
            return new AuthToken(expirationTime, accessToken, refreshToken);
        } else {
            return new AuthToken(expirationTime, accessToken);
        }
    }

    /**
     * Loads FIDO log list payload.
     */
    public final FidoLogList loadFidoLogList(final Context context) {
        // The list is stored as plain JSON under fido_log_list_key and parsed with Gson. A missing
        // or empty entry returns null without parsing.
        SharedPrefsWrapper prefs = this.getPrefs(context);
        String json = prefs.getRaw("fido_log_list_key");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, FidoLogList.class);
    }

    /**
     * Stores the FIDO log list payload (its JSON) read back by loadFidoLogList.
     */
    public final synchronized void saveFidoLogList(final Context context, final String fidoLogList) {
        // The JSON is stored unencrypted exactly as given. No empty check is made here, unlike the
        // other save methods.
        this.getPrefs(context).putRaw("fido_log_list_key", fidoLogList);
    }

    /**
     * Returns the current account's ID token.
     */
    public final synchronized IdToken getCurrentAccount(final Context context) {
        // Looks up the current user id and parses that account's stored token into an IdToken. No
        // current user returns null.
        final String userId = this.getCurrentUserId(context);
        if (TextUtils.isEmpty(userId)) {
            return null;
        } else {
            return this.getIdTokenObject(context, userId);
        }
    }

    /**
     * Gets the decrypted quaternaryKey string through getAccessTokenForUser and parses it into an
     * IdToken. If parsing throws IdTokenException, the account's whole store is wiped through
     * clearAll and null is returned, so a later call finds no stored string and returns null
     * before parsing.
     */
    public final IdToken getIdTokenObject(final Context context, final String account) {
        IdToken idTokenObject;
        synchronized (this) {
            if (TextUtils.isEmpty(account)) {
                return null;
            }

            final String idTokenString = this.getAccessTokenForUser(context, account);
            if (idTokenString == null) {
                return null;
            }

            try {
                idTokenObject = new IdToken(idTokenString);
            } catch (IdTokenException e) {
                synchronized (this) {
                    if (!TextUtils.isEmpty(account)) {
                        this.getAccountPrefs(context, account).clearAll();
                    }
                    idTokenObject = null;
                }
            }
            return idTokenObject;
        }
    }

    /**
     * Returns the current account's ID token string.
     */
    public final synchronized String getCurrentAccessToken(final Context context) {
        // Returns the decrypted quaternaryKey string of the current user, or null when no current
        // user id can be read.
        final String userId = this.getCurrentUserId(context);
        if (TextUtils.isEmpty(userId)) {
            return null;
        } else {
            return this.getAccessTokenForUser(context, userId);
        }
    }

    /**
     * Decrypts the quaternaryKey entry of the given account with the shared key. An empty account
     * or a missing entry returns null before the key is loaded.
     */
    public final String getAccessTokenForUser(final Context context, final String account) {
        synchronized (this) {
            if (TextUtils.isEmpty(account)) {
                return null;
            }

            final SecretStore secrets = this.getAccountPrefs(context, account);
            final String id = secrets.quaternaryKey;
            final String encryptedIdToken = secrets.getRaw(id);
            if (TextUtils.isEmpty(encryptedIdToken)) {
                return null;
            }

            String idToken = null;
            final byte[] key = this.getSecretKey(context);
            try {
                idToken = CipherUtil.decryptPackedPayload(encryptedIdToken, key);
            } catch (BadPaddingException e) {
                synchronized (this) {
                    final String currentUserId = this.getCurrentUserId(context);
                    if (!TextUtils.isEmpty(currentUserId)) {
                        this.clearAccessTokenField(context, currentUserId);
                    }
                    idToken = null;
                }
            }
            return idToken;
        }
    }

    /**
     * Returns the current account identifier.
     */
    public final synchronized String getCurrentUserId(final Context context) {
        // Decrypts the common current-user entry. A missing entry or a padding failure returns
        // null, and nothing is removed on failure.
        final SharedPrefsWrapper prefs = this.getPrefs(context);
        final byte[] key = this.getSecretKey(context);
        final String encrypted = prefs.getRaw("74e012e4fd42c5e8cf54605037981db914bbd7609af1109b7ea32e9ad33e80f6");
        if (TextUtils.isEmpty(encrypted)) {
            return null;
        }

        String userId = null;
        try {
            userId = CipherUtil.decryptPackedPayload(encrypted, key);
        } catch (BadPaddingException e) {
            userId = null;
        }
        return userId;
    }

    /**
     * Returns the list of known account identifiers.
     */
    public final synchronized ArrayList getAccountList(final Context context) {
        // Returns the keys of the decrypted AccountKeyMap, meaning the account identifiers, not
        // their UUIDs. It returns null when no map is stored or the entry cannot be decrypted.
        String json = readAccountMapString(this.getPrefs(context), getSecretKey(context));
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        AccountKeyMap keyMap = new AccountKeyMap(json);
        return keyMap.getKeys();
    }

    /**
     * Returns the stored shared nonce.
     */
    public final synchronized String getSharedNonce(final Context context) {
        final SharedPrefsWrapper prefs = this.getPrefs(context);
        return prefs.getRaw("shared_snonce");
    }

    /**
     * Loads user info for an account.
     */
    public final synchronized UserInfoObject getUserInfo(final Context context, final String account) {
        // Decrypts the quinaryKey entry and parses it with Gson into a UserInfoObject. A padding
        // failure removes the entry through clearUserInfo and returns null, so later calls stop at
        // the empty check.
        if (TextUtils.isEmpty(account)) {
            return null;
        }

        final SecretStore secrets = this.getAccountPrefs(context, account);
        final String id = secrets.quinaryKey;
        final String encrypted = secrets.getRaw(id);
        if (TextUtils.isEmpty(encrypted)) {
            return null;
        }
        final byte[] key = this.getSecretKey(context);
        String userInfo = null;
        try {
            userInfo = CipherUtil.decryptPackedPayload(encrypted, key);
        } catch (BadPaddingException e) {
            this.clearUserInfo(context, account);
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(userInfo, UserInfoObject.class);
    }

    /**
     * Returns the stored shared ID token string.
     */
    public final String getIdTokenString(final Context context) {
        // Decrypts the common ID token entry that saveIdTokenString writes. A padding failure
        // removes the entry, so later calls return null at the empty check.
        synchronized (this) {
            final SharedPrefsWrapper prefs = this.getPrefs(context);
            final String encryptedIdToken = prefs.getRaw("ccc456d34d187ef1c4e300923439bac1ad212f3f6b3702569824d709c5ea85e9");
            if (TextUtils.isEmpty(encryptedIdToken)) {
                return null;
            }
            String idToken = null;
            final byte[] key = this.getSecretKey(context);
            try {
                idToken = CipherUtil.decryptPackedPayload(encryptedIdToken, key);
            } catch (BadPaddingException e) {
                synchronized (this) {
                    this.getPrefs(context).remove("ccc456d34d187ef1c4e300923439bac1ad212f3f6b3702569824d709c5ea85e9");
                    idToken = null;
                }
            }
            return idToken;
        }
    }

    /**
     * Returns the stored shared token string, removing it when it cannot be decrypted.
     */
    public final String getRefreshTokenString(final Context context) {
        // Follows the same decrypt-or-remove pattern for another common entry, which getSecretKey
        // also removes when the stored key cannot be unwrapped.
        synchronized (this) {
            final SharedPrefsWrapper prefs = this.getPrefs(context);
            final String encryptedRefreshToken = prefs.getRaw("7567ab65be16c362c761550535a0a5455624fdd5b39d76efd06cbf25878a3a33");
            if (TextUtils.isEmpty(encryptedRefreshToken)) {
                return null;
            }
            String refreshToken = null;
            final byte[] key = this.getSecretKey(context);
            try {
                refreshToken = CipherUtil.decryptPackedPayload(encryptedRefreshToken, key);
            } catch (BadPaddingException e) {
                synchronized (this) {
                    this.getPrefs(context).remove("7567ab65be16c362c761550535a0a5455624fdd5b39d76efd06cbf25878a3a33");
                    refreshToken = null;
                }
            }
            return refreshToken;
        }
    }

    /**
     * Runs every pending storage migration up to version 6.
     */
    public final synchronized void migrate(final Context context) {
        // Each step runs only when the re-read version equals its number. A store at version 3,
        // for example, runs migrateV3, migrateV4 and migrateV5 in turn (3 to 4, 4 to 5, 5 to 6).
        // Version 6 returns at once, and when migrateLegacyDefault finds no key it jumps to 6, so
        // none of the later steps runs.
        final SharedPrefsWrapper prefs = this.getPrefs(context);
        int version = prefs.getMigrationVersion();
        if (version == 6) {
            return;
        }
        if (version == 0) {
            this.migrateLegacyDefault(context);
            version = prefs.getMigrationVersion();
        }
        if (version == 1) {
            this.migrateV1(context);
            version = prefs.getMigrationVersion();
        }
        if (version == 2) {
            this.migrateV2(context);
            version = prefs.getMigrationVersion();
        }
        if (version == 3) {
            this.migrateV3(context);
            version = prefs.getMigrationVersion();
        }
        if (version == 4) {
            this.migrateV4(context);
            version = prefs.getMigrationVersion();
        }
        if (version == 5) {
            this.migrateV5(context);
            prefs.getMigrationVersion();
        }
    }

    /**
     * Step from version 0. It recovers the key from the default_yid account's store, in inverted
     * Base64, RSA-wrapped form or a plain Base64 secret_key entry. It then copies that account's
     * values into a store named after its decrypted user id and writes the common data+IV pairs
     * that migrateV1 reads, ending at version 1.
     */
    public final void migrateLegacyDefault(final Context context) {
        final SharedPrefsWrapper prefs = this.getPrefs(context);
        final String account = "default_yid";
        final SecretStore secrets = new SecretStore(context, account);
        final String encryptedValue = secrets.getRaw("65204e19646c8b0039c45512750d87502440460efbb02f8dd75f5fbb78521510");
        byte[] secretKey = null;
        if (!TextUtils.isEmpty(encryptedValue)) {
            // The flag in the common store selects the key form: unset means inverted Base64, set
            // means RSA-wrapped. If unwrapping fails, the old common data+IV pairs are removed and
            // the key stays null, which ends this step at version 6.
            final boolean encrypted = prefs.prefs.getBoolean("keystore_migrated", false);
            if (!encrypted) {
                final Charset utf8Charset = CipherUtil.UTF8_CHARSET;
                final byte[] decoded = Base64.decode(encryptedValue.getBytes(), Base64.DEFAULT);
                final byte[] inverted = new byte[decoded.length];
                for (int i = 0; i < decoded.length; i++) {
                    inverted[i] = (byte) ~decoded[i];
                }
                secretKey = inverted;
            } else {
                final SecureStore secureStore = KeystoreKeyCreator.getSecureStore(context);
                try {
                    secretKey = CipherUtil.decryptRsa(encryptedValue, secureStore);
                } catch (YConnectSecureException e) {
                    final SharedPreferences.Editor editor = prefs.prefs.edit();
                    editor.remove("4e279306f317aebcbd9e7ef4c0517fdc8351bcef83c72d231359659b27fe694f");
                    editor.remove("36e5da2b5b98c11ba1af94dcdefc8b2e880fe78601db70a06e1fff707dd12994");
                    editor.remove("6f8e359e398825da9e54e7e9983fabaf64a83d267830eafb9e40caca2e5294f5");
                    editor.remove("f4363803731b4bb020f581577cd25c25dc1ab64601e5b39c58d865be40179634");
                    editor.remove("c9b2050e4e5879f1cfaa814c0a1669e8ad1d69f78217a8c29f650df93857ecb0");
                    editor.remove("94562287290f7f35ae72a9c5226bd55c8a7050f25ca4ded0674572e9f4aa8a06");
                    editor.apply();
                    secretKey = null;
                }
            }
        } else {
            // With no key entry, a plain Base64 secret_key entry is tried. It is decoded without
            // inversion.
            String secretKeyBase64 = secrets.getRaw("secret_key");
            if (!TextUtils.isEmpty(secretKeyBase64)) {
                secretKey = Base64.decode(secretKeyBase64, Base64.DEFAULT);
            }
        }
        // No key was found: the account_migrated flag and version 6 are written in two separate
        // applies, and every later step is skipped.
        if (secretKey == null) {
            // Nothing to migrate
            final SharedPreferences.Editor editor = prefs.prefs.edit();
            editor.putBoolean("account_migrated", true);
            editor.apply();
            final SharedPreferences.Editor editor2 = prefs.prefs.edit();
            editor2.putInt("migration_version", 6);
            editor2.apply();
            return;
        }
        // The recovered key is cached so that getSecretKey calls made later return it without
        // reading storage.
        this.secretKey = secretKey;
        // Values come from EncryptedPreferenceStore.getWithFallback, which is given a new entry
        // name and a readable name for the same value.
        String userId = EncryptedPreferenceStore.getWithFallback(
                secrets,
                "f89d6b6960453241bc5b09b4d0d8ad86d53769e051473350c2bf94e39077967b",
                "user_id"
        );
        if (!TextUtils.isEmpty(userId)) {
            final String iv = EncryptedPreferenceStore.getWithFallback(
                    secrets,
                    "e9f569e1fcbe513b9320dc93f348e7ab9bf15ed949f2bfe9fd59f4ccce19a8c6",
                    "iv_id_token"
            );
            try {
                // The user id is stored encrypted with a separate IV. A padding failure leaves
                // userId null, which skips the whole per-account copy below.
                userId = CipherUtil.decryptWithKeyIv(userId, iv, secretKey);
            } catch (BadPaddingException e2) {
                userId = null;
            }
        }
        if (!TextUtils.isEmpty(userId)) {
            // The target store is named YConnectSecret4 plus the lower-cased user id, the same
            // naming that migrateV2 to migrateV5 use when they open account stores by hand.
            String formattedName = userId.toLowerCase();
            String secretName = "YConnectSecret4" + formattedName;
            final SharedPreferences.Editor editor3 = context.getSharedPreferences(secretName, Context.MODE_PRIVATE).edit();
            // IV entries and the access and refresh token values are copied as read. The ID token
            // and user info go through migrateString, which is also given an IV entry name and the
            // key.
            editor3.putString(
                    "4e60513eaf92e2958d0739df1c3957c12e6f2a24844147094a2ba3bac574b653",
                    EncryptedPreferenceStore.getWithFallback(
                            secrets,
                            "4e60513eaf92e2958d0739df1c3957c12e6f2a24844147094a2ba3bac574b653",
                            "iv_access_token"
                    )
            );
            editor3.putString(
                    "460cdf97911ec3e89b2c45d814c3b037f98066c298d02bfd1a52a458c5d7ad21",
                    EncryptedPreferenceStore.getWithFallback(
                            secrets,
                            "460cdf97911ec3e89b2c45d814c3b037f98066c298d02bfd1a52a458c5d7ad21",
                            "iv_refresh_token"
                    )
            );
            editor3.putString(
                    "e9f569e1fcbe513b9320dc93f348e7ab9bf15ed949f2bfe9fd59f4ccce19a8c6",
                    EncryptedPreferenceStore.getWithFallback(
                            secrets,
                            "e9f569e1fcbe513b9320dc93f348e7ab9bf15ed949f2bfe9fd59f4ccce19a8c6",
                            "iv_id_token"
                    )
            );
            EncryptedPreferenceStore.migrateString(
                    editor3,
                    secrets,
                    "f8507253488ca335239ffe03c63a484877c8eca9cfabc3784ab4db4cf3a50d79",
                    "id_token_string",
                    "775a52c0fb4aad4e3fa1b568ff8b6edb61192caecbf8552cf3873711fb69c8d3",
                    secretKey
            );
            EncryptedPreferenceStore.migrateString(
                    editor3,
                    secrets,
                    "9af1a1abdd3e01cca8cb6c1fbf549e51247b139c950decbfed123d006330491b",
                    "user_info_json",
                    "47b705993617d4f96073ec87b1d920baee27fadd4323690359ce79b85a7eb8e9",
                    secretKey
            );
            editor3.putString(
                    "4ba69735ca53765ed6a709edb56c6ea236b7193a3b29a6b390c346f0f4340e4e",
                    EncryptedPreferenceStore.getWithFallback(
                            secrets,
                            "4ba69735ca53765ed6a709edb56c6ea236b7193a3b29a6b390c346f0f4340e4e",
                            "access_token"
                    )
            );
            editor3.putString(
                    "6c8a7d4aa21708a432174e4cb5c6cfaf0218f5f3e52f9a76a7d95d2aaade2c83",
                    EncryptedPreferenceStore.getWithFallback(
                            secrets,
                            "6c8a7d4aa21708a432174e4cb5c6cfaf0218f5f3e52f9a76a7d95d2aaade2c83",
                            "refresh_token"
                    )
            );
            EncryptedPreferenceStore.migrateLong(
                    editor3,
                    secrets,
                    "bd6ef9abb44b3e967a4d47b390af5c1cd34d8956a660b041e3773db78a9e75d6",
                    "access_token_exp"
            );
            editor3.putString(
                    "f029e50fcd09f511f8ca991cde2a36568dd18f8e021939e4ddbd46079e021e06",
                    EncryptedPreferenceStore.getWithFallback(
                            secrets,
                            "f029e50fcd09f511f8ca991cde2a36568dd18f8e021939e4ddbd46079e021e06",
                            "iss"
                    )
            );
            editor3.putString(
                    "4275d71e90f7f09f9dcbba2aeeaafb3f30576780bc4d5419ff086d1c6f02a654",
                    EncryptedPreferenceStore.getWithFallback(
                            secrets,
                            "4275d71e90f7f09f9dcbba2aeeaafb3f30576780bc4d5419ff086d1c6f02a654",
                            "aud"
                    )
            );
            editor3.putString(
                    "f89d6b6960453241bc5b09b4d0d8ad86d53769e051473350c2bf94e39077967b",
                    EncryptedPreferenceStore.getWithFallback(
                            secrets,
                            "f89d6b6960453241bc5b09b4d0d8ad86d53769e051473350c2bf94e39077967b",
                            "user_id"
                    )
            );
            EncryptedPreferenceStore.migrateLong(
                    editor3,
                    secrets,
                    "dd7a946de80abf41797036335be60bf207f3262c6429f4993005d91f174ecf07",
                    "exp"
            );
            EncryptedPreferenceStore.migrateLong(
                    editor3,
                    secrets,
                    "3df05ba6053db552571d26c662c79f7363a804a352f6e0187c1d9a9382cdbaae",
                    "iat"
            );
            editor3.putString(
                    "nonce",
                    EncryptedPreferenceStore.getWithFallback(
                            secrets,
                            "nonce",
                            null
                    )
            );
            // The value from LocationCookies.readCookie is encrypted with the key and stored as a
            // data+IV pair, the same pair that migrateV1 decrypts as the account's nonce.
            String nonce = LocationCookies.readCookie(context);
            if (!TextUtils.isEmpty(nonce)) {
                CipherUtil.EncryptedPair c = CipherUtil.encryptToPair(
                        nonce,
                        secretKey
                );
                editor3.putString(
                        "a823c02f8ae390d0083aa8687e8f1588d7a61dd59e52d18eccd26ff5cee42b4a",
                        c.keyPart
                );
                editor3.putString(
                        "d7e83e28a04b537e64424546b14caf9b67bad2f28dabce68116e0d372319fa00",
                        c.dataPart
                );
            }
            editor3.apply();
            // The user id is encrypted once, and the same ciphertext and IV are written both as
            // the current user and as the account list. A one-element comma list is just the id,
            // so migrateV1 reads it back as a list with one account.
            final CipherUtil.EncryptedPair c2 = CipherUtil.encryptToPair(
                    userId,
                    secretKey
            );
            final String accountTokenString = c2.dataPart;
            final String ivString = c2.keyPart;
            prefs.putRaw(
                    "6f8e359e398825da9e54e7e9983fabaf64a83d267830eafb9e40caca2e5294f5",
                    accountTokenString
            );
            prefs.putRaw(
                    "f4363803731b4bb020f581577cd25c25dc1ab64601e5b39c58d865be40179634",
                    ivString
            );
            prefs.putRaw(
                    "c9b2050e4e5879f1cfaa814c0a1669e8ad1d69f78217a8c29f650df93857ecb0",
                    accountTokenString
            );
            prefs.putRaw(
                    "94562287290f7f35ae72a9c5226bd55c8a7050f25ca4ded0674572e9f4aa8a06",
                    ivString
            );
        }

        SharedPreferences.Editor editor = prefs.prefs.edit();
        // The key is written back in the form that matches the flag. When the flag is set it is
        // RSA-wrapped, and left unsaved if wrapping fails. Otherwise each byte is inverted and the
        // result is Base64 encoded, so for example key byte 0xA5 is stored as 0x5A.
        if (prefs.prefs.getBoolean("keystore_migrated", false)) {
            final SecureStore secureStore = KeystoreKeyCreator.getSecureStore(context);
            try {
                final byte[] keyForEncryption = secretKey;
                String encryptedKeyValue = CipherUtil.encryptRsa(keyForEncryption, secureStore);
                editor.putString(
                        "65204e19646c8b0039c45512750d87502440460efbb02f8dd75f5fbb78521510",
                        encryptedKeyValue
                );
            } catch (YConnectSecureException e) {
                // the key is left unsaved
            }
        } else {
            final Charset utf82 = CipherUtil.UTF8_CHARSET;
            final byte[] toEncode = new byte[secretKey.length];
            for (int d = 0; d < secretKey.length; d++) {
                toEncode[d] = (byte) ~secretKey[d];
            }
            final String encoded = Base64.encodeToString(toEncode, Base64.DEFAULT);
            editor.putString(
                    "65204e19646c8b0039c45512750d87502440460efbb02f8dd75f5fbb78521510",
                    encoded
            );
        }
        // The shared ID token moves into the common data+IV pair that migrateV1 reads. The nonce
        // is copied unencrypted under shared_snonce.
        EncryptedPreferenceStore.migrateString(
                editor,
                secrets,
                "4e279306f317aebcbd9e7ef4c0517fdc8351bcef83c72d231359659b27fe694f",
                "shared_id_token",
                "36e5da2b5b98c11ba1af94dcdefc8b2e880fe78601db70a06e1fff707dd12994",
                secretKey
        );
        editor.putString(
                "shared_snonce",
                EncryptedPreferenceStore.getWithFallback(
                        secrets,
                        "shared_snonce",
                        null
                )
        );
        editor.putBoolean(
                "account_migrated",
                true
        );
        // Version 1 is applied together with the key, the shared values and the flags, so
        // migrate's re-read sees 1 and continues with migrateV1.
        editor.putInt("migration_version", 1);
        editor.apply();
    }
}
