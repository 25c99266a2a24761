/*
 * Encodes an identified report entry by writing its identifier under the "identifier" field key
 * into the encoder context; one shared instance is provided.
 */
package haas;

import java.io.IOException;

public final class IdentifierEncoder implements Encoder2 {

    public final static IdentifierEncoder INSTANCE;

    public final static FieldDescriptor IDENTIFIER_KEY;

    static {
        INSTANCE = new IdentifierEncoder();
        IDENTIFIER_KEY = FieldDescriptor.of("identifier");
    }

    @Override
    public final void encode(final Object value, final Object context) throws IOException {
        // The value and the context are cast without checks, so any other type fails with
        // ClassCastException.
        final ReportModel.Section.IdentifiedEntry entry = (ReportModel.Section.IdentifiedEntry) value;
        ((EncoderContext) context).add(IdentifierEncoder.IDENTIFIER_KEY, entry.getIdentifier());
    }
}
