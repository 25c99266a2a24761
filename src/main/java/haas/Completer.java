/*
 * A thin TaskCompletionSource whose task is taken once at construction. complete and fail forward
 * to setResult and setException; a second completion of either kind throws IllegalStateException.
 */
package haas;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** A {@link TaskCompletionSource} with the short names the callers use and its task as a field. */
public class Completer<T> extends TaskCompletionSource<T> {
    public final Task<T> task = getTask();

    public final void complete(T result) {
        setResult(result);
    }

    public final void fail(Exception error) {
        setException(error);
    }
}
