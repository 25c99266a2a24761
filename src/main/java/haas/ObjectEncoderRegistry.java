/*
 * Encodes an object into a byte stream. It looks up an encoder for the object's exact runtime
 * class and runs it with a fresh context carrying the stream, both encoder maps and the fallback
 * encoder. A null object writes nothing, and a class with no registered object encoder raises
 * EncodingException.
 */
package haas;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public final class ObjectEncoderRegistry {
    public final HashMap valueEncoders;
    public final FallbackEncoder fallbackEncoder;
    public final HashMap objectEncoders;

    public ObjectEncoderRegistry(HashMap map, HashMap valueMap, FallbackEncoder instance) {
        objectEncoders = map;
        valueEncoders = valueMap;
        fallbackEncoder = instance;
    }

    public final void encode(Object data, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        Object defaultValue = ObjectEncoderContext.DEFAULT_VALUE;
        ObjectEncoderContext context = new ObjectEncoderContext(byteArrayOutputStream, objectEncoders, valueEncoders, fallbackEncoder);
        if (data != null) {
            // Lookup is by getClass(), so a subclass does not match an encoder registered only for
            // its parent. valueEncoders are not consulted for the top-level object.
            Encoder encoder = (ObjectEncoder) objectEncoders.get(data.getClass());
            if (encoder == null) {
                String message = "No encoder for " + String.valueOf(data.getClass());
                throw new EncodingException(message);
            }
            encoder.encode(data, context);
        }
    }

    public static final class Builder implements EncoderConfig<Builder> {
        public static final FallbackEncoder DEFAULT_FALLBACK_ENCODER = new FallbackEncoder();
    }
}
