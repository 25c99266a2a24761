/*
 * Forwards to Kotlin's closeFinally: a null closeable does nothing, a null cause just calls
 * close(), and otherwise a failing close is added to the cause as suppressed.
 */
package haas;

import java.io.Closeable;
import kotlin.io.CloseableKt;

/** Kotlin's Closeable.use ending (kotlin.io.CloseableKt.closeFinally) under its renamed name. */
public final class CloseableUtils {
    private CloseableUtils() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
