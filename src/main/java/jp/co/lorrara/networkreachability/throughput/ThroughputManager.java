/*
 * Runs one throughput measurement and fills a SpeedMeasureRecord with its result. The constructor
 * loads the detail parameter rows and the destination parameters for the stored country version.
 * startTest picks row 0 for the given network and test type, runs the SPMS measurement and passes
 * the result map to onMeasurementResult. That method parses the map into currentResult. For test
 * type 0, if the row-0 check on the speed returns true, it repeats the measurement as a file
 * download using row 1. startTest sets networkType, testType and currentResult before
 * onMeasurementResult reads them.
 */
package jp.co.lorrara.networkreachability.throughput;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import jp.co.lorrara.networkreachability.throughput.dao.SpeedDetailParameter;
import jp.co.lorrara.networkreachability.throughput.dao.SpeedDetailParameterDao;
import jp.co.lorrara.networkreachability.throughput.dao.SpeedParameterDao;
import jp.co.lorrara.networkreachability.throughput.dao.SpeedParameterRecord;
import jp.co.lorrara.networkreachability.throughput.speedParameter.SpeedDetailLookup;
import jp.co.lorrara.networkreachability.throughput.spms.SpmsTools;
import jp.co.lorrara.networkreachability.throughput.task.FileDownloadTask;
import jp.co.lorrara.networkreachability.throughput.utils.SpeedCountryVersionStore;
import jp.co.lorrara.networkreachability.utils.DebugLog;

public final class ThroughputManager {
    public final Context context;
    /**
     * Replaced on each startTest with test type 0 or 1, and again by the record that a
     * file-download fallback returns.
     */
    public SpeedMeasureRecord currentResult = null;
    public SpeedDetailLookup speedParameters = null;
    public SpeedParameterRecord throughputDao = null;
    /**
     * Stays -1 until startTest stores the caller's types; onMeasurementResult uses them to look up
     * parameter rows.
     */
    public int networkType = -1;
    public int testType = -1;

    /**
     * i is the test type passed to startTest, and only type 0 can trigger the file-download
     * fallback.
     */
    public final void onMeasurementResult(HashMap map, int i) {
        DebugLog.logInfo("ThroughputManager", "Measurement result:" + map.toString());
        try {
            this.currentResult.updatedAt = new Date();
            parseResponse(this.currentResult, map, i);
            // parseResponse stores retryCount 8 only for a "Success" status, so the fallback
            // follows a successful measurement only. For example, actual "1.5" gives a
            // downloadSpeed of 1.5, which is passed to the row-0 limit check.
            if (i == 0 && this.currentResult.retryCount.intValue() == 8) {
                double doubleValue = this.currentResult.downloadSpeed.doubleValue();
                if (this.speedParameters.find(this.networkType, this.testType, 0).isSpeedAtOrBelowLimit(doubleValue)) {
                    SpeedDetailParameter find = this.speedParameters.find(this.networkType, this.testType, 1);
                    if (find != null) {
                        DebugLog.logInfo("ThroughputManager", "File download throughput testing");
                        // Reset the record before the file download measurement
                        this.currentResult.measureDate = null;
                        this.currentResult.downloadSpeed = null;
                        this.currentResult.elapsedMillis = null;
                        this.currentResult.retryCount = null;
                        this.currentResult.startedAt = null;
                        this.currentResult.packetCount = null;
                        this.currentResult.uploadSpeed = null;
                        this.currentResult.networkLabel = null;
                        this.currentResult.updatedAt = null;
                        this.currentResult.averageRate = null;
                        this.currentResult.comment = null;
                        this.currentResult.jitter = null;
                        // measureDate is set again after the reset, so the file-download record
                        // carries the time that measurement began.
                        this.currentResult.measureDate = new Date();
                        // The download task receives the cleared record, and its return value
                        // becomes currentResult. packetCount is then taken from row 1's
                        // measureKey, since the reset cleared it.
                        SpeedMeasureRecord callMeasureSpeed = new FileDownloadTask(this.context, find.downloadUrl).measureSpeed(this.currentResult);
                        this.currentResult = callMeasureSpeed;
                        callMeasureSpeed.updatedAt = new Date();
                        this.currentResult.packetCount = find.measureKey;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is only logged and leaves currentResult as parsed so far. Examples are
            // a missing row 0, or a null downloadSpeed from a success response without "actual".
            DebugLog.logInfo("ThroughputManager", e.getMessage());
        }
    }

    /**
     * Copies values from an SPMS result map into the record, using keys that depend on the test
     * type i. For example, for type 0, "proc_time" goes to uploadSpeed and "phase" to jitter.
     */
    public static void parseResponse(SpeedMeasureRecord speedMeasureRecord, HashMap map, int i) {
        String str;
        String str2 = (String) map.get("ret_status");
        // comment always takes "api_ver", whatever the status; for any i other than 0 or 1, this
        // is the only field set.
        speedMeasureRecord.comment = (String) map.get("api_ver");
        DebugLog.logInfo("ThroughputManager", "api_ver:" + String.valueOf(map.get("api_ver")));
        if (i == 0) {
            // A null or non-"Success" ret_status counts as failure, because equals is called on
            // the constant.
            if ("Success".equals(str2)) {
                // 8 marks success and 100 marks failure; onMeasurementResult checks for 8.
                speedMeasureRecord.retryCount = 8;
                // Values are parsed in order, so a malformed number stops the rest. For example,
                // actual "12.5" with proc_time "x" sets downloadSpeed to 12.5 and leaves
                // uploadSpeed, jitter and averageRate unchanged.
                try {
                    str = (String) map.get("actual");
                    DebugLog.logInfo("ThroughputManager", "actual:" + String.valueOf(str));
                    if (str != null) {
                        speedMeasureRecord.downloadSpeed = Double.valueOf(str);
                    }
                    str = (String) map.get("proc_time");
                    DebugLog.logInfo("ThroughputManager", "proc_time:" + String.valueOf(str));
                    if (str != null) {
                        speedMeasureRecord.uploadSpeed = Double.valueOf(str);
                    }
                    str = (String) map.get("phase");
                    DebugLog.logInfo("ThroughputManager", "phase:" + String.valueOf(str));
                    if (str != null) {
                        speedMeasureRecord.jitter = Float.valueOf(str);
                    }
                    str = (String) map.get("packet_loss_pct");
                    DebugLog.logInfo("ThroughputManager", "packetLossPct:" + String.valueOf(str));
                    if (str != null) {
                        speedMeasureRecord.averageRate = Double.valueOf(str);
                    }
                } catch (Exception e) {
                }
            } else {
                // On failure, the map's "status" text is kept in networkLabel.
                speedMeasureRecord.retryCount = 100;
                speedMeasureRecord.networkLabel = (String) map.get("status");
            }
        }
        if (i == 1) {
            if ("Success".equals(str2)) {
                speedMeasureRecord.retryCount = 8;
                // For the upload test, the "upload" value goes into downloadSpeed and the loss
                // rate into averageRate; a malformed first number skips the second.
                str = (String) map.get("upload");
                DebugLog.logInfo("ThroughputManager", "upload:" + String.valueOf(str));
                String str3 = (String) map.get("upload_packet_loss_pct");
                DebugLog.logInfo("ThroughputManager", "packetLossRate:" + String.valueOf(str3));
                try {
                    if (str != null) {
                        speedMeasureRecord.downloadSpeed = Double.valueOf(str);
                    }
                    if (str3 != null) {
                        speedMeasureRecord.averageRate = Double.valueOf(str3);
                    }
                } catch (Exception e2) {
                }
            } else {
                speedMeasureRecord.retryCount = 100;
                speedMeasureRecord.networkLabel = (String) map.get("status");
            }
        }
    }

    /**
     * Returns null when row 0 for this network and test pair is missing, or when the destination
     * parameters are missing. Otherwise it returns currentResult, which for a test type other than
     * 0 or 1 is still the previous record, or null on a new manager.
     */
    public final SpeedMeasureRecord startTest(int i, int i2) {
        this.networkType = i;
        this.testType = i2;
        // Row 0 supplies the measurement arguments; row 1 is only used by the file-download
        // fallback.
        SpeedDetailParameter find = this.speedParameters.find(i, i2, 0);
        if (find == null) {
            DebugLog.logInfo("ThroughputManager", "No DetailParameter");
            return null;
        } else if (this.throughputDao == null) {
            DebugLog.logInfo("ThroughputManager", "No Parameter");
            return null;
        } else {
            String formatElapsedTimes;
            if (i2 == 0) {
                formatElapsedTimes = find.formatElapsedTimes();
                // Missing arguments are only logged, and the measurement still starts with them.
                if (formatElapsedTimes == null || this.throughputDao.destNdsAddress == null) {
                    DebugLog.logInfo("ThroughputManager", "No Alpth args");
                }
                // Each test gets a new record, stamped with the start time and row 0's measureKey,
                // before its result map is parsed into it.
                this.currentResult = new SpeedMeasureRecord();
                this.currentResult.measureDate = new Date();
                this.currentResult.packetCount = find.measureKey;
                // Test type 0 calls startMeasure with mode 1, and type 1 with mode 2; the returned
                // map is parsed right away on this thread.
                onMeasurementResult(SpmsTools.INSTANCE.startMeasure(1, this.context, this.throughputDao.destNdsAddress, formatElapsedTimes), i2);
            }
            if (i2 == 1) {
                formatElapsedTimes = find.formatElapsedTimes();
                if (formatElapsedTimes == null || this.throughputDao.destNdsAddress == null) {
                    DebugLog.logInfo("ThroughputManager", "No Alpth args");
                }
                this.currentResult = new SpeedMeasureRecord();
                this.currentResult.measureDate = new Date();
                this.currentResult.packetCount = find.measureKey;
                onMeasurementResult(SpmsTools.INSTANCE.startMeasure(2, this.context, this.throughputDao.destNdsAddress, formatElapsedTimes), i2);
            }
            return this.currentResult;
        }
    }

    public ThroughputManager(Context context) {
        this.context = context;
        // All parameters are loaded once for the stored country version, so a later change of that
        // version only takes effect in a new manager.
        String speedCountryVersion = SpeedCountryVersionStore.getSpeedCountryVersion(this.context);
        SpeedDetailParameterDao.getInstance().getClass();
        ArrayList parameters = SpeedDetailParameterDao.getByCountryCode(this.context, speedCountryVersion);
        this.speedParameters = new SpeedDetailLookup(parameters);
        SpeedParameterDao.getInstance().getClass();
        this.throughputDao = SpeedParameterDao.getByCountryCode(this.context, speedCountryVersion);
    }
}
