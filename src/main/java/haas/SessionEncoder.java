/*
 * Encodes a Session into an encoder context as three named fields. performance and crashlytics are
 * written through add, and sessionSamplingRate through addValue. The field descriptors are created
 * once and shared by the singleton instance.
 */
package haas;

import java.io.IOException;

public final class SessionEncoder implements Encoder2 {
    public static final SessionEncoder instance = new SessionEncoder();
    public static final FieldDescriptor performanceKey = FieldDescriptor.of("performance");
    public static final FieldDescriptor crashlyticsKey = FieldDescriptor.of("crashlytics");
    public static final FieldDescriptor sessionSamplingRateKey = FieldDescriptor.of("sessionSamplingRate");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts throw ClassCastException unless the arguments are a Session and an
        // EncoderContext.
        Session session = (Session) obj;
        EncoderContext objectEncoderContext = (EncoderContext) obj2;
        objectEncoderContext.add(performanceKey, session.performance);
        objectEncoderContext.add(crashlyticsKey, session.crashlytics);
        objectEncoderContext.addValue(sessionSamplingRateKey, session.sessionSamplingRate);
    }
}
