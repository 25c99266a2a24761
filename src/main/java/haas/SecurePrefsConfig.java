package haas;

/**
 * What the secured preferences are built with: the application's start sets the encrypter (the
 * AES codec of the key store's key), then initialized.
 */
public final class SecurePrefsConfig {
    public static volatile boolean initialized;
    public static volatile CodecBase encrypter;

    private SecurePrefsConfig() {
    }
}
