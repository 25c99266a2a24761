/*
 * Encodes a read-history log event by writing its content under the single "content" field.
 * INSTANCE is one shared encoder with no state. A value of any other type fails the cast with
 * ClassCastException.
 */
package haas;

import java.io.IOException;

public final class ContentEncoder implements Encoder2 {
    public static final ContentEncoder INSTANCE =
            new ContentEncoder();

    public static final FieldDescriptor CONTENT_KEY =
            FieldDescriptor.of("content");

    @Override
    public final void encode(Object value, Object writer) throws IOException {
        ReadHistoryModel.Session.Event.Log event = (ReadHistoryModel.Session.Event.Log) value;
        ((ValueWriter2) writer).add(CONTENT_KEY, event.getContent());
    }
}
