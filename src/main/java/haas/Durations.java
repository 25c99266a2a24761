/*
 * Static helpers for an HTTP client. convert checks a timeout and narrows it to int milliseconds,
 * and the list helpers copy into unmodifiable lists. checkOffsetAndCount guards array slices, and
 * closeQuietly swallows checked close failures. toMillis and checkRange only forward.
 */
package haas;

import java.io.Closeable;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** HTTP client helpers: timeouts in milliseconds, immutable lists, bounds checks, quiet closing. */
public final class Durations {
    private Durations() {
    }

    /** The duration in milliseconds; throws IllegalArgumentException when negative or too large, or when a non-zero duration rounds to 0 ms. */
    public static int convert(long duration, TimeUnit unit) {
        if (duration < 0L) {
            throw new IllegalArgumentException("timeout < 0");
        }
        long millis = unit.toMillis(duration);
        // This is checked before the int cast, which would otherwise wrap. For example, 3,000,000
        // seconds is 3,000,000,000 ms, above 2,147,483,647, so it throws.
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout too large.");
        }
        // Sub-millisecond durations truncate: 500 microseconds becomes 0 ms and is rejected, while
        // a duration of exactly 0 passes as 0.
        if (millis == 0L && duration > 0L) {
            throw new IllegalArgumentException("timeout too small.");
        }
        return (int) millis;
    }

    public static int toMillis(long duration, TimeUnit unit) {
        return convert(duration, unit);
    }

    @SafeVarargs
    public static <T> List<T> immutableListOf(T... elements) {
        return Collections.unmodifiableList(new ArrayList<>(Arrays.asList(elements)));
    }

    public static <T> List<T> toImmutableList(List<? extends T> list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }

    /** Throws ArrayIndexOutOfBoundsException unless offset and count lie within the array size. */
    public static void checkOffsetAndCount(long arraySize, long offset, long count) {
        // The OR is negative when either value is, so one test covers both. Comparing size minus
        // offset with count avoids an offset+count overflow. For example, size 10, offset 8, count
        // 3 gives 2 < 3, so it throws.
        if ((offset | count) < 0L || offset > arraySize || arraySize - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + arraySize + " offset=" + offset + " byteCount=" + count);
        }
    }

    public static void checkRange(long arraySize, long offset, long count) {
        checkOffsetAndCount(arraySize, offset, count);
    }

    /** Closes the socket, ignoring any failure but an assertion error. */
    public static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (AssertionError e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }
}
