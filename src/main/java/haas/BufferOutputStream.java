/*
 * Adapts a BufferedSinkImpl to the OutputStream API. Each write appends to the sink's in-memory
 * buffer and then asks the sink to emit its completed segments, while flush and close pass
 * straight through to the sink. Writes after the sink is closed fail with IOException("closed").
 */
package haas;

import java.io.IOException;
import java.io.OutputStream;

public final class BufferOutputStream extends OutputStream {
    public final BufferedSinkImpl buffer;

    public BufferOutputStream(BufferedSinkImpl sink) {
        super();
        this.buffer = sink;
    }

    @Override
    public final void close() {
        this.buffer.close();
    }

    @Override
    public final void flush() throws IOException {
        // Flushing a closed sink is skipped without error, unlike the two write methods, which
        // throw.
        if (!this.buffer.closed) {
            this.buffer.flush();
        }
    }

    @Override
    public final String toString() {
        return this.buffer + ".outputStream()";
    }

    @Override
    public final void write(int i) throws IOException {
        BufferedSinkImpl sink = this.buffer;
        if (sink.closed) {
            throw new IOException("closed");
        }
        // The byte cast keeps only the low eight bits of i; for example, 0x1FF is written as 0xFF.
        sink.buffer.writeByte((byte) i);
        sink.emitCompleteSegments();
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        Intrinsics.checkNotNullParameter("data", bArr);
        BufferedSinkImpl sink = this.buffer;
        if (sink.closed) {
            throw new IOException("closed");
        }
        sink.buffer.write(bArr, i, i2);
        sink.emitCompleteSegments();
    }
}
