/*
 * Protobuf-lite message with two string fields, text_ and extra_, both starting empty. A static
 * block creates the shared default instance and registers it under the class. The single dispatch
 * method n then serves new instances, builders, the default instance and the parser, all built
 * from that instance.
 */
package haas;

public final class DataMessage extends GeneratedMessageLite<DataMessage, DataMessage.Builder> implements MessageLiteOrBuilder {
    private static final DataMessage DEFAULT_INSTANCE;
    private static volatile Parser<DataMessage> PARSER;
    private int bitField;
    private String text_ = "";
    private String extra_ = "";

    public static final class Builder extends GeneratedMessageLite.b<DataMessage, Builder> implements MessageLiteOrBuilder {
        public Builder(GeneratedMessageLite generatedMessageLite) {
            super(generatedMessageLite);
        }
    }

    static {
        DataMessage dataMessage = new DataMessage();
        DEFAULT_INSTANCE = dataMessage;
        GeneratedMessageLite.registerDefaultInstance(DataMessage.class, dataMessage);
    }

    @Override
    public final Object n(int i) {
        Parser<DataMessage> parser;
        // The request number is 1-based and passes through the ProtoFieldMap.ordinals table: an i
        // outside the table throws ArrayIndexOutOfBoundsException, and an ordinal with no branch
        // throws UnsupportedOperationException.
        switch (ProtoFieldMap.ordinals[i - 1]) {
            case 1:
                return new DataMessage();
            case 2:
                return new Builder(DEFAULT_INSTANCE);
            case 3:
                return new ProtoRawInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked lazy creation: the volatile read skips the lock once PARSER is
                // set, and the second read inside the lock stops two threads that call at the same
                // time from each creating a parser.
                Parser<DataMessage> parser2 = PARSER;
                if (parser2 != null) {
                    return parser2;
                }
                synchronized (DataMessage.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new GeneratedMessageLite.a<>(7);
                        PARSER = parser;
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
}
