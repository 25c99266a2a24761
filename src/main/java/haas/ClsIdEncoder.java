/*
 * Encodes a ClsIdEntry through a ValueWriter2 by writing the single "clsId" field; both arguments
 * are cast, so other types throw ClassCastException.
 */
package haas;

import java.io.IOException;
import java.util.Objects;

public final class
ClsIdEncoder
    implements Encoder2
{
  public static final ClsIdEncoder INSTANCE = new ClsIdEncoder();
  public static final FieldDescriptor clsIdField =
    FieldDescriptor.of("clsId");

  @Override
  public final void
  encode(Object that, Object target)
      throws IOException
  {
    ReadHistoryModel.Section.Part.ClsIdEntry entry =
      (ReadHistoryModel.Section.Part.ClsIdEntry) that;
    ValueWriter2 writer = (ValueWriter2) target;
    // A null entry throws NullPointerException before anything is written.
    Objects.requireNonNull(entry);
    // the clsId value is always written as null
    writer.write(clsIdField, null);
  }
}
