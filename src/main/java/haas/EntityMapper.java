package haas;

import android.app.PendingIntent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * Hands a Play services status to a task completer (the result on success, else an ApiException),
 * and packs two floats into one long, as Compose's DpOffset and DpSize do.
 */
public final class EntityMapper {
    private EntityMapper() {
    }

    /** Completes the completer with the result when the status is a success, else with an ApiException. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void mapResult(Status status, Object result, Completer completer) {
        if (status.isSuccess()) {
            completer.setResult(result);
        } else {
            completer.setException(new ApiException(status));
        }
    }

    @SuppressWarnings("rawtypes")
    public static void complete(Status status, PendingIntent pendingIntent, Completer completer) {
        mapResult(status, pendingIntent, completer);
    }

    /** The first float in the high 32 bits, the second in the low. */
    public static long pack(float first, float second) {
        return ((long) Float.floatToRawIntBits(first) << 32) | (Float.floatToRawIntBits(second) & 0xFFFFFFFFL);
    }

    public static long b(float first, float second) {
        return pack(first, second);
    }

    public static boolean isSame(int first, int second) {
        return first == second;
    }
}
