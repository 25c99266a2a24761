/*
 * Encodes one signal record into an encoder context as three named fields: name, code and address.
 * The address is written through addLong. INSTANCE and the three field descriptors are static, so
 * they are shared by all callers.
 */
package haas;

import java.io.IOException;

public final class FrameEncoder implements Encoder2 {
    public static final FrameEncoder INSTANCE = new FrameEncoder();
    public static final FieldDescriptor NAME_KEY = FieldDescriptor.of("name");
    public static final FieldDescriptor CODE_KEY = FieldDescriptor.of("code");
    public static final FieldDescriptor ADDRESS_KEY = FieldDescriptor.of("address");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ReportData.SessionData.EventData.AppData.ExecutionData.SignalData signal = (ReportData.SessionData.EventData.AppData.ExecutionData.SignalData) obj;
        EncoderContext objectEncoderContext = (EncoderContext) obj2;
        objectEncoderContext.add(NAME_KEY, signal.name());
        objectEncoderContext.add(CODE_KEY, signal.code());
        objectEncoderContext.addLong(ADDRESS_KEY, signal.address());
    }
}
