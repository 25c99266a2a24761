/*
 * Decides whether the device is in Japan and stops the owning process when it is not. run uses the
 * answer cached in AppPrefs when there is one; otherwise fetchCountryIsJp asks a geo-IP service
 * and stores the country code, the boolean and a one-day expiry in preferences. The result then
 * goes to the callback, which must be a NetworkTestProcess: false stops it, while true or unknown
 * continues through onTaskFinished.
 */
package jp.co.lorrara.networkreachability.task;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.lorrara.networkreachability.process.NetworkTestProcess;
import jp.co.lorrara.networkreachability.utils.AppPrefs;
import jp.co.lorrara.networkreachability.utils.DebugLog;
import jp.co.lorrara.networkreachability.utils.PrefsWrapper;

public final class UserCountryTask extends BaseTask {

    /**
     * Cleared by releaseResource, after which run reports to no one.
     */
    public TaskMarker callback;
    public final Context context;

    /**
     * Returns true for country code "JP", false for any other code, and null when the response has
     * no countryIsoCode. A non-200 status throws IOException and a body that is not JSON throws
     * JSONException; the connection is closed either way.
     */
    public final Boolean fetchCountryIsJp() throws IOException, JSONException {

        final String AUTHENTICATION = AppPrefs.getAuthentication(context);
        HttpURLConnection conn = null;
        Boolean isJp = null;
        String countryIsoCode = null;

        try {
            URL url = new URL("https://api.geo-lookup.example/v1/geoip/is-eu");
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");

            // 10sec time-out
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setUseCaches(false);

            conn.setRequestProperty("X-Authentication-Sender", AUTHENTICATION);

            conn.connect();

            int statusCode = conn.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {

                InputStream is = conn.getInputStream();
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = null;

                try {
                    reader = new BufferedReader(new InputStreamReader(is));
                    String line;
                    // readLine drops line breaks, which leaves the JSON text valid.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                } finally {
                    if (reader != null) {
                        reader.close();
                    }
                }
                JSONObject json = new JSONObject(sb.toString());
                if (json.has("countryIsoCode")) {
                    countryIsoCode = json.getString("countryIsoCode");
                    isJp = "JP".equals(countryIsoCode);
                } else {
                    isJp = null;
                }

            } else {
                throw new IOException();
            }

        } finally {

            if (conn != null) {
                conn.disconnect();
            }

            if (countryIsoCode != null && !countryIsoCode.isEmpty()) {
                // Stores the raw code whether or not it is JP.
                AppPrefs.setUserIsoCountry(context, countryIsoCode);
            }
        }

        // Only a known answer is cached, so a missing code leaves the cache empty and the next run
        // fetches again.
        if (isJp != null) {
            PrefsWrapper prefs = new PrefsWrapper(context);
            prefs.putBoolean("pref_current_country_is_jp", isJp);

            // The cached country expires one day later
            Calendar expire = new GregorianCalendar();
            expire.add(Calendar.DATE, 1);
            prefs.putLong("pref_key_user_country_expire", expire.getTimeInMillis());
        }

        return isJp;
    }

    @Override
    public final void run() {
        if (stopped) {
            return;
        }

        DebugLog.logInfo("m0", "run");

        Boolean isJp = AppPrefs.isJapanCountry(context);
        if (isJp == null) {
            try {
                isJp = fetchCountryIsJp();

            } catch (IOException | JSONException e) {
                // A failed lookup is printed and leaves isJp null, which below does not stop the
                // process.
                e.printStackTrace();
            }
        }

        // The local copy stops a releaseResource on another thread from clearing the field between
        // the null check and its use.
        TaskMarker callback = this.callback;
        if (callback != null) {
            NetworkTestProcess process = (NetworkTestProcess) callback;
            // Only an explicit false stops the process; null from a failed or incomplete lookup
            // continues as a JP result would.
            if (isJp != null && !isJp) {
                DebugLog.logError("f","Not JP user, STOP tasks");
                process.stop(false);
            } else {
                DebugLog.logError("f","UserCountryTask finished");
                process.onTaskFinished();
            }
        }
    }

    @Override
    public final void releaseResource() {
        callback = null;
    }

    public UserCountryTask(Context context, TaskMarker callback) {
        this.context = context;
        this.callback = callback;
    }
}
