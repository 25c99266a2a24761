/*
 * Wraps a ByteBuffer together with a ReadView that holds the same buffer and a read-only view of
 * it, made once at construction. Nothing here moves the public position cursor.
 */
package haas;

import java.nio.ByteBuffer;

public final class ByteBufferReader {

    public final ReadView view;
    public int position;
    public final ByteBuffer buffer;


    public ByteBufferReader(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        this.view = new ReadView(byteBuffer);
    }

    public final class ReadView {
        public final ByteBuffer buffer;
        public final ByteBuffer readOnlyBuffer;

        public ReadView(ByteBuffer byteBuffer) {
            this.buffer = byteBuffer;
            this.readOnlyBuffer = byteBuffer.asReadOnlyBuffer();
        }
    }
}
