/*
 * Holds an AndroidKeyStore and a flag recording that initialize has run, for use by the RSA calls
 * in CipherUtil. initialize loads the store. When no certificate exists under the fixed alias, it
 * resets the store, asks the subclass to create a key and loads again. reset and handleError
 * delete that entry. Most failures are swallowed, and handleError always ends by throwing.
 */
package haas;

import android.content.Context;
import android.os.SystemClock;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.weltalin.yconnect.security.keystore.YConnectSecureException;

/** KeyStore manager */
public abstract class KeyStoreManager implements SecureStore {
    public KeyStore keyStore;
    /**
     * CipherUtil checks this flag before every RSA call.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public KeyStoreManager() {
        Charset.forName("UTF-8");
    }

    public abstract void createKey(Context context) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException;

    // 暗号化用の鍵を強制的に削除します。
    public final void reset() {
        // deleteKey uses keyStore before it is cleared. If keyStore is already null, deleteKey
        // throws NullPointerException, which its catch does not cover.
        deleteKey();
        initialized.set(false);
        keyStore = null;
    }

    public final void deleteKey() {
        try {
            // The entry is removed before store, so a failure in store does not bring the entry
            // back.
            keyStore.deleteEntry("yahoojapanyconnect");
            keyStore.store(null);
        } catch (KeyStoreException | UnsupportedOperationException | IOException | NoSuchAlgorithmException |
                CertificateException e) {
            e.toString();
        }
    }

    // 暗号化に利用するキーストアを初期化します。
    public final boolean initialize(Context context) {
        SystemClock.elapsedRealtime();
        loadKeyStore(true);
        boolean success = false;
        if (keyStore != null) {
            try {
                if (keyStore.getCertificate("yahoojapanyconnect") == null) {
                    reset();
                    createKey(context);
                    // reset cleared keyStore, so this reload gets a new instance before the store
                    // is used again.
                    loadKeyStore(true);
                }
                success = true;
            } catch (NoSuchAlgorithmException | KeyStoreException |
                    NoSuchProviderException | InvalidAlgorithmParameterException e) {
                e.getMessage();
            }
        }
        // The flag is set whether or not setup succeeded; only the return value reports success.
        initialized.set(true);
        SystemClock.elapsedRealtime();
        return success;
    }

    // 暗号化に利用するキーストアを読み込みます。
    public final void loadKeyStore(final boolean retriable) {
        try {
            if (keyStore == null) {
                keyStore = KeyStore.getInstance("AndroidKeyStore");
            }
            keyStore.load(null);
        } catch (Exception e) {
            e.getMessage();
            // A failed load is retried exactly once, because the retry passes false. A second
            // failure is swallowed, and keyStore may stay null.
            if (retriable) {
                loadKeyStore(false);
            }
        }
    }

    // エラーハンドリングします。
    public final void handleError(Exception e) throws YConnectSecureException {
        // Only these key and encoding errors delete the stored entry; a BadPaddingException, for
        // example, keeps the key.
        boolean doDelete = (e instanceof UnsupportedEncodingException
                || e instanceof UnrecoverableKeyException
                || e instanceof InvalidKeyException
                || e instanceof KeyStoreException);
        Objects.toString(e);
        if (doDelete) {
            deleteKey();
        }
        // Every path ends here, wrapping the original exception.
        throw new YConnectSecureException(e);
    }
}
