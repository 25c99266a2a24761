/*
 * A one-shot latch: either callback counts it down once, so the waiting thread resumes on the
 * first answer, on an error, or after WAIT_SECONDS, whichever comes first.
 */
package jp.co.lorrara.networkreachability.task;

import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jp.co.lorrara.networkreachability.utils.DebugLog;

/**
 * Receives the answer of TelephonyManager.requestCellInfoUpdate and lets the requesting thread
 * wait for it. cellInfo stays null when the request fails or no answer comes within the wait.
 */
public final class CellInfoWaiter extends TelephonyManager.CellInfoCallback {
    public static final long WAIT_SECONDS = 5L;

    /**
     * Volatile because it is written on the callback's thread and read by the thread that waited.
     */
    public volatile List<CellInfo> cellInfo;
    public final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public final void onCellInfo(List<CellInfo> cellInfo) {
        this.cellInfo = cellInfo;
        latch.countDown();
    }

    @Override
    public final void onError(int errorCode, Throwable detail) {
        DebugLog.logWarning(TelephonyInfoCollector.TAG, "requestCellInfoUpdate error:" + errorCode);
        // Counted down on error too, so the waiter resumes at once with cellInfo still null
        // instead of waiting out the timeout.
        latch.countDown();
    }

    public final void awaitCellInfo() throws InterruptedException {
        // The boolean that await returns is dropped; a timeout shows only as cellInfo still being
        // null.
        latch.await(WAIT_SECONDS, TimeUnit.SECONDS);
    }
}
