/*
 * Writes a crash report's ThrowableData into an EncoderContext as five keyed fields, with
 * overflowCount written as an int. The FieldKeys are built once, and INSTANCE is the shared
 * encoder.
 */
package haas;

import java.io.IOException;

public final class ThrowableEncoder implements ReportEncoder {
  public static final ThrowableEncoder INSTANCE = new ThrowableEncoder();
  public static final FieldKey type = FieldKey.of("type");
  public static final FieldKey reason = FieldKey.of("reason");
  public static final FieldKey frames = FieldKey.of("frames");
  public static final FieldKey causedBy = FieldKey.of("causedBy");
  public static final FieldKey overflowCount = FieldKey.of("overflowCount");

  @Override
  public void encode(Object obj, Object context) throws IOException {
    // Both casts throw ClassCastException if the encoder is handed any other kind of object or
    // context.
    CrashReport.Session.Event.App.Execution.ThrowableData tt = (CrashReport.Session.Event.App.Execution.ThrowableData) obj;
    EncoderContext ctx = (EncoderContext) context;
    ctx.add(type, tt.getType());
    ctx.add(reason, tt.getReason());
    ctx.add(frames, tt.getFrames());
    ctx.add(causedBy, tt.getCausedBy());
    ctx.addInt(overflowCount, tt.getOverflowCount());
  }
}
