/*
 * Writes a crash report file entry into the encoder context as two fields, filename and then
 * contents, under fixed field keys.
 */
package haas;

import java.io.IOException;

public final class FileEncoder implements ObjectWriter {
    public static final FileEncoder INSTANCE = new FileEncoder();
    public static final FieldKey FILENAME_DESCRIPTOR = FieldKey.of("filename");
    public static final FieldKey CONTENTS_DESCRIPTOR = FieldKey.of("contents");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments are cast without checks; any other object types throw ClassCastException.
        CrashReport.Payload.FileEntry file = (CrashReport.Payload.FileEntry) obj;
        EncoderContext tv = (EncoderContext) obj2;
        String filename = file.filename();
        tv.add(FILENAME_DESCRIPTOR, filename);
        tv.add(CONTENTS_DESCRIPTOR, file.contents());
    }
}
