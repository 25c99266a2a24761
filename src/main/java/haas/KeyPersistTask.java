/*
 * Runs on a worker thread to persist one AES key. It first tries to generate an RSA pair inside
 * the platform key store. Whichever way that goes, it then calls AppLog.storeKey exactly once:
 * with a codec built from the pair, or with the identity codec. Nothing is shared beyond the
 * fields set at construction.
 */
package haas;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.SecretKey;

import jp.co.weltalin.android.emg.application.BousaiApplication;

/**
 * Stores a newly made AES key (run on a background thread by resetKey): a new RSA pair is made in
 * the platform key store under the key store's alias and the key is stored wrapped by it. Where no
 * pair can be made, the key is stored with the identity codec, which getOrCreateKey's fallback
 * reads.
 */
public final class KeyPersistTask implements Runnable {
    public final CategoryDaoImpl owner;
    public final BousaiApplication application;
    public final SecretKey key;

    public KeyPersistTask(CategoryDaoImpl owner, BousaiApplication application, SecretKey key) {
        this.owner = owner;
        this.application = application;
        this.key = key;
    }

    @Override
    public void run() {
        KeyPair pair;
        try {
            // Any failure while getting or running the generator, such as a missing provider or a
            // refused spec, is caught below. It becomes the identity fallback instead of an
            // exception on the worker thread.
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            // The pair may both encrypt and decrypt, but the key store enforces PKCS#1 v1.5
            // padding, so whatever uses this key must choose that padding.
            generator.initialize(new KeyGenParameterSpec.Builder("YahooJAPANSecuredPreferences",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build());
            pair = generator.generateKeyPair();
        } catch (Exception e) {
            pair = null;
        }
        // A null pair here can only mean generation failed.
        if (pair != null) {
            AppLog.storeKey(application, new AnalyticsScreen(1, pair.getPublic(), pair.getPrivate()), key);
        } else {
            AppLog.storeKey(application, PassthroughCodec.IDENTITY, key);
        }
    }
}
