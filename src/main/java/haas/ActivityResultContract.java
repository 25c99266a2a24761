/*
 * Describes how to turn a typed input into a launch Intent and how to turn the returned Intent and
 * result code back into an output. getSynchronousResult can supply a result without launching
 * anything.
 */
package haas;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class ActivityResultContract<I, O> {

    /**
     * Holds an output that is already known, so nothing has to be launched to get it.
     */
    public static final class SynchronousResult<T> {
        public final Serializable value;

        public SynchronousResult(Serializable serializable) {
            this.value = serializable;
        }
    }

    public abstract Intent createIntent(Context context, I input);

    public SynchronousResult<O> getSynchronousResult(Context context, I input) {
        // A null return means there is no synchronous result, and the caller must launch the
        // Intent from createIntent.
        return null;
    }

    public abstract Object parseResult(Intent intent, int resultCode);
}
