package haas;

/**
 * The static block also forces SharedConfig to initialize whenever this class does.
 */
public final class Constants2 {
    public static final int ZERO;

    static {
        ZERO = 0;
        // Reading the shared entry makes sure its class is initialized.
        ConfigEntry entry = SharedConfig.DEFAULT_ENTRY;
    }
}
