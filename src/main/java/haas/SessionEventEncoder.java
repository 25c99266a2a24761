/*
 * Writes a crash-report session event into an EncoderContext as six named fields in a fixed order:
 * timestamp as a long, then type, app, device, log and rollouts through addObject. The stateless
 * INSTANCE and the FieldKey constants are shared by all callers, so one encoder serves every
 * event.
 */
package haas;

import java.io.IOException;

public final class SessionEventEncoder implements Encoder2 {
    public static final SessionEventEncoder INSTANCE;
    public static final FieldKey TIMESTAMP_DESCRIPTOR;
    public static final FieldKey TYPE_DESCRIPTOR;
    public static final FieldKey APP_DESCRIPTOR;
    public static final FieldKey DEVICE_DESCRIPTOR;
    public static final FieldKey LOG_DESCRIPTOR;
    public static final FieldKey ROLLOUTS_DESCRIPTOR;

    static {
        INSTANCE = new SessionEventEncoder();
        TIMESTAMP_DESCRIPTOR = FieldKey.of("timestamp");
        TYPE_DESCRIPTOR = FieldKey.of("type");
        APP_DESCRIPTOR = FieldKey.of("app");
        DEVICE_DESCRIPTOR = FieldKey.of("device");
        LOG_DESCRIPTOR = FieldKey.of("log");
        ROLLOUTS_DESCRIPTOR = FieldKey.of("rollouts");
    }

    /**
     * Both arguments arrive untyped and are cast at once, so a wrong argument type fails with
     * ClassCastException before anything is written.
     */
    @Override // haas.Encoder2
    public final void encode(Object event, Object objectEncoderContext) throws IOException {
        CrashReport.Session.Event sessionEvent = (CrashReport.Session.Event) event;
        EncoderContext context = (EncoderContext) objectEncoderContext;
        long timestamp = sessionEvent.getTimestamp();
        context.addLong(TIMESTAMP_DESCRIPTOR, timestamp);
        context.addObject(TYPE_DESCRIPTOR, sessionEvent.getType());
        context.addObject(APP_DESCRIPTOR, sessionEvent.getApp());
        context.addObject(DEVICE_DESCRIPTOR, sessionEvent.getDevice());
        context.addObject(LOG_DESCRIPTOR, sessionEvent.getLog());
        context.addObject(ROLLOUTS_DESCRIPTOR, sessionEvent.getRollouts());
    }
}
