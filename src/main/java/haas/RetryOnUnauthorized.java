/*
 * Continuation for a task that returns an Integer. On Android O or later, a result of 402 rebinds
 * the messaging service and continues on a direct executor. Any other result passes the original
 * task through unchanged.
 */
package haas;

import android.content.Context;
import android.content.Intent;

public final class RetryOnUnauthorized implements TaskExecutor {
    public final Context context;
    public final Intent intent;
    public final boolean retry;

    public RetryOnUnauthorized(Context context, Intent intent, boolean retry) {
        this.context = context;
        this.intent = intent;
        this.retry = retry;
    }

    @Override
    public final Object handleResult(AsyncTask2 task) {
        // getResult is cast to Integer, so the incoming task must have finished with an Integer
        // result.
        return (PlatformVersions.isAtLeastO() && ((Integer) task.getResult()).intValue() == 402) ? MessagingServiceBinder.bind(context, intent, retry).continueWithTask(new DirectExecutor(), new Checks(7)) : task;
    }
}
