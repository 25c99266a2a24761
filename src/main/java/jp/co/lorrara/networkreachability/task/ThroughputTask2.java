/*
 * Runs one throughput measurement as a task. It copies radio and power fields from params into
 * snapshot, runs a speed test for the network type in params, and writes the result back into
 * params. It then posts a cell-info update on the shared EventBus and copies the same fields again
 * under "end" keys. The two snapshotState calls bracket the test and the waits, so snapshot holds
 * the state before and after. releaseResource cancels through SpmsTools only after run has created
 * speedTester.
 */
package jp.co.lorrara.networkreachability.task;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import haas.ContinuationUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.co.lorrara.networkreachability.eventbus.EventBus;
import jp.co.lorrara.networkreachability.throughput.ThroughputManager;
import jp.co.lorrara.networkreachability.throughput.SpeedMeasureRecord;
import jp.co.lorrara.networkreachability.throughput.spms.SpmsTools;
import jp.co.lorrara.networkreachability.utils.DebugLog;

public final class ThroughputTask2 extends BaseTask {
    private static final String TAG = "k0";
    public final Context context;
    public final Map<String, Object> snapshot;
    public final Map<String, Object> params;
    /**
     * Set only inside run when params holds "networkType"; releaseResource treats non-null as "a
     * measurement may be running".
     */
    public ThroughputManager speedTester;

    public ThroughputTask2(Context context, HashMap<String, Object> snapshot, Map<String, Object> params) {
        this.context = context;
        this.snapshot = snapshot;
        this.params = params;
    }

    @Override
    public final void releaseResource() {
        DebugLog.logInfo(TAG, "releaseResource");
        if (speedTester != null) {
            // Cancelling goes through the SpmsTools singleton rather than through speedTester
            // itself.
            SpmsTools.INSTANCE.cancelMeasure();
        }
    }

    @Override
    public final void run() {

        // A stopped task returns before any snapshot or test, leaving snapshot unchanged.
        if (stopped) {
            return;
        }

        DebugLog.logInfo(TAG, "run");

        // Without INTERNET permission the task also returns before snapshotting, so neither the
        // start keys nor the end keys are written.
        int checkResult = ContinuationUtil.checkSelfPermission(context, Manifest.permission.INTERNET);
        if (checkResult != PackageManager.PERMISSION_GRANTED) {
            DebugLog.logWarning(TAG, "INTERNET permission is required.");
            return;
        }

        // Taken before the test so the unprefixed keys describe the state before measuring.
        snapshotState(false);

        Object t = params.get("networkType");
        SpeedMeasureRecord measureRecord = null;
        if (t != null) {
            speedTester = new ThroughputManager(context);
            // Unboxing cast; a value that is not an Integer throws ClassCastException here.
            int networkType = (int) t;
            DebugLog.logInfo(TAG, "NetworkType:" + networkType);
            measureRecord = speedTester.startTest(networkType, 1);
            // A null record writes no speed keys, and the event time below falls back to the
            // current time.
            if (measureRecord != null) {
                putSpeedRecord(params, measureRecord);
            }
        }
        try {
            // An interrupt only shortens this wait; run carries on to the event post.
            Thread.sleep(1500);
        } catch (InterruptedException ignore) {
        }
        DebugLog.logError("EVENT_TAG", "UploadTask update cell info.(two)");
        // The event carries the record's end time in epoch milliseconds, or now if there is no
        // record or no end time.
        Date updated = measureRecord != null ? measureRecord.updatedAt : new Date();
        if (updated == null) updated = new Date();
        EventBus eventBus;
        // Lazily creates the shared EventBus under the class lock so concurrent tasks end up with
        // one instance.
        synchronized (EventBus.class) {
            if (EventBus.instance == null) {
                EventBus.instance = new EventBus();
            }
            eventBus = EventBus.instance;
        }
        eventBus.postUpdate(TelephonyInfoCollector.UPDATE_CELL_INFO_ACTION, updated.getTime());
        try {
            Thread.sleep(1500);
        } catch (InterruptedException ignore) {
        }
        DebugLog.logInfo(TAG, "RF Wait time end.");

        // Re-reads params, so values updated during the two waits appear under the "end" keys.
        snapshotState(true);
    }

    /**
     * Copies seven fixed keys; a key absent from params is stored in snapshot with a null value.
     */
    public final void snapshotState(boolean end) {
        if (end) {
            snapshot.put("endRadioNetworkType", params.get("radioNetworkType"));
            snapshot.put("endNetworkType", params.get("networkType"));
            snapshot.put("endLteRsrpV2", params.get("lteRsrpV2"));
            snapshot.put("endLteRsrqV2", params.get("lteRsrqV2"));
            snapshot.put("endDozeMode", params.get("dozeMode"));
            snapshot.put("endPowerSaveMode", params.get("powerSaveMode"));
            snapshot.put("endEcgi", params.get("ecgi"));

        } else {
            snapshot.put("radioNetworkType", params.get("radioNetworkType"));
            snapshot.put("networkType", params.get("networkType"));
            snapshot.put("lteRsrpV2", params.get("lteRsrpV2"));
            snapshot.put("lteRsrqV2", params.get("lteRsrqV2"));
            snapshot.put("dozeMode", params.get("dozeMode"));
            snapshot.put("powerSaveMode", params.get("powerSaveMode"));
            snapshot.put("ecgi", params.get("ecgi"));
        }
    }

    /** Puts a finished measurement's figures under the "speed" keys; both halves of a run use it. */
    static void putSpeedRecord(Map<String, Object> into, SpeedMeasureRecord record) {
        into.put("speedParameterKey", record.packetCount);
        into.put("speedStartAt", record.measureDate);
        into.put("speedEndAt", record.updatedAt);
        // elapsed time is only recomputed when both start and end are known
        if (record.measureDate != null && record.updatedAt != null) {
            // Replaces the record's startedAt (measurement time) with end minus start, e.g. 12000 ms minus
            // 10000 ms gives 2000 ms.
            record.startedAt = record.updatedAt.getTime() - record.measureDate.getTime();
        }
        into.put("speedTime", record.startedAt);
        into.put("speedStatus", record.retryCount);
        into.put("speedValue", record.downloadSpeed);
        into.put("speedErrorCode", record.networkLabel);
        into.put("speedPacketLossRate", record.averageRate);
        into.put("speedApiVer", record.comment);
        into.put("speedSize", record.elapsedMillis);
        // speedRunTime is written only for a positive uploadSpeed; otherwise the key is left
        // untouched rather than set to zero.
        if (record.uploadSpeed != null && record.uploadSpeed > 0) {
            into.put("speedRunTime", record.uploadSpeed);
        }
    }
}
