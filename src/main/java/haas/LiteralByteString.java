/*
 * Byte sequence backed by a whole array, with offset hooks for subclasses that view a subrange.
 * Size, byte access, writing, hashing and comparison all start at getOffset, which is zero here.
 */
package haas;

import java.nio.charset.Charset;

public class LiteralByteString extends LeafByteSequence {
    public final byte[] bytes;

    public LiteralByteString(byte[] bytes) {
        // Calling getClass makes a null array fail here with a NullPointerException.
        bytes.getClass();
        // The array is kept as given, not copied.
        this.bytes = bytes;
    }

    @Override
    public final LiteralByteString substring() {
        int size = size();
        int length = ByteSequence.checkRange(0, 47, size);
        // An empty range returns the shared empty instance instead of a new object.
        if (length == 0) {
            return ByteSequence.EMPTY;
        }
        return new SubrangeByteString(this.bytes, getOffset(), length);
    }

    @Override
    public byte byteAt(int v) {
        return this.bytes[v];
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ByteSequence)) {
            return false;
        }
        if (size() != ((ByteSequence) obj).size()) {
            return false;
        }
        // Two empty sequences of any kind are equal.
        if (size() == 0) {
            return true;
        }
        if (obj instanceof LiteralByteString) {
            LiteralByteString other = (LiteralByteString) obj;
            // A zero cached hash on either side skips the shortcut below, and the bytes are then
            // compared one by one.
            int i = this.hash;
            int i2 = other.hash;
            // Differing cached hashes mean the contents differ.
            if (i != 0 && i2 != 0 && i != i2) {
                return false;
            }
            int length = size();
            if (length > other.size()) {
                throw new IllegalArgumentException("Length too large: " + length + size());
            }
            if (length > other.size()) {
                throw new IllegalArgumentException("Ran off end of other: 0, " + length + ", " + other.size());
            }
            int end = getOffset() + length;
            int index = getOffset();
            int otherIndex = other.getOffset();
            // Walks both arrays from their own offsets over the shared length, and the first
            // differing byte gives false.
            while (index < end) {
                if (this.bytes[index] != other.bytes[otherIndex]) {
                    return false;
                }
                index++;
                otherIndex++;
            }
            return true;
        }
        // Other sequence kinds decide equality themselves, so the comparison is handed to them.
        if (obj.equals(this)) {
            z = true;
        }
        return z;
    }

    @Override
    public final void writeTo(CodedOutput.ArrayWriter output) {
        int offset = getOffset();
        output.write(this.bytes, offset, size());
    }

    @Override
    public final int partialHash(int i, int i2) {
        int offset = getOffset();
        Charset charset = TextEncoding.CHARSET;
        // Hashes i2 bytes starting at the offset, and i carries the hash so far.
        for (int i3 = offset; i3 < offset + i2; i3++) {
            // Folds each byte into the running hash, sign-extended as Java bytes are. Starting
            // from 1 over bytes {1, 2} gives (1*31+1)*31+2 = 994.
            i = (i * 31) + this.bytes[i3];
        }
        return i;
    }

    /**
     * Subclasses that view part of the array override this to move the start.
     */
    public int getOffset() {
        return 0;
    }

    @Override
    public byte internalByteAt(int v) {
        return this.bytes[v];
    }

    @Override
    public int size() {
        return this.bytes.length;
    }
}
