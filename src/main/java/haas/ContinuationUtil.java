package haas;

import android.content.Context;
import androidx.core.content.ContextCompat;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small helpers that the decompiled callers reach under this one name: coroutine interception,
 * permission and JSON look-ups, value comparison.
 */
public final class ContinuationUtil {
    /** Which of the merged helpers this instance stood for in its caller. */
    public final int kind;

    public ContinuationUtil(int kind) {
        this.kind = kind;
    }

    /** The continuation wrapped by its context's dispatcher, as Kotlin's intercepted(). */
    public static <T> Continuation<T> intercepted(Continuation<T> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** The string under the key, or null when the object is null or has no such string. */
    public static String getStringOrNull(JSONObject json, String key) {
        if (json == null) {
            return null;
        }
        try {
            return json.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean equalsJoin(int value, int other) {
        return value == other;
    }

    public static boolean matchesValue(int value, int other) {
        return value == other;
    }

    /** Compares two comparable values; null is less than any value. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int compareValues(Comparable first, Comparable second) {
        return ComparisonsKt.compareValues(first, second);
    }
}
