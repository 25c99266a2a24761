/*
 * Stores a supplied X.509 certificate in the Android Keystore under a fixed alias and uses its
 * public key to RSA-encrypt strings into URL-safe Base64. saveCertificate replaces the stored
 * entry and records the key version and save time in SdkPreferences. encrypt tags each ciphertext
 * with that version, and needUpdateCertificate reports whether the save is more than a day old.
 * encrypt returns only null until a certificate has been saved. Both encrypt and saveCertificate
 * catch any failure and log it at debug level.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import android.util.Base64

import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher

import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.EncryptedData
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PublicKeyData

internal class LocalPoiResultDataSource(
    private val prefs: SdkPreferences
) {
    companion object {
        private const val ALIAS = "haas-sdk-polygon-rsa"
        private val UPDATE_KEY_INTERVAL = TimeUnit.DAYS.toMillis(1)
        private const val TAG = "PoiResultRepository"

        private const val ALGORITHM = "RSA/ECB/PKCS1PADDING"
    }

    /**
     * The keystore is opened on first use, and load(null) must run before any entry can be read.
     */
    private val keyStore: KeyStore by lazy {
        val store = KeyStore.getInstance("AndroidKeyStore")
        store.load(null)
        store
    }

    fun encrypt(plainText: String): EncryptedData? {
        return runCatching {
            // With no entry under the alias, the certificate is null and reading publicKey throws,
            // so encrypt returns null.
            val cert = keyStore.getCertificate(ALIAS)
            val publicKey = cert.publicKey
            val cipher = Cipher.getInstance(ALGORITHM).apply {
                init(Cipher.ENCRYPT_MODE, publicKey)
            }

            // PKCS#1 padding caps the input size; with a 2048-bit key, at most 245 bytes fit, and
            // longer text fails in doFinal and yields null.
            val plainBytes = plainText.toByteArray()
            val encryptedText = Base64.encodeToString(cipher.doFinal(plainBytes), Base64.URL_SAFE or Base64.NO_WRAP)
            EncryptedData(
                data = encryptedText,
                keyVersion = prefs.rsaKeyVersion.toString()
            )
        }.getOrElse {
            SdkLog.debug(TAG, "error in encrypt()", it)
            null
        }
    }

    fun needUpdateCertificate(): Boolean {
        val invalidTime = System.currentTimeMillis() - prefs.rsaKeySavedTime
        // The comparison is strict: exactly 86,400,000 ms after saving, the certificate still
        // counts as current.
        return invalidTime > UPDATE_KEY_INTERVAL
    }

    fun saveCertificate(pubkeyData: PublicKeyData) {
        runCatching {
            // Base64 Decoding
            val decoded = Base64.decode(pubkeyData.value, Base64.DEFAULT)

            // Certificate生成
            val cert = ByteArrayInputStream(decoded).use {
                CertificateFactory.getInstance("X.509").generateCertificate(it)
            }

            // Certificate保存
            keyStore.deleteEntry(ALIAS) // 新しい鍵設定前にクリアする
            keyStore.setCertificateEntry(ALIAS, cert)

            // Prefs are written only after the keystore calls succeed, so a failed save leaves the
            // recorded version and time unchanged.
            prefs.rsaKeyVersion = pubkeyData.version
            prefs.rsaKeySavedTime = System.currentTimeMillis()
        }.onFailure {
            SdkLog.debug(TAG, "error in saveCertificate()", it)
        }
    }
}
