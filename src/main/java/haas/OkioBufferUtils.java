/*
 * Byte-level helpers over an okio-style Buffer whose Segments form a circular linked list, each
 * segment with data and pos..limit bounds. rangeEquals compares bytes across segment borders.
 * readUtf8Line consumes one line, given where its newline is. select walks the prefix trie in
 * Options against the buffer's leading bytes. Each helper moves to segment.next when the current
 * segment's limit is reached. select also detects wrapping back to head, which tells it the buffer
 * has run out.
 */
package haas;

import kotlin.text.Charsets;

public final class OkioBufferUtils {
    /**
     * Lowercase hex digit bytes: the entry at index n is the ASCII digit for the value n, from 0
     * to 15.
     */
    public static final byte[] HEX_DIGITS;

    static {
        byte[] bytes = "0123456789abcdef".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue("getBytes(...)", bytes);
        HEX_DIGITS = bytes;
    }

    /**
     * pos must point at the buffer byte that matches bytes[1]; bytes[0] is never checked here, so
     * the caller must already have matched it. The result is true only if bytes 1 up to
     * bytesLimit-1 all match.
     */
    public static final boolean rangeEquals(Segment segment, int pos, byte[] bytes, int bytesLimit) {
        int limit = segment.limit;
        byte[] data = segment.data;
        for (int i = 1; i < bytesLimit; i++) {
            // At the end of a segment's readable range, the comparison carries on from the next
            // segment's pos.
            if (pos == limit) {
                segment = segment.next;
                Intrinsics.checkNotNull(segment);
                pos = segment.pos;
                limit = segment.limit;
                data = segment.data;
            }
            if (data[pos] != bytes[i]) {
                return false;
            }
            pos++;
        }
        return true;
    }

    /**
     * newline is the buffer offset of the '\n' byte. For "ab\r\n" newline is 3, byte 2 is 13, so
     * "ab" is read and 2 bytes are skipped; for "ab\n" newline is 2, so "ab" is read and 1 byte is
     * skipped.
     */
    public static final String readUtf8Line(Buffer buffer, long newline) {
        String line;
        Intrinsics.checkNotNullParameter("<this>", buffer);
        // When newline is 0 the line is empty and there is no byte before it that could be a
        // carriage return.
        if (newline > 0) {
            long beforeNewline = newline - 1;
            // drop a trailing carriage return of a CRLF line ending
            if (buffer.getByte(beforeNewline) == 13) {
                line = buffer.readString(beforeNewline, Charsets.UTF_8);
                buffer.skip(2L);
                return line;
            }
        }
        line = buffer.readString(newline, Charsets.UTF_8);
        buffer.skip(1L);
        return line;
    }

    /**
     * Returns the index of the longest option that is a prefix of the buffer, or -1 if none is.
     * When selectTruncated is true and the bytes run out before the trie walk ends, it returns -2
     * instead, even if a shorter option had already matched.
     */
    public static final int select(Buffer buffer, Options options, boolean selectTruncated) {
        Intrinsics.checkNotNullParameter("<this>", buffer);
        Intrinsics.checkNotNullParameter("options", options);
        Segment head = buffer.head;
        if (head == null) {
            return selectTruncated ? -2 : -1;
        }
        int pos = head.pos;
        int limit = head.limit;
        byte[] data = head.data;
        Segment segment = head;
        int prefixIndex = -1;
        int triePos = 0;
        navigate:
        while (true) {
            int nextTriePos = triePos + 1;
            int[] trie = options.trie;
            // Each trie node begins with two ints: a scan length stored as a negative number or a
            // select count, then the index of an option ending at this node or -1. triePos moves
            // past both of them.
            int scanOrSelect = trie[triePos];
            triePos += 2;
            int possiblePrefixIndex = trie[nextTriePos];
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }
            if (segment == null) {
                break;
            }
            int nextStep;
            int nextPos;
            if (scanOrSelect < 0) {
                // scan a run of bytes that must all match
                int trieLimit = scanOrSelect * -1 + triePos;
                while (true) {
                    nextPos = pos + 1;
                    int b = data[pos] & 0xff;
                    int scanTriePos = triePos + 1;
                    if (b != trie[triePos]) {
                        return prefixIndex;
                    }
                    boolean scanComplete;
                    if (scanTriePos == trieLimit) {
                        scanComplete = true;
                    } else {
                        scanComplete = false;
                    }
                    if (nextPos == limit) {
                        Intrinsics.checkNotNull(segment);
                        segment = segment.next;
                        Intrinsics.checkNotNull(segment);
                        nextPos = segment.pos;
                        limit = segment.limit;
                        data = segment.data;
                        // Wrapping back to head means the buffer has no more bytes. In the middle
                        // of a scan this stops the walk as truncated; after the last byte of a
                        // scan, segment becomes null so the next node's header is still read
                        // before the loop stops.
                        if (segment == head) {
                            if (!scanComplete) {
                                break navigate;
                            }
                            segment = null;
                        }
                    }
                    if (scanComplete) {
                        nextStep = trie[scanTriePos];
                        break;
                    }
                    pos = nextPos;
                    triePos = scanTriePos;
                }
            } else {
                // select one of several possible next bytes
                nextPos = pos + 1;
                int b = data[pos] & 0xff;
                // A select node lists scanOrSelect candidate bytes followed by the same number of
                // next steps. With 2 candidates at 2..3, a byte equal to trie[3] takes its step
                // from trie[5].
                int selectLimit = triePos + scanOrSelect;
                while (true) {
                    if (triePos == selectLimit) {
                        return prefixIndex;
                    }
                    if (b == trie[triePos]) {
                        nextStep = trie[triePos + scanOrSelect];
                        if (nextPos == limit) {
                            segment = segment.next;
                            Intrinsics.checkNotNull(segment);
                            nextPos = segment.pos;
                            limit = segment.limit;
                            data = segment.data;
                            if (segment == head) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    triePos++;
                }
            }
            // A next step of 0 or more is the index of the matched option; a negative step is the
            // negated trie offset of the next node to visit.
            if (nextStep >= 0) {
                return nextStep;
            }
            triePos = -nextStep;
            pos = nextPos;
        }
        if (selectTruncated) {
            return -2;
        }
        return prefixIndex;
    }
}
