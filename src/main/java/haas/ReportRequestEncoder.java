/*
 * Writes a report's files and orgId into an encoder context under two fixed field names, through
 * one shared instance.
 */
package haas;

import java.io.IOException;

public final class ReportRequestEncoder implements Encoder2 {
  public static final ReportRequestEncoder INSTANCE = new ReportRequestEncoder();
  public static final FieldDescriptor filesKey = FieldDescriptor.of("files");
  public static final FieldDescriptor orgIdKey = FieldDescriptor.of("orgId");

  /**
   * Both arguments arrive untyped and are cast; passing anything but a Report and a ValueWriter2
   * throws ClassCastException.
   */
  @Override
  public final void encode(Object o, Object o1)
      throws IOException {
    ReadHistoryModel.Report report = (ReadHistoryModel.Report) o;
    ValueWriter2 objectEncoderContext = (ValueWriter2) o1;
    objectEncoderContext.add(filesKey, report.files());
    objectEncoderContext.add(orgIdKey, report.orgId());
  }
}
