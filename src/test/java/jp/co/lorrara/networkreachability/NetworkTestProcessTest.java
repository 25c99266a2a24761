/*
 * Runs whole NetworkTestProcess instances against LoopbackHttpsServer to check the gates that come
 * before any measurement. Each test sets the authentication and country replies. runProcess starts
 * one process for an alarm action, waits for its result callback and checks that the running flag
 * is cleared. The tests then count the requests on the download routes and read what was saved in
 * preferences. setUp resets SpeedParameterDatabaseHelper's shared instance, serves both download
 * files, and initializes the SDK with LoggingType.Both before any process is built.
 */
package jp.co.lorrara.networkreachability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import jp.co.lorrara.networkreachability.process.NetworkTestProcess;
import jp.co.lorrara.networkreachability.throughput.dao.SpeedParameterDatabaseHelper;
import jp.co.lorrara.networkreachability.utils.PrefsWrapper;

/**
 * The gates of a measurement run: the authentication API's answer (kept for the day), the user's
 * country, and for a throughput run the day's measurement budget. A closed gate ends the run
 * before anything is measured, and the caller still gets its result callback.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NetworkTestProcessTest {
    static final String AUTH_HOST = "log.examplo.example";
    static final String AUTH_PATH = "/mobile/auth/sender";
    static final String COUNTRY_HOST = "api.geo-lookup.example";
    static final String COUNTRY_PATH = "/v1/geoip/is-eu";

    Application app;
    LoopbackHttpsServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SdkTestSupport.prepareDevice(app);
        // Nulled so the helper's shared instance is not carried over from an earlier test's
        // application.
        SpeedParameterDatabaseHelper.instance = null;
        server = new LoopbackHttpsServer()
                .replyBytes("speedtest.example", "/test.gif", 200, new byte[1024])
                .replyBytes("speedtest.example", "/latency_test/latency_file.dat", 200, new byte[1024]);
        NetworkConnectivity.initializeSdk(app, new NetworkConnectivity.Configuration(
                NetworkConnectivity.LoggingType.Both, NetworkConnectivity.GroundType.Foreground));
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** Runs one process to its result callback and returns how many callbacks came. */
    int runProcess(String action) throws Exception {
        AtomicInteger results = new AtomicInteger();
        // The callback ignores its token and only counts calls, so each test sees how many results
        // the process delivered.
        NetworkTestProcess process = new NetworkTestProcess(app, token -> results.incrementAndGet(), action);
        process.startTasks();
        // Waits in real time, up to 30 s, while running the main looper, because the process works
        // on its own threads.
        SdkTestSupport.waitUntil(() -> results.get() > 0, 30);
        // The flag must already be cleared when the callback has come, so no task of the process
        // is still marked as running.
        assertFalse(process.running.get());
        return results.get();
    }

    @Test
    public void authenticationDenial_endsTheRunUnmeasured_andIsKeptForTheDay() throws Exception {
        // networkTest is false, so a network run must stop at this answer even though the country
        // is JP.
        server.reply(AUTH_HOST, AUTH_PATH, 200, "{\"networkTest\":false,\"throughputTest\":true,\"logging\":true}")
                .reply(COUNTRY_HOST, COUNTRY_PATH, 200, "{\"countryIsoCode\":\"JP\"}");

        assertEquals(1, runProcess("ACTION_NOTIFICATION_ALARM_NETWORK"));
        // A different action in a second process, which must still be refused by the denial the
        // first run stored.
        assertEquals(1, runProcess("ACTION_NOTIFICATION_ALARM_FOREGROUND"));

        // The sum over both download routes proves that neither the gif nor the latency file was
        // fetched.
        assertEquals(0, server.requestsTo("speedtest.example", "/test.gif").size()
                + server.requestsTo("speedtest.example", "/latency_test/latency_file.dat").size());
        // The second run took the denial saved by the first.
        assertEquals(1, server.requestsTo(AUTH_HOST, AUTH_PATH).size());
        // The stored expiry lies in the future, which is how the denial stays valid for the second
        // run.
        assertTrue(new PrefsWrapper(app).preferences.getLong("pref_key_server_enable_expire", 0) > System.currentTimeMillis());
    }

    @Test
    public void unreachableAuthenticationApi_endsTheRun() throws Exception {
        // Every connection is refused, so the authentication API cannot answer at all.
        server.refuseConnect = true;

        assertEquals(1, runProcess("ACTION_NOTIFICATION_ALARM_NETWORK"));

        // The key being absent shows that no answer was stored when the call failed.
        assertFalse(new PrefsWrapper(app).preferences.contains("pref_key_is_server_enable_network_test"));
    }

    @Test
    public void userOutsideJapan_endsTheRunUnmeasured() throws Exception {
        // Both tests are allowed, so only the FR country answer can end the run.
        server.reply(AUTH_HOST, AUTH_PATH, 200, "{\"networkTest\":true,\"throughputTest\":true,\"logging\":true}")
                .reply(COUNTRY_HOST, COUNTRY_PATH, 200, "{\"countryIsoCode\":\"FR\"}");

        assertEquals(1, runProcess("ACTION_NOTIFICATION_ALARM_NETWORK"));

        assertEquals(0, server.requestsTo("speedtest.example", "/test.gif").size()
                + server.requestsTo("speedtest.example", "/latency_test/latency_file.dat").size());
        // The country answer is also kept where isJapanUser reads it.
        assertFalse(NetworkConnectivity.isJapanUser(app));
    }

    @Test
    public void throughputRun_fetchesTheDaysParameters_andStopsWhenNoForegroundCountIsLeft() throws Exception {
        server.reply(AUTH_HOST, AUTH_PATH, 200, "{\"networkTest\":true,\"throughputTest\":true,\"logging\":true}")
                .reply(COUNTRY_HOST, COUNTRY_PATH, 200, "{\"countryIsoCode\":\"JP\"}")
                .reply("log.speedparam.example", "/mobile/appparam/speedparam", 200, ThroughputTest.speedParameters(0));

        assertEquals(1, runProcess("ACTION_NOTIFICATION_ALARM_THROUGHPUT"));

        // Exactly one parameter request, so the day's parameters are fetched once before the
        // budget check.
        assertEquals(1, server.requestsTo("log.speedparam.example", "/mobile/appparam/speedparam").size());
        PrefsWrapper prefs = new PrefsWrapper(app);
        assertTrue(prefs.preferences.getBoolean("pref_is_update_speed_param", false));
        // -1 as the default tells a stored 0 apart from a missing key.
        assertEquals(0, prefs.preferences.getInt("pref_key_foreground_logging_count", -1));
    }
}
