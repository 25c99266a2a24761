/*
 * Answers every check by posting the callback to the main thread, so it runs later, never within
 * check itself.
 */
package haas;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The check that the one-tap page's account delete runs before it goes on: what app state it
 * checks is in no file, so it goes on at once, on the main thread.
 */
public final class AppStateChecker {
    public final Context context;

    public AppStateChecker(Context context) {
        this.context = context;
    }

    public final void check(final AppStateCallback callback) {
        // Even on the main thread the callback waits until the current message is done.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onChecked();
            }
        });
    }
}
