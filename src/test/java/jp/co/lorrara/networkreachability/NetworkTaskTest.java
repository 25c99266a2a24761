/*
 * Runs NetworkTask and then LogNotifyTask directly on the test thread. Each pair shares one result
 * map and one data map: NetworkTask fills the result map from its download against
 * LoopbackHttpsServer, and LogNotifyTask turns that map and the shared data into a broadcast
 * record. The two tasks must therefore run in this order and with the same maps. sentRecords reads
 * back every record that was broadcast, so the tests can check what was sent and what was held
 * back.
 */
package jp.co.lorrara.networkreachability;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import jp.co.lorrara.networkreachability.task.LogNotifyTask;
import jp.co.lorrara.networkreachability.task.NetworkTask;

/**
 * A failed download is recorded with its error code, and the record's action type follows that
 * code; a record without a location is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NetworkTaskTest {

    Application app;
    LoopbackHttpsServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Grants the permissions and sets the device state before the SDK is initialized below.
        SdkTestSupport.prepareDevice(app);
        server = new LoopbackHttpsServer();
        NetworkConnectivity.initializeSdk(app, new NetworkConnectivity.Configuration(
                NetworkConnectivity.LoggingType.Network, NetworkConnectivity.GroundType.Foreground));
        // LogNotifyTask broadcasts to the named listener, so the receiver class from
        // NetworkMeasurementJobTest is reused by name only.
        NetworkConnectivity.setOnNetworkConnectivityListener(NetworkMeasurementJobTest.RecordReceiver.class.getName());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    Map<String, Object> sharedData(boolean withLocation) {
        // With withLocation false the map stays empty, which is the case
        // recordWithoutLocation_isNotSent depends on.
        Map<String, Object> data = Collections.synchronizedMap(new HashMap<>());
        if (withLocation) {
            data.put("currentLatitude", 34.69);
            data.put("currentLongitude", 135.50);
        }
        return data;
    }

    /**
     * Only intents that carry the listener JSON extra count, so the sticky battery broadcast from
     * prepareDevice is skipped; the list keeps the send order.
     */
    List<JSONObject> sentRecords() throws Exception {
        List<JSONObject> records = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            String json = intent.getStringExtra(NetworkConnectivity.KEY_ON_NETWORK_CONNECTIVITY_LISTENER_JSON_STRING);
            if (json != null) {
                records.add(new JSONObject(json));
            }
        }
        return records;
    }

    @Test
    public void failedDownloads_giveTheirErrorCodes_andTheRecordsActionType() throws Exception {
        // A 404 answer with an empty body for the route the download uses.
        server.replyBytes("speedtest.example", "/test.gif", 404, new byte[0]);
        Map<String, Object> data = sharedData(true);

        HashMap<String, Object> notFound = new HashMap<>();
        // 19 is handed to both tasks and comes back as the record's logType, checked below.
        new NetworkTask(app, notFound, 19, data).run();
        new LogNotifyTask(app, notFound, 19, data).run();

        // From here on connections are refused, so the second download gets no HTTP status and its
        // responseCode is -1.
        server.refuseConnect = true;
        HashMap<String, Object> unreachable = new HashMap<>();
        new NetworkTask(app, unreachable, 16, data).run();
        new LogNotifyTask(app, unreachable, 16, data).run();

        // assertEquals compares objects here, so the map must hold the String "-1005" and the
        // Integer 404; a number stored as a String or a Long would fail.
        assertEquals("-1005", notFound.get("errorCode"));
        assertEquals(404, notFound.get("responseCode"));
        assertEquals("-1003", unreachable.get("errorCode"));
        assertEquals(-1, unreachable.get("responseCode"));

        List<JSONObject> records = sentRecords();
        assertEquals(2, records.size());
        assertEquals(19, records.get(0).getInt("logType"));
        // The two records differ only in their failure, and their actionType values (100 and 11)
        // follow the stored error codes.
        assertEquals(100, records.get(0).getInt("actionType"));
        assertEquals(16, records.get(1).getInt("logType"));
        assertEquals(11, records.get(1).getInt("actionType"));
    }

    @Test
    public void recordWithoutLocation_isNotSent() throws Exception {
        // A successful 512-byte download, so only the missing location can stop the record.
        server.replyBytes("speedtest.example", "/test.gif", 200, new byte[512]);
        Map<String, Object> data = sharedData(false);
        HashMap<String, Object> results = new HashMap<>();
        new NetworkTask(app, results, 19, data).run();
        new LogNotifyTask(app, results, 19, data).run();

        assertEquals(200, results.get("responseCode"));
        // The download itself succeeded (200), yet nothing is broadcast because the data map has
        // no coordinates.
        assertEquals(0, sentRecords().size());
    }
}
