/*
 * run is one blocking pass on the worker thread. It returns at once when stopped or when INTERNET
 * is not granted. Otherwise it snapshots the radio fields, measures when params carries a
 * networkType, waits about three seconds around a cell-info refresh, and snapshots again. The
 * results map is shared, so the keys written here are what the next task sees.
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
import jp.co.lorrara.networkreachability.throughput.SpeedMeasureRecord;
import jp.co.lorrara.networkreachability.throughput.ThroughputManager;
import jp.co.lorrara.networkreachability.throughput.spms.SpmsTools;
import jp.co.lorrara.networkreachability.utils.DebugLog;

/**
 * Download half of a throughput run (test type 35): measures with the mode 0 speed parameters,
 * which fall back to a timed HTTP file download when the measured speed is at or below the
 * parameter's lower limit, and writes the speed keys into results for the LogNotifyTask that
 * follows. ThroughputTask2 is the upload half (mode 1).
 */
public final class DownloadTask extends BaseTask {
    private static final String TAG = "j";
    public final Context context;
    public final Map<String, Object> results;
    public final Map<String, Object> params;
    /**
     * Left null when params has no networkType, which also makes releaseResource skip the cancel.
     */
    public ThroughputManager speedTester;

    public DownloadTask(Context context, HashMap<String, Object> results, Map<String, Object> params) {
        this.context = context;
        this.results = results;
        this.params = params;
    }

    @Override
    public final void releaseResource() {
        DebugLog.logInfo(TAG, "releaseResource");
        if (speedTester != null) {
            // Cancels through the shared SpmsTools instance, not through speedTester itself; the
            // field only tells whether a measurement was started.
            SpmsTools.INSTANCE.cancelMeasure();
        }
    }

    @Override
    public final void run() {
        if (stopped) {
            return;
        }
        DebugLog.logInfo(TAG, "run");

        if (ContinuationUtil.checkSelfPermission(context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            DebugLog.logWarning(TAG, "INTERNET permission is required.");
            return;
        }

        // The starting snapshot is taken before the measurement, so results holds the radio state
        // on both sides of it.
        snapshotState(false);

        Object t = params.get("networkType");
        SpeedMeasureRecord measureRecord = null;
        if (t != null) {
            speedTester = new ThroughputManager(context);
            int networkType = (int) t;
            DebugLog.logInfo(TAG, "NetworkType:" + networkType);
            // Mode 0 selects the download parameters. A null record writes no speed keys, but the
            // task still goes on to the waits and the end snapshot.
            measureRecord = speedTester.startTest(networkType, 0);
            if (measureRecord != null) {
                ThroughputTask2.putSpeedRecord(results, measureRecord);
            }
        }
        // Same waits around the cell-info refresh as the upload half, so the end snapshot sees
        // the radio state after the measurement.
        try {
            Thread.sleep(1500);
        } catch (InterruptedException ignore) {
        }
        // The refresh is stamped with the record's updatedAt; with no record or no timestamp the
        // current time is used, so a skipped measurement posts the current time.
        Date updated = measureRecord != null ? measureRecord.updatedAt : new Date();
        if (updated == null) updated = new Date();
        // Posted between the two sleeps, so about 1.5 s passes before and after the refresh
        // request.
        EventBus.getInstance().postUpdate(TelephonyInfoCollector.UPDATE_CELL_INFO_ACTION, updated.getTime());
        try {
            Thread.sleep(1500);
        } catch (InterruptedException ignore) {
        }
        DebugLog.logInfo(TAG, "RF Wait time end.");

        snapshotState(true);
    }

    /**
     * Copies the radio fields from params into results, under "end"-prefixed keys after the test.
     */
    public final void snapshotState(boolean end) {
        // Each line copies one params key, either under its own name or under its end-prefixed
        // name; a key absent from params stores a null value in results.
        results.put(end ? "endRadioNetworkType" : "radioNetworkType", params.get("radioNetworkType"));
        results.put(end ? "endNetworkType" : "networkType", params.get("networkType"));
        results.put(end ? "endLteRsrpV2" : "lteRsrpV2", params.get("lteRsrpV2"));
        results.put(end ? "endLteRsrqV2" : "lteRsrqV2", params.get("lteRsrqV2"));
        results.put(end ? "endDozeMode" : "dozeMode", params.get("dozeMode"));
        results.put(end ? "endPowerSaveMode" : "powerSaveMode", params.get("powerSaveMode"));
        results.put(end ? "endEcgi" : "ecgi", params.get("ecgi"));
    }
}
