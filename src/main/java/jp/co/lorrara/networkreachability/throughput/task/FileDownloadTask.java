/*
 * Measures download speed over one HttpURLConnection per call and writes the outcome into the
 * record it is given, which it also returns. No exception leaves measureSpeed: I/O and runtime
 * faults become status 100, labelled with the exception's class name.
 */
package jp.co.lorrara.networkreachability.throughput.task;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import jp.co.lorrara.networkreachability.throughput.SpeedMeasureRecord;
import jp.co.lorrara.networkreachability.utils.DebugLog;

/**
 * Download throughput by a plain HTTP GET of the parameter's file: the body is read to the end and
 * timed, and the record gets the speed in kB/s, the download time, and status 8 on success or 100
 * with the reason on failure (the codes ThroughputManager.parseResponse uses).
 */
public final class FileDownloadTask {
    private static final String TAG = "FileDownloadTask";

    public final Context context;
    public final String downloadUrl;

    public FileDownloadTask(Context context, String downloadUrl) {
        this.context = context;
        this.downloadUrl = downloadUrl;
    }

    public final SpeedMeasureRecord measureSpeed(SpeedMeasureRecord record) {
        // Without a url nothing is connected; the result is status 100 with a fixed label.
        if (downloadUrl == null || downloadUrl.isEmpty()) {
            record.retryCount = 100;
            record.networkLabel = "no download url";
            return record;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setUseCaches(false);
            // Asks the server to close after the reply, so the connection is not kept for reuse.
            conn.setRequestProperty("Connection", "close");

            // The clock starts before getResponseCode, so connecting and waiting for the headers
            // count toward the measured time.
            long startNanos = System.nanoTime();
            int status = conn.getResponseCode();
            // Any status but 200 fails, with the numeric status as the label, e.g. "404".
            if (status != HttpURLConnection.HTTP_OK) {
                record.retryCount = 100;
                record.networkLabel = String.valueOf(status);
                return record;
            }
            long bytes = 0;
            InputStream in = conn.getInputStream();
            try {
                byte[] buffer = new byte[8192];
                int n;
                // Only the byte count is kept; the body is discarded as it is read.
                while ((n = in.read(buffer)) != -1) {
                    bytes += n;
                }
            } finally {
                in.close();
            }
            // The time is clamped to at least 1 ns so the division below cannot be by zero.
            // Example: 5,000,000 bytes in 2 s gives 2,500,000 B/s, so 2500 kB/s and elapsedMillis
            // 2000.
            long elapsedNanos = Math.max(1L, System.nanoTime() - startNanos);
            long elapsedMillis = TimeUnit.NANOSECONDS.toMillis(elapsedNanos);
            // bytes per second / 1000 = kB/s
            double kBps = (bytes * 1_000_000_000.0 / elapsedNanos) / 1000.0;
            DebugLog.logInfo(TAG, "downloaded " + bytes + " bytes in " + elapsedMillis + " ms: " + kBps + " kBps");
            record.downloadSpeed = kBps;
            record.elapsedMillis = elapsedMillis;
            record.retryCount = 8;
        } catch (IOException | RuntimeException e) {
            DebugLog.logWarning(TAG, String.valueOf(e.getMessage()));
            record.retryCount = 100;
            record.networkLabel = e.getClass().getSimpleName();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return record;
    }
}
