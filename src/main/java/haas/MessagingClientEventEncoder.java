/*
 * Encoder that writes a wrapper's event as a single field named messagingClientEvent, tagged with
 * protobuf field number 1. The tag comes from a descriptor built once in the static block and
 * shared by every call.
 */
package haas;

import java.io.IOException;
import java.util.HashMap;

public final class MessagingClientEventEncoder implements ValueEncoder2 {

    public static final MessagingClientEventEncoder INSTANCE = new MessagingClientEventEncoder();

    public static final FieldDescriptor EVENT_DESCRIPTOR;

    static {
        HashMap map = MapUtils.mapOf(ProtobufAnnotation.class, new ProtobufTag(1));
        EVENT_DESCRIPTOR = new FieldDescriptor(CollectionsCompat.unmodifiable(map), "messagingClientEvent");
    }

    @Override
    public final void encode(Object o, Object o1) throws IOException {
        // Both arguments are cast without checks, so values of other types fail with
        // ClassCastException.
        ClientEventWrapper wrapper = (ClientEventWrapper) o;
        ValueWriter2 dataEncoder = (ValueWriter2) o1;
        ClientEvent event = wrapper.event;
        dataEncoder.add(EVENT_DESCRIPTOR, event);
    }
}
