/*
 * Runnable that finishes a broadcast's pending result when run, and does nothing if the result is
 * null.
 */
package haas;

import android.content.BroadcastReceiver;

public final class PendingResultFinisher implements Runnable {
    public final BroadcastReceiver.PendingResult result;

    public PendingResultFinisher(BroadcastReceiver.PendingResult result) {
        this.result = result;
    }

    @Override
    public final void run() {
        BroadcastReceiver.PendingResult pendingResult = result;
        if (pendingResult != null) {
            pendingResult.finish();
        }
    }
}
