/*
 * Serves two roles picked by the constructor. Built with a Room database, it reads, inserts and
 * clears rows of the category table. Built with no arguments, the same three slots hold a key
 * store client, a fallback codec holder and a log helper, and getOrCreateKey uses them to get or
 * make an AES-256 secret key. Every Room method asserts it is not inside a suspending transaction,
 * and it closes cursors and returns pooled queries in finally blocks. The roles can't be mixed:
 * each method casts the slots to the types of its own role, so calling it on the other form throws
 * ClassCastException.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import jp.co.weltalin.android.emg.application.BousaiApplication;
import jp.co.weltalin.android.emg.infrastructure.room.category.CategoryDatabase_Impl;
import jp.co.weltalin.android.emg.infrastructure.room.category.CategoryEntity;

public final class CategoryDaoImpl implements CategoryDao {
    /**
     * Holds the database in the Room form and the key store client in the key form; each method
     * casts it to the type its form expects.
     */
    public final Object primary;
    /**
     * Holds the insert adapter in the Room form and the fallback codec holder in the key form.
     */
    public final Object secondary;
    /**
     * Holds the clearing statement in the Room form and the log helper in the key form; only the
     * helper's static loadKey and storeKey are called, after a null check on this slot.
     */
    public final Object tertiary;

    /**
     * Builds the Room form; the insert adapter and the clearing statement are both bound to the
     * database passed in.
     */
    public CategoryDaoImpl(CategoryDatabase_Impl database) {
        this.primary = database;
        this.secondary = new CategoryInsertAdapter(database);
        this.tertiary = new CategoryClearStatement(database, 0);
    }

    /**
     * The key slots: a network client holding the key store, the fallback codec's holder and a log;
     * getOrCreateKey needs this form.
     */
    public CategoryDaoImpl() {
        // getOrCreateKey reads a KeyStore from this client's value field, so that field must hold
        // a loaded key store before the first call.
        NetworkClient networkClient = new NetworkClient(5);
        PassthroughCodec fallbackCodecs = new PassthroughCodec();
        AppLog appLog = new AppLog(11);
        this.primary = networkClient;
        this.secondary = fallbackCodecs;
        this.tertiary = appLog;
    }

    @Override
    public final void deleteAll() {
        // Clears the table in one transaction. The statement is acquired before the transaction
        // and released in the outer finally, so it goes back even when the update or the
        // transaction throws.
        RoomDatabase database = (CategoryDatabase_Impl) this.primary;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement statement = (CategoryClearStatement) this.tertiary;
        SupportSQLiteStatement acquire = statement.acquire();
        try {
            database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Without this mark, endTransaction rolls the delete back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            statement.release(acquire);
        }
    }

    @Override
    public final CategoryEntity findByType(String str) {
        TreeMap<Integer, RoomSQLiteQuery> pool = RoomSQLiteQuery.queryPool;
        // A pooled query with one argument.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM category WHERE type = ?", 1);
        // Bind positions start at 1, matching the single placeholder in the query.
        query.bindString(1, str);
        RoomDatabase database = (CategoryDatabase_Impl) this.primary;
        database.assertNotSuspendingTransaction();
        CategoryEntity categoryEntity = null;
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            // Column positions are looked up by name before any row is read, so they don't depend
            // on the column order that SELECT * returns.
            int typeIndex = CursorColumns.indexOrThrow(cursor, "type");
            int nameIndex = CursorColumns.indexOrThrow(cursor, "name");
            int summaryIndex = CursorColumns.indexOrThrow(cursor, "summary");
            int descriptionUrlIndex = CursorColumns.indexOrThrow(cursor, "description_url");
            int eventTimeSuffixIndex = CursorColumns.indexOrThrow(cursor, "event_time_suffix");
            int imageUrlIndex = CursorColumns.indexOrThrow(cursor, "image_url");
            int image2xUrlIndex = CursorColumns.indexOrThrow(cursor, "image_2x_url");
            int imageFetchedIndex = CursorColumns.indexOrThrow(cursor, "image_fetched");
            int listImageUrlIndex = CursorColumns.indexOrThrow(cursor, "list_image_url");
            int listImage2xUrlIndex = CursorColumns.indexOrThrow(cursor, "list_image_2x_url");
            int listImageFetchedIndex = CursorColumns.indexOrThrow(cursor, "list_image_fetched");
            int startDateIndex = CursorColumns.indexOrThrow(cursor, "start_date");
            int updateDateIndex = CursorColumns.indexOrThrow(cursor, "update_date");
            int deleteFlagIndex = CursorColumns.indexOrThrow(cursor, "delete_flag");
            int jisLengthIndex = CursorColumns.indexOrThrow(cursor, "jis_length");
            // Only the first matching row is mapped; with no match the method returns null.
            if (cursor.moveToFirst()) {
                // Arguments follow the CategoryEntity constructor order: strings for the text
                // columns, ints for the two fetched flags, the delete flag and jis_length, and
                // longs for the start and update dates.
                categoryEntity = new CategoryEntity(cursor.getString(typeIndex), cursor.getString(nameIndex), cursor.getString(summaryIndex), cursor.getString(descriptionUrlIndex), cursor.getString(eventTimeSuffixIndex), cursor.getString(imageUrlIndex), cursor.getString(image2xUrlIndex), cursor.getInt(imageFetchedIndex), cursor.getString(listImageUrlIndex), cursor.getString(listImage2xUrlIndex), cursor.getInt(listImageFetchedIndex), cursor.getLong(startDateIndex), cursor.getLong(updateDateIndex), cursor.getInt(deleteFlagIndex), cursor.getInt(jisLengthIndex));
            }
            return categoryEntity;
        } finally {
            // The cursor is closed and the query returned to the pool on every exit, including a
            // throw while reading columns.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void insertAll(List arrayList) {
        RoomDatabase database = (CategoryDatabase_Impl) this.primary;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            ((CategoryInsertAdapter) this.secondary).insert(arrayList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the app's AES key. With no key store entry under the alias, it goes straight to
     * resetKey. Otherwise it sorts the entry into one of three results. A certificate public key
     * plus a private key gives Success. Either key missing, or an UnrecoverableEntryException,
     * gives Invalid. Any other exception gives Failure. Success loads the AES key through a
     * wrapper built from the pair, or makes and stores one. Invalid deletes the entry and resets.
     * Failure does the same load-or-create through the codec from PassthroughCodec.
     */
    public final SecretKey getOrCreateKey(BousaiApplication bousaiApplication) throws KeyStoreException, NoSuchAlgorithmException {
        NetworkClient networkClient = (NetworkClient) this.primary;
        // getClass here acts only as a null check: an empty slot throws NullPointerException
        // before the key store is touched.
        networkClient.getClass();
        KeyStore keyStore = (KeyStore) networkClient.value;
        if (!keyStore.containsAlias("YahooJAPANSecuredPreferences")) {
            return resetKey(bousaiApplication);
        }
        KeyPairResult result;
        try {
            Certificate certificate = keyStore.getCertificate("YahooJAPANSecuredPreferences");
            PublicKey storedPublicKey;
            if (certificate != null) {
                storedPublicKey = certificate.getPublicKey();
            } else {
                storedPublicKey = null;
            }
            if (storedPublicKey == null) {
                result = new KeyPairResult.Invalid<>(null);
            } else {
                // The entry is read with a null password.
                Key key = keyStore.getKey("YahooJAPANSecuredPreferences", null);
                PrivateKey storedPrivateKey;
                // A key of any other kind under the alias counts as invalid, the same as a missing
                // one.
                if (key instanceof PrivateKey) {
                    storedPrivateKey = (PrivateKey) key;
                } else {
                    storedPrivateKey = null;
                }
                if (storedPrivateKey == null) {
                    result = new KeyPairResult.Invalid<>(null);
                } else {
                    KeyPair pair = new KeyPair(storedPublicKey, storedPrivateKey);
                    result = new KeyPairResult.Success<>(pair);
                }
            }
        } catch (Exception e) {
            int level = DebugFlags.level;
            // Only an unrecoverable entry is treated as replaceable; other key store errors leave
            // the entry in place and take the fallback codec path.
            if (e instanceof UnrecoverableEntryException) {
                result = new KeyPairResult.Invalid<>(null);
            } else {
                result = new KeyPairResult.Failure<>(null);
            }
        }
        if (result instanceof KeyPairResult.Success) {
            KeyPair keyPair = (KeyPair) ((KeyPairResult.Success) result).data;
            PublicKey publicKey = keyPair.getPublic();
            NullChecks.checkNotNull("result.data.public", publicKey);
            PrivateKey privateKey = keyPair.getPrivate();
            NullChecks.checkNotNull("result.data.private", privateKey);
            // The pair is wrapped in an AnalyticsScreen. loadKey and storeKey take it where the
            // Failure branch passes a codec.
            AnalyticsScreen analyticsScreen = new AnalyticsScreen(1, publicKey, privateKey);
            ((AppLog) this.tertiary).getClass();
            SecretKey secretKey = AppLog.loadKey(bousaiApplication, analyticsScreen);
            // When no key can be loaded, a new 256-bit AES key is drawn from SecureRandom and
            // stored through the same wrapper, so a later call with the same pair loads it instead
            // of making another.
            if (secretKey == null) {
                SecureRandom secureRandom = new SecureRandom();
                KeyGenerator instance = KeyGenerator.getInstance("AES");
                instance.init(256, secureRandom);
                secretKey = instance.generateKey();
                NullChecks.checkNotNull("keyGenerator.generateKey()", secretKey);
                AppLog.storeKey(bousaiApplication, analyticsScreen, secretKey);
            }
            return secretKey;
        } else if (result instanceof KeyPairResult.Invalid) {
            // the stored key pair is unusable, so it is dropped and a new key is made
            int level = DebugFlags.level;
            // Removing the entry keeps a broken pair from being read again on later calls.
            keyStore.deleteEntry("YahooJAPANSecuredPreferences");
            return resetKey(bousaiApplication);
        } else if (result instanceof KeyPairResult.Failure) {
            int level = DebugFlags.level;
            ((PassthroughCodec) this.secondary).getClass();
            // Same load-or-create steps as the Success branch, but with the codec held by
            // PassthroughCodec instead of one built from a key pair, since no pair could be read.
            CodecBase codec = PassthroughCodec.IDENTITY;
            SecretKey secretKey2 = AppLog.loadKey(bousaiApplication, codec);
            if (secretKey2 == null) {
                SecureRandom secureRandom2 = new SecureRandom();
                KeyGenerator instance2 = KeyGenerator.getInstance("AES");
                instance2.init(256, secureRandom2);
                secretKey2 = instance2.generateKey();
                NullChecks.checkNotNull("keyGenerator.generateKey()", secretKey2);
                AppLog.storeKey(bousaiApplication, codec, secretKey2);
            }
            return secretKey2;
        } else {
            // Reached only when the result is none of the three kinds checked above.
            throw new UnmatchedBranchException();
        }
    }

    /**
     * Wipes saved state before making a new key. It clears one preferences file entirely, edits
     * the state store through a PreferenceEditAction built from a snapshot of its entries, then
     * generates a 256-bit AES key. The key is returned at once and handed to KeyPersistTask on a
     * background thread.
     */
    public final SecretKey resetKey(BousaiApplication bousaiApplication) throws NoSuchAlgorithmException {
        bousaiApplication.getSharedPreferences("92f758baf7763fc017f305c763b590483a3d9dea19fd5702e668911d903447d4", Context.MODE_PRIVATE).edit().clear().apply();
        SharedPreferences sharedPreferences = bousaiApplication.getSharedPreferences("SecuredPreferencesStateStore", Context.MODE_PRIVATE);
        // The entries are read before the edit starts, so the action gets the values as they were
        // before the reset.
        Map all = sharedPreferences.getAll();
        LocationCookies.editPreferences(sharedPreferences, new PreferenceEditAction(all, 1));
        SecureRandom secureRandom = new SecureRandom();
        KeyGenerator instance = KeyGenerator.getInstance("AES");
        instance.init(256, secureRandom);
        SecretKey generateKey = instance.generateKey();
        NullChecks.checkNotNull("keyGenerator.generateKey()", generateKey);
        // the new key is persisted on a background thread
        KeyPersistTask task = new KeyPersistTask(this, bousaiApplication, generateKey);
        // The caller gets the key before it is saved, so a lookup of the stored key right
        // afterwards may not find it yet.
        new BackgroundThread(task).start();
        return generateKey;
    }

    @Override
    public final ArrayList findAll() {
        TreeMap<Integer, RoomSQLiteQuery> pool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM category", 0);
        RoomDatabase database = (CategoryDatabase_Impl) this.primary;
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            int typeIndex = CursorColumns.indexOrThrow(cursor, "type");
            int nameIndex = CursorColumns.indexOrThrow(cursor, "name");
            int summaryIndex = CursorColumns.indexOrThrow(cursor, "summary");
            int descriptionUrlIndex = CursorColumns.indexOrThrow(cursor, "description_url");
            int eventTimeSuffixIndex = CursorColumns.indexOrThrow(cursor, "event_time_suffix");
            int imageUrlIndex = CursorColumns.indexOrThrow(cursor, "image_url");
            int image2xUrlIndex = CursorColumns.indexOrThrow(cursor, "image_2x_url");
            int imageFetchedIndex = CursorColumns.indexOrThrow(cursor, "image_fetched");
            int listImageUrlIndex = CursorColumns.indexOrThrow(cursor, "list_image_url");
            int listImage2xUrlIndex = CursorColumns.indexOrThrow(cursor, "list_image_2x_url");
            int listImageFetchedIndex = CursorColumns.indexOrThrow(cursor, "list_image_fetched");
            int startDateIndex = CursorColumns.indexOrThrow(cursor, "start_date");
            int updateDateIndex = CursorColumns.indexOrThrow(cursor, "update_date");
            int deleteFlagIndex = CursorColumns.indexOrThrow(cursor, "delete_flag");
            int jisLengthIndex = CursorColumns.indexOrThrow(cursor, "jis_length");
            // Sized to the row count, so the list doesn't grow while it fills.
            ArrayList arrayList = new ArrayList<>(cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext visits every row, starting
            // with the first.
            while (cursor.moveToNext()) {
                arrayList.add(new CategoryEntity(cursor.getString(typeIndex), cursor.getString(nameIndex), cursor.getString(summaryIndex), cursor.getString(descriptionUrlIndex), cursor.getString(eventTimeSuffixIndex), cursor.getString(imageUrlIndex), cursor.getString(image2xUrlIndex), cursor.getInt(imageFetchedIndex), cursor.getString(listImageUrlIndex), cursor.getString(listImage2xUrlIndex), cursor.getInt(listImageFetchedIndex), cursor.getLong(startDateIndex), cursor.getLong(updateDateIndex), cursor.getInt(deleteFlagIndex), cursor.getInt(jisLengthIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
