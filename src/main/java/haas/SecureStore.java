package haas;

/**
 * A key store that the login SDK's RSA helpers (CipherUtil.encryptRsa/decryptRsa) wrap the secret
 * key with; KeyStoreManager is its implementation.
 */
public interface SecureStore {
}
