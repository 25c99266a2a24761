/*
 * Defines a request body that writes itself to a DataSink and reports a content type and a length,
 * where -1 means unknown. BodyFactory.create turns a string into a StringBody holding its encoded
 * bytes. It uses the media type's charset when one is present, and UTF-8 otherwise.
 */
package haas;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

public abstract class ContentBody {
    public abstract void writeTo(DataSink sink);

    public abstract ContentType contentType();

    /**
     * The default of -1 means the length is unknown; bodies with a known size report it instead.
     */
    public long contentLength() {
        return -1L;
    }

    public static final class BodyFactory {
        public static StringBody create(ContentType mediaType, String str) {
            NullChecks.checkParameter("content", str);
            Charset charset = TextCharsets.UTF_8;
            if (mediaType != null) {
                Pattern pattern = ContentType.PATTERN;
                Charset charset1 = mediaType.charset(null);
                if (charset1 == null) {
                    mediaType = ((ContentType.Parser) null).parse(mediaType + "; charset=utf-8");
                } else {
                    charset = charset1;
                }
            }

            // The recorded length is the byte count, not the character count; for example, "é" in
            // UTF-8 gives length 2.
            byte[] bytes = str.getBytes(charset);
            NullChecks.checkExpression("this as java.lang.String).getBytes(charset)", bytes);
            int length = bytes.length;
            Durations.checkRange(bytes.length, 0, length);
            return new StringBody(mediaType, length, bytes);
        }
    }
}
