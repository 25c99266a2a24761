/*
 * run tries the day's cached flags first and calls the API only when none are valid. The result
 * always reaches the callback as three Booleans, where null means no answer for that flag. Any
 * failure of the call becomes three nulls and nothing is saved, so the next run asks the server
 * again. releaseResource clears the callback, so a run that finishes after cancellation reports
 * nothing.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.lorrara.networkreachability.utils.AppPrefs;
import jp.co.lorrara.networkreachability.utils.DebugLog;
import jp.co.lorrara.networkreachability.utils.PrefsWrapper;

/**
 * Asks the authentication API whether this sender may log at all, and which tests it may run.
 * The answer is kept until the end of the local day (AppPrefs.setServerEnableFlags), so one call a
 * day reaches the server; the process is told the flags through onAuthenticationResult, which
 * counts as one of its mandatory tasks or stops the run.
 */
public final class ServerAuthTask extends BaseTask {
    private static final String TAG = "e0";
    private static final String AUTHENTICATION_URL = "https://log.examplo.example/mobile/auth/sender";

    public final Context context;
    public TaskCallback callback;

    public ServerAuthTask(Context context, TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (stopped) {
            return;
        }
        DebugLog.logInfo(TAG, "run");

        Boolean[] flags = readCachedFlags();
        if (flags == null) {
            try {
                flags = fetchFlags();
            } catch (IOException | JSONException e) {
                DebugLog.logWarning(TAG, "Authentication API failed: " + e.getMessage());
                // Three nulls stand for an unknown answer; flags is never null past this point, so
                // the indexing below never meets a null array.
                flags = new Boolean[]{null, null, null};
            }
        }

        // Copied to a local because releaseResource may clear the field from the cancel step.
        TaskCallback callback = this.callback;
        if (callback != null) {
            callback.onAuthenticationResult(flags[0], flags[1], flags[2]);
        }
    }

    /**
     * The flags saved today, or null when none are saved or they have expired.
     */
    public final Boolean[] readCachedFlags() {
        PrefsWrapper prefs = new PrefsWrapper(context);
        long expire = prefs.preferences.getLong("pref_key_server_enable_expire", 0L);
        // A stored expiry in the past counts as expired, and 0 is what a never-saved expiry reads
        // as.
        if (expire == 0L || expire < System.currentTimeMillis()
                || !prefs.preferences.contains("pref_key_is_server_enable_network_test")
                || !prefs.preferences.contains("pref_key_is_server_enable_throughput_test")
                || !prefs.preferences.contains("pref_key_is_server_enable_logging")) {
            return null;
        }
        // The default false of getBoolean is never used, since each key was checked above.
        return new Boolean[]{
                prefs.preferences.getBoolean("pref_key_is_server_enable_network_test", false),
                prefs.preferences.getBoolean("pref_key_is_server_enable_throughput_test", false),
                prefs.preferences.getBoolean("pref_key_is_server_enable_logging", false)};
    }

    /**
     * Calls the authentication API with the sender key. A reply that holds all three flags is
     * saved; a missing flag comes back as null and nothing is saved. A status other than 200 is
     * thrown as IOException.
     */
    public final Boolean[] fetchFlags() throws IOException, JSONException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(AUTHENTICATION_URL).openConnection();
            conn.setRequestMethod("GET");
            // Connect and read each time out after 10 seconds; a timeout surfaces as an
            // IOException and so as three null flags.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setUseCaches(false);
            conn.setRequestProperty("X-Authentication-Sender", AppPrefs.getAuthentication(context));
            conn.connect();

            int statusCode = conn.getResponseCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("Authentication API status " + statusCode);
            }
            StringBuilder sb = new StringBuilder();
            // The body is decoded as UTF-8 and its lines are joined without separators, which a
            // JSON parser does not need.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                reader.close();
            }
            JSONObject json = new JSONObject(sb.toString());
            // getBoolean throws JSONException for a value that is not a boolean, such as a number,
            // and run turns that into three nulls; a missing key gives null only for that one
            // flag.
            Boolean network = json.has("networkTest") ? json.getBoolean("networkTest") : null;
            Boolean throughput = json.has("throughputTest") ? json.getBoolean("throughputTest") : null;
            Boolean logging = json.has("logging") ? json.getBoolean("logging") : null;
            if (network != null && throughput != null && logging != null) {
                // Only a complete answer is cached, so a partial one is asked for again on the
                // next run.
                AppPrefs.setServerEnableFlags(context, network, throughput, logging);
            }
            return new Boolean[]{network, throughput, logging};
        } finally {
            if (conn != null) {
                // Disconnected in finally, so the connection is released on every path, including
                // the IOException for a bad status.
                conn.disconnect();
            }
        }
    }

    @Override
    public final void releaseResource() {
        // After this, a run still in progress reaches the null check and skips the callback.
        callback = null;
    }
}
