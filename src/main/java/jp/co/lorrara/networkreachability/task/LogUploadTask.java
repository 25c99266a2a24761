/*
 * Uploads stored JSON log files from the app's netLib folder to the log server. run checks the
 * stop flag, the INTERNET permission and that the folder exists. Once at least the configured
 * number of files has built up, it sends them in name order through sendLogFile, up to 100 per
 * run. sendLogFile streams one file gzip-compressed in a POST and reports success only on HTTP
 * 201. run deletes a file only after a successful send, so failed files stay for a later run.
 */
package jp.co.lorrara.networkreachability.task;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import haas.ContinuationUtil;
import haas.StringConcat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import jp.co.lorrara.networkreachability.utils.AppPrefs;
import jp.co.lorrara.networkreachability.utils.DebugLog;
import jp.co.lorrara.networkreachability.utils.PrefsWrapper;

public final class LogUploadTask extends BaseTask {

    public final Context context;
    public final File logDir;

    public LogUploadTask(Context context) {
        this.context = context;
        this.logDir = new File(StringConcat.concat(new StringBuilder().append(context.getFilesDir()),
                File.separator, "netLib"));
    }

    /**
     * Reads the sender authentication, an optional device key and an optional app option header
     * from preferences on each call. Any runtime or I/O error is logged and gives false, and the
     * file stream and connection are closed in every case.
     */
    public final boolean sendLogFile(File logFile) {
        final String AUTHENTICATION = AppPrefs.getAuthentication(context);

        final PrefsWrapper prefs = new PrefsWrapper(context);
        final String appOptionInfo = prefs.preferences.getString("pref_key_speed_send_log_appptioninfo", "");
        final String deviceKey = prefs.preferences.getString("pref_key_lorrara_device_key", null);
        boolean succeed = false;

        HttpURLConnection conn = null;
        FileInputStream in = null;
        try {

            URL url = new URL("https://log.examplo.example/mobile/log/action");
            conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("POST");

            // 60sec time-out
            conn.setConnectTimeout(60 * 1000);
            // Connecting and reading may each wait up to 60 seconds, so one unresponsive upload
            // can hold the task for about two minutes.
            conn.setReadTimeout(60 * 1000);

            conn.setRequestProperty("X-Authentication-Sender", AUTHENTICATION);
            if (!TextUtils.isEmpty(deviceKey)) {
                conn.setRequestProperty("X-Authentication-Device", deviceKey);
            }

            if (!TextUtils.isEmpty(appOptionInfo)) {
                conn.setRequestProperty("appOptionInfo", appOptionInfo);

                DebugLog.logInfo("r", "UserHeadInfo: appOptionInfo(" + appOptionInfo + ")");
            }

            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            // The gzip encoding matches the body, which is compressed on the fly below from the
            // plain file.
            conn.setRequestProperty("Content-Encoding", "gzip");

            // send data
            conn.setDoOutput(true);

            // Connect
            conn.connect();

            OutputStream gzou = new GZIPOutputStream(conn.getOutputStream());
            in = new FileInputStream(logFile);

            // The file is copied in chunks of up to 8 KB; n is the count actually read, so the
            // last partial chunk is written exactly.
            final int DEFAULT_BUFFER_SIZE = 0x2000; // 8K byte
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            int n;

            // send the whole log data file
            while ((n = in.read(buffer, 0, buffer.length)) != -1) {
                gzou.write(buffer, 0, n);
            }

            gzou.flush();
            // Closing the gzip stream writes its trailer and closes the connection's output, which
            // has to happen before getResponseCode so the server gets the whole body.
            gzou.close();

            int responseCode = conn.getResponseCode();
            // Only 201 Created counts, and 200 or any other status leaves the file in place.
            if (responseCode == HttpURLConnection.HTTP_CREATED) {
                succeed = true;
            }

        } catch (RuntimeException|IOException e) {
            DebugLog.logWarning("r", "Exception sending logs " + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return succeed;
    }

    @Override
    public final void run() {
        if (stopped) {
            return;
        }

        DebugLog.logInfo("r", "run");

        if (ContinuationUtil.checkSelfPermission(context, Manifest.permission.INTERNET)
                != PackageManager.PERMISSION_GRANTED) {
            DebugLog.logWarning("r", "INTERNET permission is required.");
            return;
        }

        if (!logDir.exists()) {
            DebugLog.logWarning("r", logDir + " does not exists.");
            return;
        }

        File[] files = logDir.listFiles(new JsonFileFilter());
        PrefsWrapper prefs = new PrefsWrapper(context);
        // Minimum number of pending files before anything is sent, default 1; with a limit of 5
        // and 3 files, nothing is uploaded this run.
        int logUnsentLimit = prefs.preferences.getInt("pref_log_unsend_limit", 1);
        if (files.length >= logUnsentLimit) {
            // Files compare by path name, so they go out in lexicographic name order.
            Arrays.sort(files);
            final int MAX_FILE_COUNT = 100;
            int count = 0;
            for (File f : files) {
                // Caps attempts, not successes, at 100 per run, and files beyond that wait for the
                // next run.
                if (count >= MAX_FILE_COUNT) {
                    break;
                }
                boolean succeed = sendLogFile(f);
                if (succeed) {
                    f.delete();
                }
                count++;
            }
        }
    }
}
