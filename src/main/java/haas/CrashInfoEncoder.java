/*
 * Encodes a build-id mapping into three named fields, arch, libraryName and buildId, through the
 * EncoderContext passed as target; INSTANCE is a shared encoder with no per-call state.
 */
package haas;

import java.io.IOException;

public final class CrashInfoEncoder implements Encoder2 {
    public static final CrashInfoEncoder INSTANCE = new CrashInfoEncoder();
    public static final FieldDescriptor ARCH_KEY = FieldDescriptor.of("arch");
    public static final FieldDescriptor LIBRARY_NAME_KEY = FieldDescriptor.of("libraryName");
    public static final FieldDescriptor BUILD_ID_KEY = FieldDescriptor.of("buildId");

    @Override
    public final void encode(Object value, Object target) throws IOException {
        // Callers must pass a BuildIdMapping and an EncoderContext; other types fail the cast.
        CrashReport.ExitInfo.BuildIdMapping buildInfo = (CrashReport.ExitInfo.BuildIdMapping) value;
        EncoderContext encoderContext = (EncoderContext) target;
        // Fields are added in declaration order, each under a FieldDescriptor created once and
        // reused.
        encoderContext.add(ARCH_KEY, buildInfo.getArch());
        encoderContext.add(LIBRARY_NAME_KEY, buildInfo.getLibraryName());
        encoderContext.add(BUILD_ID_KEY, buildInfo.getBuildId());
    }
}
