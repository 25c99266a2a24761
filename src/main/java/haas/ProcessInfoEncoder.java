/*
 * Writes a crash report's process details into an EncoderContext as four named fields: process
 * name, pid, importance and whether it is the default process. The field keys are created once in
 * the static block and shared by the single INSTANCE.
 */
package haas;

import java.io.IOException;

public final class ProcessInfoEncoder implements Encoder2 {
    public static final ProcessInfoEncoder INSTANCE = new ProcessInfoEncoder();
    public static final FieldKey PROCESS_NAME;
    public static final FieldKey PID;
    public static final FieldKey IMPORTANCE;
    public static final FieldKey DEFAULT_PROCESS;

    static {
        PROCESS_NAME = FieldKey.of("processName");
        PID = FieldKey.of("pid");
        IMPORTANCE = FieldKey.of("importance");
        DEFAULT_PROCESS = FieldKey.of("defaultProcess");
    }

    @Override
    public final void encode(Object processInfo, Object tv) throws IOException {
        CrashReport.Session.Event.App.ProcessDetails details = (CrashReport.Session.Event.App.ProcessDetails) processInfo;
        EncoderContext context = (EncoderContext) tv;
        String processName = details.getProcessName();
        context.addString(PROCESS_NAME, processName);
        context.addInt(PID, details.getPid());
        context.addInt(IMPORTANCE, details.getImportance());
        context.addBoolean(DEFAULT_PROCESS, details.isDefaultProcess());
    }
}
