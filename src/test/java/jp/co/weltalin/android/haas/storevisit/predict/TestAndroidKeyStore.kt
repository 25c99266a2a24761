/*
 * Registers a JCA provider named AndroidKeyStore that supplies a KeyStore and an AES KeyGenerator,
 * both backed by one shared map. When the key generator is initialised with a KeyGenParameterSpec,
 * it stores the generated key under that spec's alias. A later getKey for the same alias from a
 * KeyStore of this provider then finds it, as on a device. The map lives as long as the JVM, so
 * keys carry over between tests.
 */
package jp.co.weltalin.android.haas.storevisit.predict

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Test support: the JVM has no "AndroidKeyStore" provider, so the SDK's encrypted location rows
 * can't be written under Robolectric. This in-memory provider keeps keys and certificates by alias
 * and generates AES keys for a KeyGenParameterSpec's alias, as the platform's key store does.
 */
object TestAndroidKeyStore {

    /**
     * Values are either a Key or a Certificate. Setting an entry under an existing alias replaces
     * the old value.
     */
    private val entries = ConcurrentHashMap<String, Any>()

    fun install() {
        // Checking by name makes repeated install calls harmless, so every test's setUp can call
        // it.
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(KeyStoreProvider())
        }
    }

    private const val NAME = "AndroidKeyStore"

    class KeyStoreProvider : Provider(NAME, 1.0, "in-memory key store for tests") {
        init {
            // Each entry maps a type and algorithm to a class name, which JCA instantiates through
            // a no-argument constructor.
            put("KeyStore.$NAME", Store::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored. An alias that holds a certificate returns null here.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias] as? Key
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            (entries[alias] as? Certificate)?.let { arrayOf(it) }
        override fun engineGetCertificate(alias: String): Certificate? = entries[alias] as? Certificate
        /**
         * No creation time is kept, so any present alias reports the current time.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (entries.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            entries[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) {
            entries[alias] = cert
        }
        override fun engineDeleteEntry(alias: String) {
            entries.remove(alias)
        }
        /**
         * The keys are copied to a list, so the enumeration is a snapshot that later changes don't
         * affect.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = entries.containsKey(alias)
        override fun engineSize(): Int = entries.size
        override fun engineIsKeyEntry(alias: String): Boolean = entries[alias] is Key
        override fun engineIsCertificateEntry(alias: String): Boolean = entries[alias] is Certificate
        /**
         * Returns the first alias whose value equals the certificate, or null when none does.
         */
        override fun engineGetCertificateAlias(cert: Certificate): String? = entries.entries.firstOrNull { it.value == cert }?.key
        /**
         * Storing and loading do nothing, so load(null) can be called before use as usual and
         * nothing is written anywhere.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        private var random = SecureRandom()

        override fun engineInit(random: SecureRandom) {
            this.random = random
        }

        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any other parameter spec fails this cast with a ClassCastException.
            alias = (params as KeyGenParameterSpec).keystoreAlias
            if (random != null) this.random = random
        }

        override fun engineInit(keysize: Int, random: SecureRandom) {
            this.random = random
        }

        override fun engineGenerateKey(): SecretKey {
            // Always 16 random bytes, an AES-128 key, whatever key size the keysize initialiser
            // was given.
            val bytes = ByteArray(16).also { random.nextBytes(it) }
            // The key is recorded only when a spec supplied an alias. Otherwise it is returned
            // without being stored.
            return SecretKeySpec(bytes, "AES").also { key -> alias?.let { entries[it] = key } }
        }
    }
}
