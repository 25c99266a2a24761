/*
 * Uploads batches of log rows as one HTTP POST and keeps the device and app fields that go with
 * every batch. A lazily created singleton holds the config, a thread pool and the advertising-id
 * helper. The static commonData object is shared by all callers and guarded by commonDataLock.
 * Each send() refreshes the ad id and device id in commonData, wraps rows and commonData in one
 * JSON object, gzips it when it can, adds cookie and bearer headers, posts it to the address from
 * buildUrl() and passes the status and body to the config. sendAsync() queues the same work on the
 * pool through a SendTask.
 */
package haas;


import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLException;

import jp.co.weltalin.android.customlog.CustomLogger;
import jp.co.weltalin.android.customlog.CustomLogPrivate;
import jp.co.weltalin.android.customlog.CustomLogUltUtil;
import jp.co.weltalin.android.customlog.CustomLogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LogUploader {

    /**
     * Not final: buildUrl() reads it on every call, so a new value redirects every later upload.
     */
    public static String endpointHost = "clb.yahooapis.jp";
    public static LogUploader instance = null;
    public static final Object suspendLock = new Object();
    /**
     * Written under suspendLock by setSuspended(); sendAsync() clears it when queuing a task
     * fails.
     */
    public static volatile boolean suspended = false;
    /**
     * Built by initCommonData(), updated by putAdIdentifiers() and putDeviceUuid(), and embedded
     * in every request; each access in this class except the null checks holds commonDataLock.
     */
    public static JSONObject commonData = null;
    public static final Object commonDataLock = new Object();
    public static final String sdkVersion = CustomLogger.getSdkVersion();
    public static final String sdkVersionCopy = sdkVersion;

    public CustomLogPrivate config = null;
    public AdvertisingIdHelper adIdentifiers = null;
    /**
     * Read under this instance's monitor in send(), where it takes precedence as the bearer value.
     */
    public String accessToken = null;
    public ThreadPoolExecutor executor = null;

    /**
     * The constructor swallows its own failures, so the returned instance may have a null config
     * or executor.
     */
    public static LogUploader getInstance() {
        if (instance == null) {
            instance = new LogUploader();
        }
        return instance;
    }

    public static void setSuspended(boolean suspended) {
        synchronized (suspendLock) {
            LogUploader.suspended = suspended;
        }
    }

    private LogUploader() {
        this.config = null;
        this.executor = null;
        LinkedBlockingQueue<Runnable> queue = null;

        try {
            this.config = CustomLogPrivate.getInstance();
            queue = new LinkedBlockingQueue<Runnable>();
            // With an unbounded LinkedBlockingQueue the queue in practice never rejects a task, so
            // the pool never grows past its two core threads; the 90-second keep-alive only
            // applies to threads above that core count.
            this.executor = new ThreadPoolExecutor(2, 4, 90, TimeUnit.SECONDS, queue);
        } catch (Exception e) {
            // After a failure here config or executor stays null, and later calls fail inside
            // their own catch blocks.
            CustomLogUtil.logException(e);
            CustomLogUtil.logWarning();
        }
    }

    /**
     * Copies the stored device id from the private "yssens_preferences" file into commonData as
     * _duid; with no context or no stored value, _duid is written as an empty string, replacing
     * any earlier value.
     */
    public final void putDeviceUuid() {
        SharedPreferences sp = null;

        // initCommonData() replaces commonData wholesale, so it runs only while none exists;
        // calling it later would drop _duid and the ad fields.
        if (commonData == null) {
            initCommonData();
        }

        synchronized (commonDataLock) {
            try {
                if (config.context != null) {
                    sp = config.context.getSharedPreferences("yssens_preferences", Context.MODE_PRIVATE);
                }

                String deviceUuid = "";
                if (sp != null) {
                    deviceUuid = sp.getString("yssens_duid", "");
                }

                commonData.put("_duid", deviceUuid);
            } catch (Exception e) {
                CustomLogUtil.logWarning();
                CustomLogUtil.logException(e);
                CustomLogUtil.logWarning();
            }
        }
    }

    /**
     * Reads the values that send() fetched into adIdentifiers just before this call; when
     * adIdentifiers is null, commonData is left unchanged.
     */
    public final void putAdIdentifiers() {
        if (commonData == null) {
            initCommonData();
        }

        synchronized (commonDataLock) {
            try {
                if (this.adIdentifiers != null) {
                    String idu = this.adIdentifiers.advertisingId;
                    Boolean idoo = this.adIdentifiers.limitAdTracking;
                    // Both ad fields are written together, and only when the id passes CustomLogUtil.isNotEmpty() and the
                    // opt-out flag is known; otherwise any earlier values remain in commonData.
                    if (CustomLogUtil.isNotEmpty(idu) && idoo != null) {
                        commonData.put("_diaidu", idu);
                        // For example, limitAdTracking true is sent as "on", and false is sent as
                        // "off".
                        commonData.put("_diaidoo", (idoo ? "on" : "off"));
                    }
                }
            } catch (Exception e) {
                CustomLogUtil.logWarning();
                CustomLogUtil.logException(e);
                CustomLogUtil.logWarning();
            }
        }
    }

    /**
     * Builds a new commonData from device, locale, OS and app facts. All puts share one try block,
     * so the first failure stops the build and leaves only the fields added before it.
     */
    public final synchronized void initCommonData() {
        synchronized (commonDataLock) {
            commonData = new JSONObject();
            try {
                commonData.put("_cl_tzos", CustomLogUtil.getTimezoneOffset());
                commonData.put("_cl_version", sdkVersion);
                commonData.put("_vc", Integer.toString(CustomLogger.getSdkVersionCode()));
                commonData.put("apptype", "app");
                commonData.put("_os", "android");
                commonData.put("_osv", Build.VERSION.RELEASE);

                // App name, version and package fields are skipped when the config holds no
                // context; the dpr line at the end still reads CustomLogPrivate.getInstance().o and throws into the catch
                // in that case.
                if (config.context != null) {
                    commonData.put("_an", config.context.getPackageManager().getApplicationLabel(config.context.getApplicationInfo()).toString());
                    commonData.put("_av", CustomLogUltUtil.getAppVersionCode(config.context));
                    // The label and the version code are joined with no separator: a label "Notes"
                    // and a code "12" give "Notes12".
                    commonData.put("_cl_pn", ((config.context.getPackageManager().getApplicationLabel(config.context.getApplicationInfo()).toString()) + CustomLogUltUtil.getAppVersionCode(config.context)));
                    commonData.put("aid", config.context.getPackageName());
                }

                commonData.put("appv", CustomLogUltUtil.getAppVersion());
                commonData.put("_dm", Build.MANUFACTURER);
                commonData.put("_dl", Build.MODEL);
                commonData.put("_dv", Build.DEVICE);
                commonData.put("_sr", CustomLogUltUtil.getScreenSize());
                commonData.put("_mnc", CustomLogUltUtil.getMncCode());
                commonData.put("_mcc", CustomLogUltUtil.getMccCode());
                commonData.put("_nt", CustomLogUltUtil.getPhoneTypeName());
                commonData.put("_lo", Locale.getDefault().getLanguage());
                commonData.put("_dc", Locale.getDefault().getCountry());
                commonData.put("_gpv", CustomLogUltUtil.getGooglePlayVersion());
                commonData.put("dpr", Float.toString(CustomLogPrivate.getInstance().context.getResources().getDisplayMetrics().density));
            } catch (Exception e) {
                CustomLogUtil.logWarning();
                CustomLogUtil.logException(e);
                CustomLogUtil.logWarning();
            }
        }
    }

    /**
     * Returns true only when the server answers 202 or a 4xx status. Returns false on 5xx or other
     * statuses, when limit_speed holds and there is no login id, and when an exception occurs
     * before the status is read.
     */
    public final boolean send(JSONArray rows, boolean limit_speed) {
        HttpURLConnection conn = null;
        boolean success = false;
        try {
            long time = System.currentTimeMillis();
            String timestamp = Long.toString(time);
            CustomLogUtil.logDebug();
            Integer.toString(rows.length());
            CustomLogUtil.logDebug();

            // Refresh Data
            adIdentifiers = new AdvertisingIdHelper();
            adIdentifiers.fetchAdvertisingId();
            putAdIdentifiers();
            putDeviceUuid();

            // Build JSON Payload
            JSONObject request = new JSONObject();
            // If either put fails, the request still goes out with whichever field was added.
            try {
                request.put("rows", rows);
                synchronized (commonDataLock) {
                    request.put("commondata", commonData);
                }
            } catch (Exception e) {
                CustomLogUtil.logException(e);
                CustomLogUtil.logWarning();
            }
            request.toString();
            CustomLogUtil.logDebug();
            byte[] payload = request.toString().getBytes("UTF-8");
            boolean accepted = true;

            // Compress Payload
            boolean compressed = true;
            // If compression fails, the plain JSON is sent, and compressed=false flows into both
            // the clCmp query value and the Content-Type. A config.getCompression() level outside
            // 0–9 and -1 is one such failure.
            try {
                payload = gzip(payload, config.getCompression());
            } catch (Exception e) {
                compressed = false;
                CustomLogUtil.logWarning();
                CustomLogUtil.logException(e);
                CustomLogUtil.logWarning();
            }

            // Network Handling
            String url = buildUrl(timestamp, compressed);
            CustomLogUtil.logDebug();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", contentType(compressed));

            String userAgent = CustomLogUtil.getUserAgent();
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }

            String headerStr = "";
            ArrayList<String> equipmentIds = new ArrayList<String>();
            ArrayList<String> cookies = new ArrayList<String>();
            ArrayList<String> yahooCookies = new ArrayList<String>();
            // The cookie named B is split off into its own header. For example, cookies {B=x, T=y}
            // give x-z-equipmentid "x" and Cookie "T=y", each list joined with ';'.
            for (Map.Entry<String, String> kvp : CustomLogUtil.getCookies().entrySet()) {
                if (kvp.getKey().equals("B")) {
                    equipmentIds.add(kvp.getValue());
                } else {
                    cookies.add(kvp.getKey() + "=" + kvp.getValue());
                }
            }
            String yCookieVal = getYahooCookieValue();

            // Each header is set only when it has at least one value.
            if (equipmentIds.size() > 0) {
                conn.setRequestProperty("x-z-equipmentid", CustomLogUtil.join(equipmentIds, ';'));
                headerStr += "[x-z-equipmentid] " + equipmentIds + "\n";
            }
            if (cookies.size() > 0) {
                conn.setRequestProperty("Cookie", CustomLogUtil.join(cookies, ';'));
                headerStr += "[Cookie] " + cookies + "\n";
            }
            // The value comes from the optional library found by reflection in
            // getYahooCookieValue().
            if (yCookieVal != null) {
                yahooCookies.add(yCookieVal);
                conn.setRequestProperty("x-z-yahooj-a-cookie", CustomLogUtil.join(yahooCookies, ';'));
                headerStr += "[x-z-yahooj-a-cookie] " + yahooCookies + "\n";
            }
            String deviceUserId = CustomLogUtil.getLoginId();

            // The stored access token takes precedence over the device user id as the bearer
            // credential; if neither passes CustomLogUtil.isNotEmpty(), no Authorization header is set.
            if (this.config.isSecureTransport()) {
                synchronized (this) {
                    if (CustomLogUtil.isNotEmpty(this.accessToken)) {
                        conn.setRequestProperty("Authorization", "Bearer " + this.accessToken);
                        headerStr += "[Authorization] " + "Bearer " + this.accessToken + "\n";
                    } else if (CustomLogUtil.isNotEmpty(deviceUserId)) {
                        conn.setRequestProperty("Authorization", "Bearer " + deviceUserId);
                        headerStr += "[Authorization] " + "Bearer " + deviceUserId + "\n";
                    }
                }
            }

            CustomLogUtil.logDebug();

            // This check comes before the body is written, so a rate-limited send with no login id
            // uploads nothing and returns false.
            if (limit_speed && !CustomLogUtil.isNotEmpty(deviceUserId)) {
                conn.disconnect();
                CustomLogUtil.logDebug();
                return false;
            }

            JSONObject responseObj = new JSONObject();
            OutputStream out = new BufferedOutputStream(conn.getOutputStream());
            out.write(payload);
            out.close();

            int status = responseCode(conn);
            String respBody = "";

            Integer.toString(status);
            CustomLogUtil.logDebug();

            // 4xx responses still report success; 5xx and non-202 responses do not
            if (status >= 500) {
                CustomLogUtil.logWarning();
                accepted = false;
            } else if (status >= 400) {
                CustomLogUtil.logWarning();
            } else if (status != 202) {
                CustomLogUtil.logWarning();
                accepted = false;
            }
            // success is set before the body is read, so a later failure while reading or
            // forwarding the body keeps this result; for example, a 202 whose body read throws
            // still returns true.
            success = accepted;

            BufferedInputStream in;
            // For statuses of 400 and above, HttpURLConnection.getInputStream() throws an
            // IOException, so the error stream is read instead.
            if (status >= 400) {
                in = new BufferedInputStream(conn.getErrorStream());
            } else {
                in = new BufferedInputStream(conn.getInputStream());
            }

            byte[] buffer = new byte[1024];
            int l;
            // Each chunk of up to 1024 bytes is decoded on its own with the platform default
            // charset.
            while((l = in.read(buffer)) != -1) {
                respBody += new String(buffer, 0, l);
            }
            in.close();
            CustomLogUtil.logDebug();

            // The config receives {"status": "202", "response": body}, with the status as a
            // string.
            responseObj.put("status", Integer.toString(status));
            responseObj.put("response", respBody);

            CustomLogUtil.logDebug();
            config.send(responseObj);
            CustomLogUtil.logDebug();
        } catch (UnknownHostException e) {
            // Every exception is logged here and none is rethrown, so the method returns whatever
            // success held at that point.
            CustomLogUtil.logWarning();
            CustomLogUtil.logException(e);
            CustomLogUtil.logWarning();
        } catch (UnsupportedEncodingException e) {
            CustomLogUtil.logWarning();
            CustomLogUtil.logException(e);
            CustomLogUtil.logWarning();
        } catch (SSLException e) {
            CustomLogUtil.logWarning();
            CustomLogUtil.logException(e);
            CustomLogUtil.logWarning();
        } catch (IOException e) {
            CustomLogUtil.logWarning();
            CustomLogUtil.logException(e);
            CustomLogUtil.logWarning();
        } catch (JSONException e) {
            CustomLogUtil.logWarning();
            CustomLogUtil.logException(e);
            CustomLogUtil.logWarning();
        } catch (Exception e) {
            CustomLogUtil.logWarning();
            CustomLogUtil.logException(e);
            CustomLogUtil.logWarning();
        } finally {
            // Runs on every path, including the early return for rate-limited sends.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return success;
    }

    public static int responseCode(HttpURLConnection conn) throws IOException {
        // getResponseCode() blocks until the server replies and throws an IOException when the
        // connection fails.
        return conn.getResponseCode();
    }

    /**
     * The scheme depends on config.secureTransport; clTs is the send time in milliseconds, and clCmp is "1"
     * only if the body really was gzipped.
     */
    public final String buildUrl(String timestamp, boolean compressed) {
        StringBuilder sb = new StringBuilder(256);
        // The scheme comes from the secureTransport field, while send() chooses the Authorization
        // header through isSecureTransport().
        sb.append(config.secureTransport ? "https://" : "http://");
        sb.append(endpointHost);
        sb.append("/api/v1/clb?clSdk=cl-android&clSdkv=");
        sb.append(sdkVersionCopy);

        // Without a context, the clAid parameter is left out entirely, and the other parameters
        // stay in the same order.
        if (config.context != null) {
            sb.append("&clAid=");
            sb.append(config.context.getPackageName());
        }

        sb.append("&clTs=");
        sb.append(timestamp);
        sb.append("&clCmp=");
        sb.append(compressed ? "1" : "0");
        sb.append("&clEnc=1");
        return sb.toString();
    }

    public static String contentType(boolean compressed) {
        // The caller must pass the same flag that chose the clCmp value, so that the header and
        // the query describe the body alike.
        return compressed ? "application/gzip" : "application/json";
    }

    public static String getYahooCookieValue() {
        String yCookieVal = null;
        try {
            // The class is looked up by name so this code runs without the library.
            // ClassNotFoundException means the library is absent and yields null quietly; any
            // other failure is logged. An empty value is turned into null so that send() adds no
            // header.
            Class<?> clazz = Class.forName("jp.co.weltalin.android.ads.acookie.YJACookieLibrary");
            Method getValue = clazz.getMethod("getValue");
            yCookieVal = (String)getValue.invoke(null);
            if (yCookieVal == null || yCookieVal.isEmpty()) {
                yCookieVal = null;
            }
        } catch (ClassNotFoundException e) {
            CustomLogUtil.logDebug();
        } catch (Throwable e) {
            CustomLogUtil.logDebug();
            CustomLogUtil.logException(e);
            CustomLogUtil.logDebug();
        }

        return yCookieVal;
    }

    public static byte[] gzip(byte[] in, final int level) throws IOException {
        Integer.toString(level);
        CustomLogUtil.logDebug();
        // The whole payload is compressed in memory, and the buffer starts at the input size.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(in.length);
        GZIPOutputStream os = new GZIPOutputStream(bos) {
            {
            // def is the Deflater that GZIPOutputStream inherits. This instance initializer runs
            // after the superclass constructor has written the gzip header, so the level applies
            // to the whole body.
            def.setLevel(level);
            }
        };
        os.write(in);
        // close() finishes the deflate data and writes the gzip trailer; calling toByteArray()
        // before close() would return an incomplete archive.
        os.close();
        bos.close();
        return bos.toByteArray();
    }

    /**
     * Queues a SendTask built from this uploader, rows, sendList and 0, then returns at once. If
     * the executor is null or refuses the task, the failure is logged and the suspended flag is
     * cleared instead of being thrown.
     */
    public final void sendAsync(final JSONArray rows, final ArrayList sendList) {
        try {
            CustomLogUtil.logDebug();
            executor.execute(new SendTask(this, rows, sendList, 0));
        } catch (Throwable e) {
            CustomLogUtil.logWarning();
            setSuspended(false);
        }
        return;
    }

}
