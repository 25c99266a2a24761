/*
 * One method that writes a value into a context; it may throw IOException.
 */
package haas;

import java.io.IOException;

/** Writes a value into an encoder context, as Firebase's (package-private) Encoder. */
public interface Encoder2 {
    void encode(Object value, Object context) throws IOException;
}
