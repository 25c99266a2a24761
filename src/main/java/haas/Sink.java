/*
 * Destination for bytes: write takes byteCount bytes from a buffer, alongside flush, close and a
 * timeout policy.
 */
package haas;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush() throws IOException;

    TimeoutPolicy timeout();

    void write(DataBuffer source, long byteCount);
}
