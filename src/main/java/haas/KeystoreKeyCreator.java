/*
 * Provides one shared KeyStoreManager and defines how it creates its key: an RSA key pair
 * generated inside the Android Keystore under a fixed alias. The accessor creates the instance on
 * the first call and initializes it whenever initialized still reports false.
 */
package haas;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

public final class KeystoreKeyCreator extends KeyStoreManager {
  public static KeystoreKeyCreator secureStore;

  /**
   * The process-wide key store that wraps the login SDK's secret key, set up on first use.
   */
  public static synchronized SecureStore getSecureStore(Context context) {
    if (secureStore == null) {
      secureStore = new KeystoreKeyCreator();
    }
    // Passing the application context keeps the long-lived shared instance from receiving a
    // short-lived context.
    if (!secureStore.initialized.get()) {
      secureStore.initialize(context.getApplicationContext());
    }
    return secureStore;
  }

  @Override // haas.KeyStoreManager
  public final void createKey(Context context) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException,
          NoSuchProviderException {
    Calendar calendarCalendar = Calendar.getInstance();
    Calendar calendarCalendar2 = Calendar.getInstance();
    // Calendar field 1 is YEAR, so the key is valid from one year ago until ten years ahead.
    calendarCalendar.add(1, -1);
    calendarCalendar2.add(1, 10);
    String packageName = context.getPackageName();
    // Purpose 3 combines encrypt and decrypt, and the certificate subject carries the app's
    // package name as its organization.
    KeyGenParameterSpec keyGenParameterSpecBuild = new KeyGenParameterSpec.Builder("yahoojapanyconnect", 3).setKeyValidityStart(calendarCalendar.getTime()).setKeyValidityEnd(calendarCalendar2.getTime()).setCertificateSubject(new X500Principal(TextJoiner.join("CN=Acme Labs, O=", packageName))).setBlockModes("ECB").setEncryptionPaddings("PKCS1Padding").setRandomizedEncryptionRequired(true).setUserAuthenticationRequired(false).build();
    KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
    keyPairGenerator.initialize(keyGenParameterSpecBuild);
    keyPairGenerator.generateKeyPair();
  }
}
