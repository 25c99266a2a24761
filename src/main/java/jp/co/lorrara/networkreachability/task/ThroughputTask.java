/*
 * Makes the go or no-go decision of a throughput run on the thread that calls run, with no
 * hand-off to another thread. It then tells the NetworkTestProcess behind the callback either to
 * count the task or to stop.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;

import jp.co.lorrara.networkreachability.process.NetworkTestProcess;
import jp.co.lorrara.networkreachability.throughput.ThroughputMarker;
import jp.co.lorrara.networkreachability.throughput.ThroughputMeasureJudge;
import jp.co.lorrara.networkreachability.utils.DebugLog;

/**
 * Mandatory task of a throughput run: asks ThroughputMeasureJudge whether a measurement may run
 * now (it refreshes the day's speed parameters and spends one background slot or foreground
 * count). A yes counts toward the process's completion; a no stops the run.
 */
public final class ThroughputTask extends BaseTask {
    private static final String TAG = "i0";

    public final Context context;
    public final boolean isBackgroundLogging;
    public ThroughputMarker callback;

    public ThroughputTask(Context context, boolean isBackgroundLogging, ThroughputMarker callback) {
        this.context = context;
        this.isBackgroundLogging = isBackgroundLogging;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (stopped) {
            return;
        }
        DebugLog.logInfo(TAG, "run");

        // The judge runs even when the callback has been released, so its slot or count is spent
        // while the answer is dropped.
        boolean measurable = new ThroughputMeasureJudge(context, isBackgroundLogging).shouldMeasure();

        // The callback is read once into a local, so a concurrent releaseResource cannot null it
        // between the check and the use.
        ThroughputMarker callback = this.callback;
        if (callback != null) {
            // The callback must be a NetworkTestProcess; any other ThroughputMarker ends in a
            // ClassCastException.
            NetworkTestProcess process = (NetworkTestProcess) callback;
            if (measurable) {
                DebugLog.logError("f", "ThroughputTask finished");
                process.onTaskFinished();
            } else {
                DebugLog.logError("f", "Throughput measurement is not scheduled now, STOP tasks");
                process.stop(false);
            }
        }
    }

    @Override
    public final void releaseResource() {
        callback = null;
    }
}
