/*
 * Exercises the app's CustomLogSender against a collector the test runs itself. setUp resets the
 * logger singletons, the analytics session store and the uploader, gives the shadow
 * ConnectivityManager a connected Wi-Fi network, and starts serve on a daemon thread behind a
 * loopback ServerSocket. startLogger starts CustomLogger towards that port and points the
 * analytics side at the new logger. Each test then logs through the sender or the session calls
 * and takes uploads off the requests queue as a request line plus an unzipped body, then checks
 * the JSON rows.
 */
package jp.co.weltalin.android.customlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

import haas.LogUploader;

/**
 * A log call of the app (CustomLogSender, as AnalyticsLogger and the screens use it) is
 * buffered by the custom-log SDK and uploaded to its collector, here a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomLogUploadTest {
    /**
     * Shared by setUp, serve and tearDown; closing it is what ends serve's loop.
     */
    private ServerSocket server;
    /**
     * Each entry is {request line, unzipped body}. The queue holds 16 entries, and offer drops an
     * upload when it is full rather than blocking serve.
     */
    private final BlockingQueue<String[]> requests = new ArrayBlockingQueue<>(16);
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The package info's requested permissions become ACCESS_NETWORK_STATE alone, so the
        // package declares that permission.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[] {Manifest.permission.ACCESS_NETWORK_STATE};
        // The Application's start has started the logger (towards the production collector); the
        // tests restart it towards the loopback collector.
        assertTrue(CustomLogger.getInstance().isStarted());
        // The singletons are nulled, including the private static customLogPrivate reached by
        // reflection, so this test's start does not find the state left by the Application's own
        // start.
        CustomLogger._instance = null;
        java.lang.reflect.Field shared = CustomLogger.class.getDeclaredField("customLogPrivate");
        shared.setAccessible(true);
        shared.set(null, null);
        CustomLogPrivate.instance = null;
        // The session store is the process's: the screens of earlier tests (their session tracking) left sessions in it.
        synchronized (haas.CustomLogAnalytics.store) {
            haas.CustomLogAnalytics.store.sessions.clear();
        }
        // A connected Wi-Fi network, so the uploader sees the device online.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection, so a getTypeName call returns WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // The uploader singleton is cleared and uploading is resumed, so the earlier tests'
        // uploader state does not carry over.
        LogUploader.instance = null;
        LogUploader.setSuspended(false);
        server = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
        // accept gives up after 20 s without a connection, which throws out of the loop and ends
        // serve.
        server.setSoTimeout(20000);
        // A daemon thread, so a serve still blocked in accept does not keep the JVM alive.
        Thread t = new Thread(this::serve);
        t.setDaemon(true);
        t.start();
    }

    @After
    public void tearDown() throws Exception {
        // Closing the socket makes a blocked accept throw, which ends serve.
        server.close();
    }

    /** Answers each upload with 202 and hands on its request line and its unzipped body. */
    private void serve() {
        try {
            while (!server.isClosed()) {
                // One request per connection; the reply below says Connection: close.
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    ByteArrayOutputStream head = new ByteArrayOutputStream();
                    int c;
                    // Reads byte by byte until the blank line CRLF CRLF, so no body byte is
                    // consumed with the headers.
                    while ((c = in.read()) != -1) {
                        head.write(c);
                        byte[] h = head.toByteArray();
                        int n = h.length;
                        if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                            break;
                        }
                    }
                    // ISO-8859-1 maps each byte to one char, so header text is never mangled.
                    String headers = head.toString("ISO-8859-1");
                    int length = 0;
                    boolean gzip = false;
                    for (String line : headers.split("\r\n")) {
                        String lower = line.toLowerCase();
                        if (lower.startsWith("content-length:")) {
                            // 15 is the length of "content-length:". The prefix is matched in
                            // lower case, but the number is cut from the original line; with no
                            // such header the length stays 0 and the body is empty.
                            length = Integer.parseInt(line.substring(15).trim());
                        } else if (lower.startsWith("content-type:")) {
                            // Gzip is detected from Content-Type, and only then is the body
                            // decompressed.
                            gzip = lower.contains("gzip");
                        }
                    }
                    byte[] body = new byte[length];
                    int off = 0;
                    while (off < length) {
                        int r = in.read(body, off, length - off);
                        // If the stream ends early, the rest of body stays zero-filled.
                        if (r < 0) break;
                        off += r;
                    }
                    if (gzip) {
                        GZIPInputStream z = new GZIPInputStream(new ByteArrayInputStream(body));
                        ByteArrayOutputStream plain = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        int r;
                        while ((r = z.read(buf)) > 0) plain.write(buf, 0, r);
                        body = plain.toByteArray();
                    }
                    OutputStream out = socket.getOutputStream();
                    // A 202 with an empty body is sent before the entry is queued, so the uploader
                    // gets its answer even when the queue is full.
                    out.write("HTTP/1.1 202 Accepted\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    // The first header line is the request line, for example "POST /api/v1/clb?...
                    // HTTP/1.1".
                    requests.offer(new String[] {headers.split("\r\n")[0], new String(body, StandardCharsets.UTF_8)});
                }
            }
        } catch (Exception ignored) {
            // the socket is closed at the end of the test
        }
    }

    private void startLogger(String secure) {
        Properties config = new Properties();
        // The destination is host:port with no scheme, pointing the production destination at the
        // loopback collector.
        config.put(CustomLogger.CONFIG_KEY_LOG_DESTINATION_PRODUCTION, "127.0.0.1:" + server.getLocalPort());
        config.put(CustomLogger.CONFIG_KEY_SECURE_TRANSPORT, secure);
        // A flush interval of 0 seconds, so a logged event is uploaded without waiting.
        config.put(CustomLogger.CONFIG_KEY_FLUSH_INTERVAL_SECONDS, "0");
        assertTrue(CustomLogger.getInstance().start(app, config));
        // The analytics side took its logger, context and preferences once, when its class loaded (in
        // an earlier test's process start, whose screens' session tracking loaded it): as in a fresh
        // process, it takes this start's.
        haas.CustomLogAnalytics analytics = CustomLogAnalytics.analyticsImple;
        // These fields are overwritten directly, so the analytics side logs through this start's
        // logger, context and preferences.
        analytics.logger = CustomLogger.getInstance();
        analytics.context = app;
        // This preferences name is the one the session test reads the retention values from.
        analytics.preferences = app.getSharedPreferences("yssens_preferences", 0);
    }

    @Test
    public void eventFromTheAppIsUploadedWithItsParamsAndCommonData() throws Exception {
        startLogger("0");

        HashMap<String, String> params = new HashMap<>();
        params.put("s_welc", "done");
        new CustomLogSender(app).logEvent("setting", params);

        // poll returns null after 20 s, which the next assertion reports.
        String[] request = requests.poll(20, TimeUnit.SECONDS);
        assertNotNull("no upload reached the collector", request);
        // The request line's query must carry the SDK name, the SDK_RELEASE_VER version and the
        // app's package name.
        assertTrue(request[0], request[0].startsWith("POST /api/v1/clb?clSdk=cl-android&clSdkv=" + CustomLogger.SDK_RELEASE_VER));
        assertTrue(request[0], request[0].contains("&clAid=" + app.getPackageName()));

        JSONObject upload = new JSONObject(request[1]);
        JSONObject common = upload.getJSONObject("commondata");
        assertEquals("android", common.getString("_os"));
        assertEquals(CustomLogger.SDK_RELEASE_VER, common.getString("_cl_version"));
        JSONArray rows = upload.getJSONArray("rows");
        // The last row is read, so any rows sent before the event in the same upload do not
        // matter.
        JSONObject page = rows.getJSONObject(rows.length() - 1).getJSONObject(CustomLogger.KEY_PAGEDATA);
        assertEquals("setting", page.getString("_cl_action"));
        assertEquals("done", page.getString("s_welc"));
    }

    @Test
    public void aPagesViewTimeIsSentInAsciiDigitsUnderAnArabicLocale() throws Exception {
        startLogger("0");
        java.util.Locale locale = java.util.Locale.getDefault();
        // The Arabic default locale is restored in finally, so the tests that follow run with the
        // original locale.
        java.util.Locale.setDefault(new java.util.Locale("ar"));
        try {
            new CustomLogSender(app).logPageIn();
        } finally {
            java.util.Locale.setDefault(locale);
        }

        String[] request = requests.poll(20, TimeUnit.SECONDS);
        assertNotNull("no upload reached the collector", request);
        JSONArray rows = new JSONObject(request[1]).getJSONArray("rows");
        JSONObject page = rows.getJSONObject(rows.length() - 1).getJSONObject(CustomLogger.KEY_PAGEDATA);
        assertEquals("p_viewtime", page.getString("_cl_action"));
        // The pattern allows only ASCII 0-9, so digits formatted in Arabic-Indic script would
        // fail; the expected form is a leading # and a value with three decimals.
        assertTrue(page.getString("viewtime"), page.getString("viewtime").matches("#[0-9]+\\.[0-9]{3}"));
    }

    @Test
    public void clickCarriesItsModuleLinkAndStableIndex() throws Exception {
        startLogger("0");
        CustomLogSender sender = new CustomLogSender(app);
        // Two distinct links with home repeated, so a repeated link must get the same index again.
        String[] clicked = {"home", "map", "home"};

        int[] indexes = new int[3];
        String[] links = new String[3];
        int seen = 0;
        // One upload may carry several rows, so rows are counted until three clicks have been
        // seen.
        while (seen < 3) {
            // One click at a time: a flush asked for while an upload is in flight is retried by the
            // queue thread once 60 s have passed since the last flush, so wait longer than that.
            sender.logClick("", "tab", clicked[seen], "0");
            String[] request = requests.poll(75, TimeUnit.SECONDS);
            assertNotNull("only " + seen + " clicks reached the collector", request);
            JSONArray rows = new JSONObject(request[1]).getJSONArray("rows");
            for (int i = 0; i < rows.length() && seen < 3; i++) {
                JSONObject click = rows.getJSONObject(i).getJSONObject("clickInfo");
                assertEquals("tab", click.getString("_cl_module"));
                links[seen] = click.getString("_cl_link");
                indexes[seen] = Integer.parseInt(click.getString("_cl_index"));
                seen++;
            }
        }
        // Index per module is 1-based and stays with its link.
        HashMap<String, Integer> byLink = new HashMap<>();
        for (int i = 0; i < 3; i++) {
            // put returns the index already stored for that link, which must equal the new one.
            Integer earlier = byLink.put(links[i], indexes[i]);
            if (earlier != null) {
                assertEquals(earlier.intValue(), indexes[i]);
            }
        }
        assertEquals(2, byLink.size());
        // Exactly two links with indexes 1 and 2; which link gets which index is not checked.
        assertTrue(byLink.containsValue(1) && byLink.containsValue(2));
    }
    @Test
    public void aScreensStartAndStopUploadTheSessionDwellAndStartItsRetention() throws Exception {
        startLogger("0");
        // As the activity lifecycle callbacks report a screen's start and stop.
        CustomLogAnalytics.sessionActive(app);
        haas.SessionStore sessions = haas.CustomLogAnalytics.store;
        // Waits up to 10 s for the session's mret to be set; when the deadline passes, the loop
        // ends without failing.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            synchronized (sessions) {
                haas.SessionStore.SessionTracker session = sessions.getSession("app", "");
                if (session != null && session.mret != null) {
                    break;
                }
            }
            Thread.sleep(20);
        }
        // The stop is reported only after the session has started, so it has a dwell to send.
        CustomLogAnalytics.sessionInactive(app);

        JSONObject dwell = null;
        // Uploads are polled until one carries the dwell action; each poll fails the test after 20
        // s without an upload.
        while (dwell == null) {
            String[] request = requests.poll(20, TimeUnit.SECONDS);
            assertNotNull("no dwell event reached the collector", request);
            JSONArray rows = new JSONObject(request[1]).getJSONArray("rows");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject page = rows.getJSONObject(i).optJSONObject(CustomLogger.KEY_PAGEDATA);
                if (page != null && "yssensanalytics_dwell".equals(page.optString("_cl_action"))) {
                    dwell = page;
                }
            }
        }
        assertEquals("app", dwell.getString("__type"));
        // The first session's day starts the day and month retention (no bits yet).
        String today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.getDefault()).format(new java.util.Date());
        android.content.SharedPreferences prefs = app.getSharedPreferences("yssens_preferences", 0);
        assertEquals(today + ":", prefs.getString("app_d", ""));
        assertEquals(today.substring(0, 6) + ":", prefs.getString("app_m", ""));
    }
}
