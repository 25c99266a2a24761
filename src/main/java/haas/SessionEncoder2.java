/*
 * Encodes one session record into a ValueWriter2 by writing its twelve fields, each under its own
 * named FieldDescriptor, in a fixed order from generator to generatorType. INSTANCE is the shared
 * encoder. encode expects a ReadHistoryModel.SessionInfo and a ValueWriter2 and throws
 * ClassCastException for anything else.
 */
package haas;

import java.io.IOException;

public final class SessionEncoder2 implements Encoder2 {

    public static final SessionEncoder2 INSTANCE = new SessionEncoder2();
    public static final FieldDescriptor generatorKey = FieldDescriptor.of("generator");
    public static final FieldDescriptor identifierKey = FieldDescriptor.of("identifier");
    public static final FieldDescriptor appQualitySessionIdKey = FieldDescriptor.of("appQualitySessionId");
    public static final FieldDescriptor startedAtKey = FieldDescriptor.of("startedAt");
    public static final FieldDescriptor endedAtKey = FieldDescriptor.of("endedAt");
    public static final FieldDescriptor crashedKey = FieldDescriptor.of("crashed");
    public static final FieldDescriptor appKey = FieldDescriptor.of("app");
    public static final FieldDescriptor userKey = FieldDescriptor.of("user");
    public static final FieldDescriptor osKey = FieldDescriptor.of("os");
    public static final FieldDescriptor deviceKey = FieldDescriptor.of("device");
    public static final FieldDescriptor eventsKey = FieldDescriptor.of("events");
    public static final FieldDescriptor generatorTypeKey = FieldDescriptor.of("generatorType");

    /**
     * An IOException from the writer stops encoding at that field and propagates to the caller.
     */
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ReadHistoryModel.SessionInfo sessionInfo = (ReadHistoryModel.SessionInfo) obj;
        ValueWriter2 valueWriter = (ValueWriter2) obj2;
        String generator = sessionInfo.getGenerator();
        valueWriter.add(generatorKey, generator);
        // The identifier is written as bytes in the ReadHistoryModel.UTF8 charset rather than as a
        // string.
        byte[] bytes = sessionInfo.getIdentifier().getBytes(ReadHistoryModel.UTF8);
        valueWriter.add(identifierKey, bytes);
        valueWriter.add(appQualitySessionIdKey, sessionInfo.getAppQualitySessionId());
        // startedAt, crashed and generatorType use typed writer calls (long, boolean, int); every
        // other field goes through the generic add.
        valueWriter.addLong(startedAtKey, sessionInfo.getStartedAt());
        valueWriter.add(endedAtKey, sessionInfo.getEndedAt());
        valueWriter.addBoolean(crashedKey, sessionInfo.isCrashed());
        valueWriter.add(appKey, sessionInfo.getApp());
        valueWriter.add(userKey, sessionInfo.getUser());
        valueWriter.add(osKey, sessionInfo.getOs());
        valueWriter.add(deviceKey, sessionInfo.getDevice());
        valueWriter.add(eventsKey, sessionInfo.getEvents());
        valueWriter.addInt(generatorTypeKey, sessionInfo.getGeneratorType());
    }
}
