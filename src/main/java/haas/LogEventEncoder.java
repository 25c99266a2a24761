/*
 * Encodes LogEvent values as two fields through an EncoderContext: logSource as field number 1 and
 * logEventDropped as field number 2. The static block builds a FieldKey for each field from an
 * unmodifiable annotation map carrying its ProtoField number, and encode adds the two values in
 * that order.
 */
package haas;

import java.io.IOException;
import java.util.HashMap;

public final class LogEventEncoder implements ValueEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final FieldKey logSourceDescriptor;
    public static final FieldKey logEventDroppedDescriptor;

    static {
        HashMap map = AnnotationMaps.singleton(ProtoField.class, new FieldAnnotation(1));
        logSourceDescriptor = new FieldKey(MapCopies.unmodifiable(map), "logSource");
        HashMap map1 = AnnotationMaps.singleton(ProtoField.class, new FieldAnnotation(2));
        logEventDroppedDescriptor = new FieldKey(MapCopies.unmodifiable(map1), "logEventDropped");
    }

    @Override
    public final void encode(final Object value,
                       final Object ctx) throws IOException
    {
        // The arguments must be a LogEvent and an EncoderContext; any other type throws
        // ClassCastException.
        final LogEvent event = (LogEvent) value;
        final EncoderContext context = (EncoderContext) ctx;
        context.add(logSourceDescriptor, event.logSource);
        context.add(logEventDroppedDescriptor, event.logEventDropped);
    }
}
