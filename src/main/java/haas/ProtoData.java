/*
 * Message with eight fields: five strings, two times and a label, each tracked by a presence bit
 * in bitField0. Static setters and clearers change a given instance and set or clear that field's
 * bit; getters return the stored value. dispatch answers generic requests from the ProtoMessage
 * base: new instance, builder, schema, default instance, parser and the remaining codes. The
 * static initializer creates and registers the default instance, which the builder and newBuilder
 * use.
 */
package haas;

public final class ProtoData extends ProtoMessage<ProtoData, ProtoData.Builder> implements ProtoMessageOrBuilder {
    private static final ProtoData DEFAULT_INSTANCE;
    private static volatile ProtoParser<ProtoData> PARSER;
    /**
     * Presence bits: 1 name, 2 value, 4 unit, 8 startTime, 0x10 label, 0x20 source, 0x40 note,
     * 0x80 endTime. For example, setName then setUnit gives 5, and clearName then leaves 4.
     */
    private int bitField0;
    private String name = "";
    private String value = "";
    private String unit = "";
    private long startTime;
    private long endTime;
    private String label = "";
    private String source = "";
    private String note = "";

    public static final class Builder extends ProtoMessage.BaseBuilder<ProtoData, Builder> implements ProtoMessageOrBuilder {
        public Builder() {
            super(ProtoData.defaultInstance());
        }
    }

    public static void clearName(ProtoData data) {
        data.bitField0 &= ~1;
        // Clearing copies the default instance's value, an empty string, so getters never return
        // null after a clear.
        data.name = DEFAULT_INSTANCE.name;
    }

    public static void setName(ProtoData data, String name) {
        data.bitField0 |= 1;
        data.name = name;
    }

    public static void clearValue(ProtoData data) {
        data.bitField0 &= ~2;
        data.value = DEFAULT_INSTANCE.value;
    }

    public static void setValue(ProtoData data, String value) {
        data.bitField0 |= 2;
        data.value = value;
    }

    public static void clearUnit(ProtoData data) {
        data.bitField0 &= ~4;
        data.unit = DEFAULT_INSTANCE.unit;
    }

    public static void setUnit(ProtoData data, String unit) {
        data.bitField0 |= 4;
        data.unit = unit;
    }

    /**
     * startTime and endTime have setters but no clearers here, so once set their bits stay on.
     */
    public static void setStartTime(ProtoData data, long startTime) {
        data.bitField0 |= 8;
        data.startTime = startTime;
    }

    public static void clearLabel(ProtoData data) {
        data.bitField0 &= ~0x10;
        data.label = DEFAULT_INSTANCE.label;
    }

    public static void setLabel(ProtoData data, String label) {
        data.bitField0 |= 0x10;
        data.label = label;
    }

    public static void clearSource(ProtoData data) {
        data.bitField0 &= ~0x20;
        data.source = DEFAULT_INSTANCE.source;
    }

    public static void setSource(ProtoData data, String source) {
        data.bitField0 |= 0x20;
        data.source = source;
    }

    public static void clearNote(ProtoData data) {
        data.bitField0 &= ~0x40;
        data.note = DEFAULT_INSTANCE.note;
    }

    public static void setNote(ProtoData data, String note) {
        data.bitField0 |= 0x40;
        data.note = note;
    }

    /**
     * endTime uses bit 0x80, after note, so bit order follows these setters rather than the field
     * order.
     */
    public static void setEndTime(ProtoData data, long endTime) {
        data.bitField0 |= 0x80;
        data.endTime = endTime;
    }

    public static Builder newBuilder() {
        // The cast relies on createBuilder on the default instance producing a ProtoData.Builder.
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    public final String getUnit() {
        return this.unit;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getNote() {
        return this.note;
    }

    public final String getSource() {
        return this.source;
    }

    @Override
    public final Object dispatch(int operationType) {
        // operationType is 1-based; it is mapped through the ORDINALS table, so 0 would index -1
        // and throw ArrayIndexOutOfBoundsException.
        switch (ProtoMethodOrdinals.ORDINALS[operationType - 1]) {
            case 1:
                return new ProtoData();
            case 2:
                return new Builder();
            case 3:
                Object[] objArr = {"", "", "", "", "", "", "", "", ""};
                ProtoData protoData = DEFAULT_INSTANCE;
                return new ProtoSchemaInfo(protoData, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // PARSER is volatile, so a thread that reads a non-null value sees a fully built
                // parser; the check repeated under the lock means concurrent first calls store
                // only one parser.
                ProtoParser<ProtoData> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoData.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ProtoMessage.DefaultParser<>(7);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            // Any ordinal outside 1 to 7 is rejected.
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // This runs when the class loads, before newBuilder or a Builder constructor can read
        // DEFAULT_INSTANCE.
        ProtoData protoData = new ProtoData();
        DEFAULT_INSTANCE = protoData;
        ProtoMessage.registerDefaultInstance(ProtoData.class, protoData);
    }

    public static ProtoData defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same instance as defaultInstance.
     */
    public static ProtoData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
