/*
 * Drives one whole measurement in Robolectric. setUp readies device state through SdkTestSupport
 * and starts a LoopbackHttpsServer that answers the authentication, country and two download
 * routes. The test then configures the SDK, names RecordReceiver as the listener and calls
 * logOnce. The SDK works on its own threads, so the test feeds a location fix once the SDK asks
 * for one, moves the main looper past the wait, and polls the recorded broadcasts until two
 * records arrive. Each record is then checked against the served files and the prepared device
 * state.
 */
package jp.co.lorrara.networkreachability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * The app configures the SDK, names its listener and asks for one measurement; the SDK
 * authenticates, checks the country, collects device, radio and location state, times real HTTP
 * downloads and broadcasts one JSON record per network test to the listener.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NetworkMeasurementJobTest {

    /** Stands for the app's listener class; only its name is handed to the SDK. */
    public static class RecordReceiver extends BroadcastReceiver {
        /**
         * The test reads the broadcast intents Robolectric records, not what this receiver gets,
         * so nothing is done here.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * The two files have different sizes, so a record's speedSize shows which file was timed: 32 *
     * 1024 = 32768 bytes for the gif and 8 * 1024 = 8192 for the latency file.
     */
    static final byte[] TEST_FILE = new byte[32 * 1024];
    static final byte[] LATENCY_FILE = new byte[8 * 1024];

    Application app;
    /**
     * Built new for each test and closed in tearDown, so one test's routes and request log never
     * reach the next.
     */
    LoopbackHttpsServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Must come before any SDK call: it grants the permissions, posts the battery state at
        // level 57 that the records must carry, and enables the network location provider.
        SdkTestSupport.prepareDevice(app);
        // The authentication answer turns the network test on and the throughput test off, and the
        // JP answer keeps the country check open; each reply is matched by host and path.
        server = new LoopbackHttpsServer()
                .reply("log.examplo.example", "/mobile/auth/sender", 200,
                        "{\"networkTest\":true,\"throughputTest\":false,\"logging\":true}")
                .reply("api.geo-lookup.example", "/v1/geoip/is-eu", 200, "{\"countryIsoCode\":\"JP\"}")
                .replyBytes("speedtest.example", "/test.gif", 200, TEST_FILE)
                .replyBytes("speedtest.example", "/latency_test/latency_file.dat", 200, LATENCY_FILE);
    }

    @After
    public void tearDown() throws Exception {
        // Closing the server ends its routes, so a download still running after the test gets no
        // answer.
        server.close();
    }

    @Test
    public void logOnce_measuresAndBroadcastsOneRecordPerNetworkTest() throws Exception {
        // The order matters: initialize first, then name the listener, then ask for the
        // measurement, so the records are sent to RecordReceiver.
        NetworkConnectivity.initializeSdk(app, new NetworkConnectivity.Configuration(
                NetworkConnectivity.LoggingType.Network, NetworkConnectivity.GroundType.Foreground));
        NetworkConnectivity.setOnNetworkConnectivityListener(RecordReceiver.class.getName());
        NetworkConnectivity.logOnce();

        // The location task waits for a fix on the SDK's worker thread: give it one, then let
        // the minimum wait pass.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The fix is simulated only once the SDK has asked for network-provider updates, so the
        // fix reaches that request; waitUntil fails the test after 20 s.
        SdkTestSupport.waitUntil(() -> shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).size() > 0, 20);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(35.6812);
        fix.setLongitude(139.7671);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        // idleFor runs the main looper's tasks while moving its clock 6 s forward, so delayed
        // steps posted there become due without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        List<JSONObject> records = new ArrayList<>();
        SdkTestSupport.waitUntil(() -> {
            // getBroadcastIntents returns every broadcast sent so far, so the list is rebuilt on
            // each poll instead of added to.
            records.clear();
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                // The sticky battery broadcast and any other intent without RecordReceiver as its
                // component are skipped.
                if (intent.getComponent() != null
                        && RecordReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                    records.add(new JSONObject(intent.getStringExtra(
                            NetworkConnectivity.KEY_ON_NETWORK_CONNECTIVITY_LISTENER_JSON_STRING)));
                }
            }
            // Two records are needed; the checks below rely on the send order, with index 0 the
            // first test and index 1 the paired one.
            return records.size() >= 2;
        }, 40);

        assertEquals(12, records.get(0).getInt("logType"));
        assertEquals(20, records.get(1).getInt("logType"));
        // The paired test always fetches the gif; the first one fetches the latency file unless
        // the device is on Wi-Fi.
        assertEquals("speedtest.example/test.gif", records.get(1).getString("latencyUrl"));
        for (JSONObject record : records) {
            assertEquals(200, record.getInt("responseCode"));
            // The expected size is chosen by the URL: a latencyUrl ending in /test.gif expects
            // 32768, any other expects 8192.
            assertEquals(record.getString("latencyUrl").endsWith("/test.gif") ? TEST_FILE.length : LATENCY_FILE.length,
                    record.getInt("speedSize"));
            assertEquals(8, record.getInt("actionType"));
            // The coordinates must be the ones simulated above, to within 1e-9.
            assertEquals(35.6812, record.getDouble("currentLatitude"), 1e-9);
            assertEquals(139.7671, record.getDouble("currentLongitude"), 1e-9);
            // 57 is the EXTRA_LEVEL that prepareDevice broadcast, with a scale of 100.
            assertEquals(57, record.getInt("batteryLevel"));
            assertTrue(record.getLong("latencyTime") >= 0);
            // Only the presence of sessionID is checked, because its value is not fixed by the
            // test.
            assertTrue(record.has("sessionID"));
        }
        // The manifest's API key reaches the authentication API.
        assertEquals("00000000-0000-0000-0000-000000000000",
                server.requestsTo("log.examplo.example", "/mobile/auth/sender").get(0)
                        .headers.get("x-authentication-sender"));
    }
}
