/*
 * Encrypts text with an RSA public certificate held in the Android key store, and records in
 * SdkPreferences which key version is stored and when. saveCertificate installs a Base64 X.509
 * certificate and stamps its version and time. needUpdateCertificate reports when a day has passed
 * since that stamp. encrypt uses the stored certificate and tags its output with the saved
 * version, and every failure is logged and swallowed.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import android.util.Base64
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.polygon.model.EncryptedData
import jp.co.weltalin.android.haas.storevisit.polygon.model.PublicKeyData
import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher

@Suppress("TooGenericExceptionCaught")
internal class LocalPoiResultDataSource(private val prefs: SdkPreferences) {

    /**
     * Loaded on first use; load(null) initialises the AndroidKeyStore provider, which needs no
     * file or password.
     */
    private val keyStore: KeyStore by lazy {
        KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }
    }

    /**
     * Returns null instead of throwing on any failure. This includes the case where no certificate
     * was ever saved under the alias, because the null certificate then fails inside runCatching.
     */
    fun encrypt(plainText: String): EncryptedData? {
        return runCatching {
            val cert = keyStore.getCertificate(ALIAS)
            val cipher = Cipher.getInstance(ALGORITHM)
            cipher.init(Cipher.ENCRYPT_MODE, cert.publicKey)
            val encoded = Base64.encodeToString(
                cipher.doFinal(plainText.toByteArray()),
                Base64.NO_WRAP or Base64.URL_SAFE
            )
            EncryptedData(
                encoded,
                prefs.rsaKeyVersion.toString()
            )
        }.onFailure {
            SdkLog.debug(TAG, "error in encrypt()", it)
        }.getOrNull()
    }

    fun needUpdateCertificate(): Boolean {
        // Example: a certificate saved 25 hours ago gives 90,000,000 ms, which is above the
        // 86,400,000 ms interval, so the result is true.
        return System.currentTimeMillis() - prefs.rsaKeySavedTime > UPDATE_KEY_INTERVAL
    }

    fun saveCertificate(pubkeyData: PublicKeyData) {
        runCatching {
            val byteArray = Base64.decode(pubkeyData.value, Base64.DEFAULT)
            val factory = CertificateFactory.getInstance("X.509")

            val cert = ByteArrayInputStream(byteArray).use {
                factory.generateCertificate(it)
            }
            // The old entry is removed first. The preference values below are written only if both
            // key store calls succeed.
            keyStore.deleteEntry(ALIAS)
            keyStore.setCertificateEntry(ALIAS, cert)

            prefs.rsaKeyVersion = pubkeyData.version
            prefs.rsaKeySavedTime = System.currentTimeMillis()
        }.onFailure {
            SdkLog.debug(TAG, "error in saveCertificate()", it)
        }
    }

    companion object {
        private const val TAG = "PoiResultRepository"
        private const val ALIAS = "haas-sdk-polygon-rsa"
        private const val ALGORITHM = "RSA/ECB/PKCS1PADDING"

        private val UPDATE_KEY_INTERVAL = TimeUnit.DAYS.toMillis(1)
    }
}
