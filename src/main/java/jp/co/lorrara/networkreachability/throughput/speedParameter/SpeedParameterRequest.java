/*
 * Downloads speed-measurement parameters for one country and replaces that country's stored
 * parameters with them. The constructor reads the auth token, stores the country through
 * SpeedCountryVersionStore and builds the query URL. fetchAndStore then sends an authenticated
 * GET, parses the JSON body and saves the log interval to preferences. Next it deletes the
 * country's rows through both DAOs, then inserts one SpeedParameter row plus one
 * SpeedDetailParameter row per element of the parameters array. Failures are logged and reported
 * only through the boolean result.
 */
package jp.co.lorrara.networkreachability.throughput.speedParameter;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.lorrara.networkreachability.throughput.dao.SpeedDetailParameter;
import jp.co.lorrara.networkreachability.throughput.dao.SpeedDetailParameterDao;
import jp.co.lorrara.networkreachability.throughput.dao.SpeedParameterDao;
import jp.co.lorrara.networkreachability.throughput.dao.SpeedParameterDatabaseHelper;
import jp.co.lorrara.networkreachability.throughput.utils.SpeedCountryVersionStore;
import jp.co.lorrara.networkreachability.utils.AppPrefs;
import jp.co.lorrara.networkreachability.utils.DebugLog;
import jp.co.lorrara.networkreachability.utils.PrefsWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SpeedParameterRequest {

    public static final Object LOCK = new Object();

    public final String authToken;
    public final String countryCode;
    public final String url;
    public final Context context;

    /**
     * Constructing a request already stores the country code through SpeedCountryVersionStore,
     * before any download is attempted or succeeds.
     */
    public SpeedParameterRequest(android.content.Context context, String countryCode) {
        this.context = context;
        // The token is read once here, so a token changed after construction is not sent by this
        // request.
        this.authToken = AppPrefs.getAuthentication(context);
        this.countryCode = countryCode;
        SpeedCountryVersionStore.setSpeedCountryVersion(context, countryCode);
        this.url = "https://log.speedparam.example/mobile/"
                + "appparam/speedparam"
                + "?ostype" + "=" + "android"
                + "&" + "countrycode" + "=" + countryCode
                + "&" + "apiver" + "=" + 11;
    }

    /**
     * Returns true only when the status is 200, the body parses, every required top-level key is
     * present and the parameters array is non-empty. Detail rows are inserted before that check,
     * and insert failures swallowed by the DAOs still count as success.
     */
    public boolean fetchAndStore() {
        boolean ret = false;

        URL url;
        HttpURLConnection http = null;
        try {
            url = new URL(this.url);

            DebugLog.logInfo("SpeedParameterRequest", "URL:" + this.url);
            http = (HttpURLConnection) url.openConnection();
            http.setRequestMethod("GET");
            // Both timeouts are 10000 ms. A timeout surfaces as an exception that the outer catch
            // logs, leaving ret false.
            http.setConnectTimeout(10000);
            http.setReadTimeout(10000);
            http.setRequestProperty("X-Authentication-Lorrara", this.authToken);
            http.setRequestProperty("Content-Type", "application/json");
            http.setUseCaches(false);

            http.connect();

            // Any status other than 200 skips parsing and storing, so the method returns false and
            // the stored parameters are untouched.
            int status = http.getResponseCode();
            DebugLog.logInfo("SpeedParameterRequest", "Response: " + status + "(" + http.getResponseMessage() + ")");

            if (status == HttpURLConnection.HTTP_OK) {
                String body = readResponseBody(http);

                // An empty body gives a null json, so nothing is stored and false is returned.
                // Malformed JSON throws JSONException into the outer catch.
                JSONObject json = TextUtils.isEmpty(body) ? null : new JSONObject(body);

                if (json != null) {
                    // getString and getInt throw when a key is missing or not convertible, which
                    // aborts before anything is deleted.
                    String destNECAddress = json.getString("destNECAddress");
                    String destNDSAddress = json.getString("destNDSAddress");
                    int interval = json.getInt("interval");
                    int downParameterType = json.getInt("downParameterType");
                    int upParameterType = json.getInt("upParameterType");

                    // ログのインターバル設定はローカルに保存しておく
                    PrefsWrapper prefs = new PrefsWrapper(context);
                    // Saved before the deletes, so the interval is kept even if a later required
                    // key such as parameters is missing.
                    prefs.putInt("pref_log_speed_interval_key", interval);

                    int speedCnt = json.getInt("speedCnt");
                    int foregroundSpeedCnt = json.getInt("foregroundSpeedCnt");
                    int morningSpeedCnt = json.getInt("morningSpeedCnt");
                    int middleSpeedHour = json.getInt("middleSpeedHour");
                    int afternoonSpeedCnt = json.getInt("afternoonSpeedCnt");
                    JSONArray ja = json.getJSONArray("parameters");

                    // Old rows are deleted only once the required fields have been read, so a
                    // missing required key leaves the country's stored parameters as they were.
                    SpeedParameterDao.getInstance().deleteByCountryCode(this.context, this.countryCode);
                    SpeedDetailParameterDao.getInstance().deleteByCountryCode(this.context, this.countryCode);

                    SpeedParameterDao.getInstance();
                    // The SpeedParameter row is inserted directly through the database helper; its
                    // keys must match the columns SpeedParameterRecord.COLUMNS reads back.
                    ContentValues values = new ContentValues();
                    values.put("countryCode", this.countryCode);
                    values.put("downParameterType", Integer.valueOf(downParameterType));
                    values.put("upParameterType", Integer.valueOf(upParameterType));
                    values.put("destNECAddress", destNECAddress);
                    values.put("destNDSAddress", destNDSAddress);
                    values.put("speedCnt", Integer.valueOf(speedCnt));
                    values.put("foregroundSpeedCnt", Integer.valueOf(foregroundSpeedCnt));
                    values.put("interval", Integer.valueOf(interval));
                    values.put("morningSpeedCnt", Integer.valueOf(morningSpeedCnt));
                    values.put("middleSpeedHour", Integer.valueOf(middleSpeedHour));
                    values.put("afternoonSpeedCnt", Integer.valueOf(afternoonSpeedCnt));
                    // A failed insert of this row is only logged. The detail rows are still
                    // written, and the method can return true without a SpeedParameter row.
                    try {
                        if (SpeedParameterDatabaseHelper.getInstance(context)
                                .getWritableDatabase().insert("SpeedParameter", null, values) == -1L) {
                            DebugLog.logInfo("SpeedParameterDao", "Error. failed to insert Database.");
                        }
                    } catch (Exception e) {
                        DebugLog.logWarning("SpeedParameterDao", e.getMessage());
                    }

                    // An empty array leaves the country with no detail rows and makes the method
                    // return false, even though the old rows are already deleted and the new
                    // SpeedParameter row is stored.
                    int len = ja.length();
                    if (len > 0) {
                        for (int i = 0; i < len; i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            SpeedDetailParameter speedDetailParameter = new SpeedDetailParameter();
                            speedDetailParameter.countryCode = this.countryCode;
                            // downloadUrl is required in each element: getString throws if it is
                            // absent, which ends the loop with only the earlier elements stored
                            // and ret still false.
                            String downloadUrl = jo.getString("downloadUrl");
                            if (!TextUtils.isEmpty(downloadUrl)) {
                                // The literal text "null" is stored as a real null, while an empty
                                // string is kept as is.
                                downloadUrl = "null".equals(downloadUrl) ? null : downloadUrl;
                            }
                            speedDetailParameter.downloadUrl = downloadUrl;
                            // optInt, optDouble and optString give 0, NaN and an empty string for
                            // missing keys, so absent optional fields do not stop the row.
                            speedDetailParameter.estimateCnt = jo.optInt("estimateCnt");
                            speedDetailParameter.estimateInterval = jo.optInt("estimateInterval");
                            speedDetailParameter.estimateTime = jo.optInt("estimateTime");
                            speedDetailParameter.initPacketSize = jo.optInt("initPacketSize");
                            speedDetailParameter.lowerLimitRetryRate = jo.optDouble("lowerLimitRetryRate");
                            speedDetailParameter.upperLimitRetryRate = jo.optDouble("upperLimitRetryRate");
                            speedDetailParameter.lowerLimitSpeed = jo.optString("lowerLimitSpeed");
                            speedDetailParameter.upperLimitSpeed = jo.optString("upperLimitSpeed");
                            speedDetailParameter.measureKey = jo.optInt("measureKey");
                            speedDetailParameter.mode = jo.optInt("mode");
                            speedDetailParameter.networkType = jo.optInt("networkType");
                            speedDetailParameter.packetAddSize = jo.optInt("packetAddSize");
                            speedDetailParameter.packetSendInterval = jo.optString("packetSendInterval");
                            speedDetailParameter.packetSize = jo.optInt("packetSize");
                            speedDetailParameter.pageEstimateCnt = jo.optInt("pageEstimateCnt");
                            speedDetailParameter.pageLowerLimitRetryRate = jo.optDouble("pageLowerLimitRetryRate");
                            speedDetailParameter.pageUpperLimitRetryRate = jo.optDouble("pageUpperLimitRetryRate");
                            speedDetailParameter.retryType = jo.optInt("retryType");
                            speedDetailParameter.tcpPort = jo.optInt("tcpPort");
                            speedDetailParameter.udpPort = jo.optInt("udpPort");
                            speedDetailParameter.trainInterval = jo.optString("trainInterval");
                            // getFloat gives null rather than 0 when a key is missing or its text
                            // does not parse as a float.
                            speedDetailParameter.minAveElapsedTime = getFloat(jo,"minAveElapsedTime");
                            speedDetailParameter.maxAveElapsedTime = getFloat(jo,"maxAveElapsedTime");
                            speedDetailParameter.bottomElapsedTime = getFloat(jo,"bottomElapsedTime");
                            speedDetailParameter.tcpOverHead = getFloat(jo,"tcpOverHead");
                            speedDetailParameter.thresholdRetioMin = getFloat(jo,"thresholdRetioMin");
                            speedDetailParameter.thresholdRetioMax = getFloat(jo,"thresholdRetioMax");
                            speedDetailParameter.pctNextRetio = getFloat(jo,"pctNextRetio");
                            speedDetailParameter.packetLossPctRetio = getFloat(jo,"packetLossPctRetio");
                            // Each element becomes its own insert, and a failed insert is only
                            // logged by the DAO.
                            SpeedDetailParameterDao.getInstance().insert3(context, speedDetailParameter);
                        }
                    }
                    // For example, an array of three elements that all parse returns true, and an
                    // empty array returns false.
                    ret = len > 0;
                }
            }
        } catch (Exception ex) {
            DebugLog.logWarning("SpeedParameterRequest", ex.getMessage());
        } finally {
            if (http != null) {
                // Runs on every path, including after exceptions, so the connection is released.
                http.disconnect();
            }
        }
        DebugLog.logInfo("SpeedParameterRequest", "speedneparam finish.");
        return ret;
    }

    /**
     * Reads the value as a string and parses it with Float.valueOf, so JSON numbers and numeric
     * strings such as "1.5" both work. Any exception becomes null.
     */
    private static Float getFloat(JSONObject json, String key) {
        try {
            return Float.valueOf(json.getString(key));
        }catch (Exception e) {
            return null;
        }
    }

    /**
     * Decodes the whole response body, using the charset named after "charset=" in Content-Type,
     * or UTF-8 when none is given.
     */
    private static String readResponseBody(HttpURLConnection conn) throws IOException {

        String charset = "UTF-8";
        String contentType = conn.getContentType();
        if (!TextUtils.isEmpty(contentType)) {
            int charsetIndex = contentType.indexOf("charset=");
            if (charsetIndex != -1) {
                // Takes everything after "charset=" to the end of the header; e.g.
                // "application/json; charset=UTF-8" yields "UTF-8". A name Java does not support
                // makes the String constructor below throw.
                charset = contentType.substring(charsetIndex + 8);
            }
        }

        InputStream is = new BufferedInputStream(conn.getInputStream());

        ByteArrayOutputStream baos;
        int contentLength = conn.getContentLength();
        // A positive Content-Length presizes the buffer; when the length is unknown (-1), the
        // default growable size is used.
        if (contentLength > 0) {
            baos = new ByteArrayOutputStream(contentLength);
        } else {
            baos = new ByteArrayOutputStream();
        }

        byte[] buffer = new byte[10240];
        int len;
        // Reads up to 10240 bytes per call until read returns -1 at end of stream.
        while ((len = is.read(buffer)) != -1) {
            if (len > 0) {
                baos.write(buffer, 0, len);
            }
        }
        return new String(baos.toByteArray(), charset);
    }

}
