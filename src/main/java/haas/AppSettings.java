/*
 * A message type with an int and three string fields that answers the shared message runtime
 * through dispatch. The static block creates the single default instance and registers it with
 * LiteMessage before any caller can ask for it. Dispatch then hands out a new instance, a builder,
 * schema info, that default instance or a lazily built parser, chosen through MethodTable.ORDER.
 */
package haas;

public final class AppSettings extends LiteMessage<AppSettings, AppSettings.Builder> implements MessageLike {
    private static final AppSettings DEFAULT_INSTANCE;
    private static volatile MessageParser<AppSettings> sharedParser;
    private int bitField0_;
    private int value_;
    /**
     * These fields start as empty strings, so a fresh or default instance returns "" rather than
     * null from its getters.
     */
    private String version_ = "";
    private String label_ = "";
    private String text_ = "";

    static {
        AppSettings appSettings = new AppSettings();
        DEFAULT_INSTANCE = appSettings;
        LiteMessage.registerDefaultInstance(AppSettings.class, appSettings);
    }

    public static AppSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public String getVersion() {
        return this.version_;
    }

    @Override
    public final Object dispatch(int method) {
        // The incoming method number is one-based, so it is shifted down by one to index
        // MethodTable.ORDER. The mapped code then picks the case, and a code with no case throws.
        switch (MethodTable.ORDER[method - 1]) {
            case 1:
                return new AppSettings();
            case 2:
                return new Builder(DEFAULT_INSTANCE);
            case 3:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Code 5 leaves the switch so that the shared parser below is returned.
                break;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
        // This is double-checked locking. The volatile field is read once without the lock and
        // read again inside it, so two racing threads still create only one parser.
        MessageParser<AppSettings> parser = sharedParser;
        if (parser == null) {
            synchronized (AppSettings.class) {
                parser = sharedParser;
                if (parser == null) {
                    parser = new LiteMessage.DefaultParser<>(DEFAULT_INSTANCE);
                    sharedParser = parser;
                }
            }
        }
        return parser;
    }

    public int getValue() {
        return this.value_;
    }

    public String getLabel() {
        return this.label_;
    }

    public static final class Builder extends LiteMessage.BaseBuilder<AppSettings, Builder> implements MessageLike {
        public Builder(LiteMessage message) {
            super(message);
        }
    }
}
