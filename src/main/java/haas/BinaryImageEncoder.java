/*
 * Serializes a crash-report binary-image record through an encoder context. Base address and size
 * are written as longs, the name as an object, and the UUID as bytes in the report charset. A
 * single shared instance and the four field descriptors are created once in the static
 * initializer.
 */
package haas;

import java.io.IOException;

public final class BinaryImageEncoder implements Encoder2 {
    public static final FieldDescriptor BASE_ADDRESS_KEY;
    public static final BinaryImageEncoder INSTANCE;
    public static final FieldDescriptor NAME_KEY;
    public static final FieldDescriptor SIZE_KEY;
    public static final FieldDescriptor UUID_KEY;

    static {
        BinaryImageEncoder binaryImageEncoder = new BinaryImageEncoder();
        INSTANCE = binaryImageEncoder;
        BASE_ADDRESS_KEY = FieldDescriptor.of("baseAddress");
        SIZE_KEY = FieldDescriptor.of("size");
        NAME_KEY = FieldDescriptor.of("name");
        UUID_KEY = FieldDescriptor.of("uuid");
    }

    @Override
    public final void encode(Object value, Object target) throws IOException {
        // The casts throw ClassCastException when called with anything other than a binary image
        // and an encoder context.
        CrashReport.Session.Event.Application.Execution.BinaryImage image = (CrashReport.Session.Event.Application.Execution.BinaryImage) value;
        EncoderContext context = (EncoderContext) target;
        context.addLong(BASE_ADDRESS_KEY, image.getBaseAddress());
        context.addLong(SIZE_KEY, image.getSize());
        context.addObject(NAME_KEY, image.getName());
        String uuid = image.getUuid();
        byte[] bytes = null;
        if (uuid != null) {
            bytes = uuid.getBytes(CrashReport.CHARSET);
        }
        // A missing UUID is still written, as a null object under the uuid key, rather than being
        // skipped.
        context.addObject(UUID_KEY, bytes);
    }
}
