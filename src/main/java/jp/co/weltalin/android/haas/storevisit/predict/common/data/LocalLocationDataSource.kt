/*
 * Keeps GPS rows in a local database and encrypts or decrypts strings with an AES-GCM key kept in
 * the Android keystore. Each database method runs one DAO call through DBExecutor. The reads turn
 * a Result.Success into its data and any other result into null, while the writes ignore the
 * result. The keystore is loaded lazily on the first encrypt or decrypt call, and that load
 * creates the key if its alias is missing. createNewKey also resets the preference values tied to
 * the key, and decrypt reads one of those values back when text does not carry its own IV.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasM
import jp.co.weltalin.android.haas.storevisit.predict.area.data.database.PredictStateAreaTable
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.DBExecutor
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.SdkPreferences
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PredictStatePolygonTable

internal class LocalLocationDataSource(private val context: Context, private val prefs: SdkPreferences) {
    /**
     * The initializer catches every failure, so lazy caches null and later calls never retry.
     * While it is null, encrypt and decrypt return null at once.
     */
    private val keyStore: KeyStore? by lazy {
        try {
            KeyStore.getInstance(PROVIDER).apply {
                load(null)
                // The Boolean from createNewKey is not checked. If no key was made, getKey returns
                // null, cipher init throws, and encrypt and decrypt return null.
                if (!containsAlias(ALIAS)) createNewKey()
            }
        } catch (e: Throwable) {
            SdkLog.debug(TAG, "onFailure in init.", e)
            null
        }
    }

    suspend fun addData(gps: GpsTable) {
        DBExecutor.execute(context) { db ->
            db.gpsDao().insertInTransaction(gps)
        }
    }

    /**
     * Null means either that no row matched or that the execution failed, and callers cannot tell
     * the two apart.
     */
    suspend fun getDataLatest(from: Long, to: Long): GpsTable? =
        when (val result = DBExecutor.execute(context) { db -> db.gpsDao().findGpsLatest(from, to) }) {
            is Result.Success -> result.data
            else -> null
        }

    /**
     * The limit is passed straight to the DAO query; a failed execution gives null, not an empty
     * list.
     */
    suspend fun getDataNotPredictPolygon(limit: Int): List<GpsTable>? {
        val result = DBExecutor.execute(context) { db -> db.gpsDao().findGpsNotPredictPolygon(limit) }
        return when (result) {
            is Result.Success -> result.data
            else -> null
        }
    }

    suspend fun getDataNotPredictArea(limit: Int): List<GpsTable>? {
        val result = DBExecutor.execute(context) { db -> db.gpsDao().findGpsNotPredictArea(limit) }
        return when (result) {
            is Result.Success -> result.data
            else -> null
        }
    }

    /**
     * Kotlin picks this overload or the next one from the static type of the state table.
     */
    suspend fun updateState(state: PredictStatePolygonTable) {
        DBExecutor.execute(context) { db ->
            db.gpsDao().updateState(state)
        }
    }

    suspend fun updateState(state: PredictStateAreaTable) {
        DBExecutor.execute(context) { db ->
            db.gpsDao().updateState(state)
        }
    }

    suspend fun updateAllPolygonPredicted() {
        DBExecutor.execute(context) { db ->
            db.gpsDao().updateAllPolygonPredicted()
        }
    }

    suspend fun updateAllAreaPredicted() {
        DBExecutor.execute(context) { db ->
            db.gpsDao().updateAllAreaPredicted()
        }
    }

    suspend fun deleteAllData() {
        DBExecutor.execute(context) { db ->
            db.gpsDao().deleteAll()
        }
    }

    suspend fun deleteData(before: Long) {
        DBExecutor.execute(context) { db ->
            db.gpsDao().delete(before)
        }
    }

    suspend fun deletePredictedData(before: Long) {
        DBExecutor.execute(context) { db ->
            db.gpsDao().deletePredictedData(before)
        }
    }

    /**
     * The output is Base64 of the IV, the ciphertext and a 16-byte tag. For example, 5 plaintext
     * bytes give 12 + 5 + 16 = 33 bytes, which become 44 Base64 characters plus the newline that
     * DEFAULT adds.
     */
    @Suppress("ThrowableNotThrown")
    fun encrypt(plainText: String): String? = keyStore?.let { ks ->
        try {
            ks.getKey(ALIAS, null).let { key ->
                Cipher.getInstance(ALGORITHM).run {
                    // Each text gets a fresh random IV, stored in front of its ciphertext;
                    // randomized encryption is disabled in the key spec, so the keystore accepts a
                    // caller-supplied IV.
                    val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
                    init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_LENGTH, iv))
                    // Kotlin's toByteArray uses UTF-8, which matches String(it) in decrypt.
                    Base64.encodeToString(iv + doFinal(plainText.toByteArray()), Base64.DEFAULT)
                }
            }
        } catch (e: Throwable) {
            SdkLog.debug(TAG, "onFailure in encrypt.", e)
            null
        }
    }

    @Suppress("ThrowableNotThrown")
    fun decrypt(encryptedText: String): String? =
        keyStore?.let { ks ->
            try {
                ks.getKey(ALIAS, null).let { key ->
                    val data = Base64.decode(encryptedText.toByteArray(), Base64.DEFAULT)
                    // doFinal verifies the GCM tag, so tampered text or text made with another
                    // key or IV throws and returns null. Text written before each text carried
                    // its IV fails the tag under its first bytes and is read with the one IV that
                    // older text kept in preferences; without it, no older text can exist.
                    try {
                        Cipher.getInstance(ALGORITHM).run {
                            // The IV is taken from the first 12 bytes, and the rest holds the
                            // ciphertext and the tag. Input shorter than 12 bytes makes the spec
                            // constructor throw IllegalArgumentException, which skips the fallback
                            // and returns null.
                            init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_LENGTH, data, 0, IV_LENGTH))
                            doFinal(data, IV_LENGTH, data.size - IV_LENGTH)
                        }
                    } catch (e: AEADBadTagException) {
                        // Only a tag mismatch reaches this branch. With no IV stored, the rethrown
                        // exception is logged by the outer catch and null is returned.
                        val olderIv = prefs.aesKeyIv ?: throw e
                        Cipher.getInstance(ALGORITHM).run {
                            init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_LENGTH, Base64.decode(olderIv, Base64.DEFAULT)))
                            // Here the whole decoded buffer is treated as ciphertext plus tag,
                            // because no IV is in front of it.
                            doFinal(data)
                        }
                    }.let { String(it) }
                }
            } catch (e: Throwable) {
                SdkLog.debug(TAG, "onFailure in decrypt.", e)
                null
            }
        }

    private fun createNewKey(): Boolean {
        // When hasM() is false, no key is made and neither preference value is touched.
        if (!hasM()) return false
        return try {
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, PROVIDER).run {
                init(
                    KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setRandomizedEncryptionRequired(false)
                        .build()
                )
                generateKey()
                // Clearing the stored IV of older text: it was used with the old key only, and
                // text encrypted under that key can no longer be decrypted.
                prefs.aesKeyIv = null
                // The time the key was generated is stored in epoch milliseconds.
                prefs.aesKeySavedTime = System.currentTimeMillis()
            }
            SdkLog.debug(TAG, "secretKey generated.")
            true
        } catch (e: Throwable) {
            SdkLog.debug(TAG, "onFailure in createNewKey.", e)
            false
        }
    }

    companion object {
        private const val TAG = "LocalLocationDataSource"
        private const val PROVIDER = "AndroidKeyStore"
        private const val ALIAS = "haas-sdk-polygon-aes"
        private const val ALGORITHM = "AES/GCM/NoPadding"
        /**
         * The GCM tag length is in bits, so 128 means the 16 tag bytes added to each ciphertext.
         * IV_LENGTH is in bytes, and TAG above is only the log tag.
         */
        private const val TAG_LENGTH = 128
        private const val IV_LENGTH = 12
    }
}
