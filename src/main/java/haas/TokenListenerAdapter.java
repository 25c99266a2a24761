/*
 * Turns the completion of a Play services token task into a single onToken call.
 */
package haas;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Hands the result of an FCM token request to a TokenCallback: the token, or null when the request
 * failed (the callbacks treat an empty token as a failed registration).
 */
public final class TokenListenerAdapter implements OnCompleteListener<String> {
    public final EventTextUtil.TokenCallback callback;

    public TokenListenerAdapter(EventTextUtil.TokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task<String> task) {
        // getResult is read only when the task succeeded, so a failed task's exception never
        // reaches the callback.
        this.callback.onToken(task.isSuccessful() ? task.getResult() : null);
    }
}
