/*
 * Holds an int value and a long duration as a message, with a presence bit for each so hasValue
 * and hasDuration can tell a set zero from an unset one. One DEFAULT_INSTANCE is registered with
 * GeneratedMessageLite when the class initializes. The dispatcher n hands out new instances,
 * Builders seeded from that default, the default itself or one shared parser. Fields change only
 * through the static setters, which take the message to change.
 */
package haas;

public final class ElapsedTimeMessage extends GeneratedMessageLite<ElapsedTimeMessage, ElapsedTimeMessage.Builder>
        implements MessageLiteOrBuilder {
    /**
     * Presence bits: 1 marks value as set and 2 marks duration; after only setDuration, bitField0
     * is 2, so hasDuration is true and hasValue is false.
     */
    private int bitField0;
    private int value;
    private long duration;
    private static final ElapsedTimeMessage DEFAULT_INSTANCE = new ElapsedTimeMessage();
    private static volatile Parser<ElapsedTimeMessage> PARSER;

    static {
        GeneratedMessageLite.p(ElapsedTimeMessage.class, DEFAULT_INSTANCE);
    }

    public final boolean hasDuration() {
        return (this.bitField0 & 2) != 0;
    }

    public final boolean hasValue() {
        return (this.bitField0 & 1) != 0;
    }

    @Override
    public final Object n(int i) {
        // Maps the request code i through ProtoSwitchTable.methodToInvoke at index i - 1; any
        // result outside 1 to 7 throws UnsupportedOperationException.
        switch (ProtoSwitchTable.methodToInvoke[i - 1]) {
            case 1:
                return new ElapsedTimeMessage();
            case 2:
                return new Builder();
            case 3:
                Object[] objArr = {"", "", ""};
                return new ProtoRawInfo(DEFAULT_INSTANCE, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser<ElapsedTimeMessage> parser = PARSER;
                // Double-checked locking: the volatile read skips the lock once PARSER is set, and
                // the second read under the class lock stops two threads from each creating a
                // parser.
                if (parser == null) {
                    synchronized (ElapsedTimeMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.a<>(7);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Builder newBuilder() {
        return (Builder) (DEFAULT_INSTANCE.r());
    }

    public static ElapsedTimeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getValue() {
        return this.value;
    }

    public final long getDuration() {
        return this.duration;
    }

    public static void setValue(ElapsedTimeMessage message, int value) {
        message.bitField0 |= 1;
        message.value = value;
    }

    public static void setDuration(ElapsedTimeMessage message, long duration) {
        message.bitField0 |= 2;
        message.duration = duration;
    }

    public static final class Builder extends GeneratedMessageLite.b<ElapsedTimeMessage, Builder>
            implements MessageLiteOrBuilder {
        public Builder() {
            super(ElapsedTimeMessage.getDefaultInstance());
        }
    }
}
