/*
 * Encrypts short text with an RSA public key that a key API supplies, and returns the Base64
 * ciphertext together with the key version it used. encode runs under one mutex shared by every
 * instance. It makes sure a key version is recorded, fetching a certificate, parsing it and
 * storing it in the Android key store when none is. It then loads the public key from the key
 * store, or else from an app-private file, and encrypts with it. Expected failures are caught,
 * logged and turned into null, false or empty text. clearAll removes the recorded version, the key
 * store entry and the file, so the next encode fetches a new key.
 */
package jp.co.weltalin.android.haas.core.network

import android.content.Context
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import jp.co.weltalin.android.haas.core.data.KeyVersionPreferences
import jp.co.weltalin.android.haas.core.logger.LoggerUserAgent
import jp.co.weltalin.android.haas.core.model.EncodedText
import jp.co.weltalin.android.haas.core.util.SdkLog
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class TextEncoder(
    private val context: Context,
    private val keyStoreAlias: String,
    private val apiKeyName: String
) {
    /**
     * The fallback file in filesDir is named after the key store alias, so each alias maps to one
     * file.
     */
    private val fileName = keyStoreAlias
    /**
     * Versions are stored per apiKeyName, and a stored version is taken to mean a key is already
     * saved.
     */
    private val preferences = KeyVersionPreferences(context, apiKeyName)

    private fun convertToCertificate(key: InputStream): X509Certificate? = try {
        CertificateFactory.getInstance("X.509").generateCertificate(key) as X509Certificate
    } catch (e: CertificateException) {
        SdkLog.warn(TAG, "encoder error.", e)
        null
    }

    private suspend fun fetchNewKey(): KeyApiResponse? {
        // The user agent is the logger user agent, a space, then name/version; if the logger value
        // is null or empty, only name/version is sent.
        val deferred = KeyApi.getAsync(
            userAgent = StringBuilder().apply {
                val userAgent = LoggerUserAgent().userAgent
                if (!userAgent.isNullOrEmpty()) {
                    append(userAgent).append(" ")
                }
                append("$SDK_NAME/$SDK_VERSION")
            }.toString(),
            keyName = apiKeyName
        )
        return try {
            deferred.await()
        } catch (e: Throwable) {
            SdkLog.warn(TAG, "encoder error.", e)
            null
        }
    }

    private fun getKey(context: Context): PublicKey? {
        // The file is read only when the key store has no entry under the alias or cannot be
        // loaded.
        return getKeyFromKeyStore() ?: getKeyFromLocalFile(context)
    }

    private fun getKeyFromKeyStore(): PublicKey? {
        return try {
            loadKeyStore()?.run {
                if (containsAlias(keyStoreAlias)) getCertificate(keyStoreAlias).publicKey else null
            }
        } catch (e: KeyStoreException) {
            SdkLog.warn(TAG, "encoder error.", e)
            null
        }
    }

    private fun getKeyFromLocalFile(context: Context): PublicKey? {
        return try {
            val file = File(context.filesDir, fileName)
            if (!file.exists()) {
                null
            } else {
                file.inputStream().use {
                    convertToCertificate(it)?.publicKey
                }
            }
        } catch (e: IOException) {
            SdkLog.warn(TAG, "encoder error.", e)
            null
        }
    }

    private fun loadKeyStore(): KeyStore? {
        try {
            return KeyStore.getInstance(KEYSTORE_TYPE).apply {
                // load(null) initialises the Android key store, which takes no stream or password.
                load(null)
            }
        } catch (e: KeyStoreException) {
            SdkLog.warn(TAG, "encoder error.", e)
        } catch (e: IOException) {
            SdkLog.warn(TAG, "encoder error.", e)
        } catch (e: NoSuchAlgorithmException) {
            SdkLog.warn(TAG, "encoder error.", e)
        } catch (e: CertificateException) {
            SdkLog.warn(TAG, "encoder error.", e)
        }
        return null
    }

    private fun saveKey(key: String): Boolean {
        // The key arrives as Base64 text of certificate bytes; this returns false if the bytes
        // don't parse or the key store can't be loaded.
        val keyBytes = Base64.decode(key, Base64.DEFAULT)
        return convertToCertificate(ByteArrayInputStream(keyBytes))?.let {
            saveInKeyStore(it)
        } ?: false
    }

    private fun saveInKeyStore(certificate: X509Certificate): Boolean {
        try {
            loadKeyStore()?.run {
                // An existing entry under the same alias is overwritten.
                setCertificateEntry(keyStoreAlias, certificate)
                return true
            }
        } catch (e: KeyStoreException) {
            SdkLog.warn(TAG, "encoder error.", e)
        }
        return false
    }

    private fun saveInLocalFile(key: String): Boolean {
        val keyBytes = Base64.decode(key, Base64.DEFAULT)
        val file = File(context.filesDir, fileName)
        try {
            FileOutputStream(file).use {
                // Raw decoded bytes replace the file's content; getKeyFromLocalFile later parses
                // them as a certificate.
                it.write(keyBytes)
                return true
            }
        } catch (e: IOException) {
            SdkLog.warn(TAG, "encoder error.", e)
        }
        return false
    }

    private suspend fun updateKeyIfNecessary(): String? {
        // A stored version returns at once, without checking that its key still exists.
        preferences.getKeyVersion()?.let {
            return it
        }
        fetchNewKey()?.let {
            val key = it.key
            val version = it.version
            // The version is persisted only when both fields are present and saving succeeded. For
            // example, response version 3 is stored and returned as "3".
            if (!key.isNullOrEmpty() && version != null && saveKey(key)) {
                val versionString = version.toString()
                preferences.setKeyVersion(versionString)
                return versionString
            }
            return null
        }
        return null
    }

    fun clearAll() {
        // The version is cleared first, so the next encode fetches again even if the key store
        // deletion throws and the file deletion is skipped.
        preferences.setKeyVersion(null)
        try {
            loadKeyStore()?.run {
                if (containsAlias(keyStoreAlias)) {
                    deleteEntry(keyStoreAlias)
                }
            }
            File(context.filesDir, fileName).run {
                if (exists()) {
                    delete()
                }
            }
        } catch (e: KeyStoreException) {
            SdkLog.warn(TAG, "encoder error.", e)
        }
    }

    /**
     * MUTEX lives in the companion, so concurrent encode calls from any instance run one at a time
     * and never fetch or save a key at the same moment.
     */
    suspend fun encode(plain: String): EncodedText = MUTEX.withLock {
        // With no version, both text and version come back empty.
        val version = updateKeyIfNecessary() ?: return@withLock EncodedText("", "")
        val key = getKey(context) ?: run {
            // The version exists but its key is gone, so it is forgotten to force a fresh fetch on
            // the next call.
            preferences.setKeyVersion(null)
            return EncodedText("", version)
        }
        try {
            // PKCS#1 padding limits input to the key size in bytes minus 11, for example 245 bytes
            // for a 2048-bit key. Longer UTF-8 input throws IllegalBlockSizeException, which is
            // caught below.
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING").apply {
                init(Cipher.ENCRYPT_MODE, key)
            }
            return EncodedText(
                text =  Base64.encodeToString(
                    cipher.doFinal(plain.toByteArray()),
                    Base64.NO_WRAP or Base64.URL_SAFE
                ),
                keyVersion = version
            )
        } catch (e: NoSuchPaddingException) {
            SdkLog.warn(TAG, "encoder error.", e)
        } catch (e: NoSuchAlgorithmException) {
            SdkLog.warn(TAG, "encoder error.", e)
        } catch (e: InvalidKeyException) {
            SdkLog.warn(TAG, "encoder error.", e)
        } catch (e: IllegalBlockSizeException) {
            SdkLog.warn(TAG, "encoder error.", e)
        } catch (e: BadPaddingException) {
            SdkLog.warn(TAG, "encoder error.", e)
        }
        // Unlike a missing key, an encryption failure keeps both the stored version and the key.
        return EncodedText("", version)
    }

    companion object {
        private val TAG = "TextEncoder"
        private const val KEYSTORE_TYPE = "AndroidKeyStore"
        private const val USING_KEYSTORE_VER = 23
        private const val SDK_NAME = "YSSensLocation"
        private const val SDK_VERSION = "2.5.0"
        private val MUTEX = Mutex()
    }
}
