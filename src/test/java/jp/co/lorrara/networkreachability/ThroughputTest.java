package jp.co.lorrara.networkreachability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Calendar;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import jp.co.lorrara.networkreachability.throughput.SpeedMeasureRecord;
import jp.co.lorrara.networkreachability.throughput.ThroughputManager;
import jp.co.lorrara.networkreachability.throughput.ThroughputMeasureJudge;
import jp.co.lorrara.networkreachability.throughput.dao.SpeedParameterDatabaseHelper;
import jp.co.lorrara.networkreachability.throughput.speedParameter.SpeedParameterRequest;
import jp.co.lorrara.networkreachability.utils.AppPrefs;
import jp.co.lorrara.networkreachability.utils.PrefsWrapper;

/**
 * Throughput rules: a download measured at or below the parameter's lower limit is measured again
 * by timing a real file download; background measurements spend one scheduled slot per window.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ThroughputTest {
    static final byte[] DOWNLOAD_FILE = new byte[256 * 1024];

    /** Speed parameters as the parameter API serves them: mode 0 with a 500 kB/s lower limit. */
    static String speedParameters(int foregroundSpeedCnt) {
        return "{\"destNECAddress\":\"https://log.speedparam.example/nec\","
                + "\"destNDSAddress\":\"https://log.speedparam.example/nds\","
                + "\"interval\":600,\"downParameterType\":1,\"upParameterType\":1,\"speedCnt\":2,"
                + "\"foregroundSpeedCnt\":" + foregroundSpeedCnt + ",\"morningSpeedCnt\":1,"
                + "\"middleSpeedHour\":12,\"afternoonSpeedCnt\":1,\"parameters\":["
                + "{\"measureKey\":31,\"mode\":0,\"networkType\":9,\"retryType\":0,\"lowerLimitSpeed\":\"500\",\"downloadUrl\":\"null\"},"
                + "{\"measureKey\":32,\"mode\":0,\"networkType\":9,\"retryType\":1,"
                + "\"downloadUrl\":\"https://files.speedparam.example/256k.bin\"}]}";
    }

    Application app;
    LoopbackHttpsServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SpeedParameterDatabaseHelper.instance = null;
        server = new LoopbackHttpsServer()
                .reply("log.speedparam.example", "/mobile/appparam/speedparam", 200, speedParameters(3))
                .replyBytes("files.speedparam.example", "/256k.bin", 200, DOWNLOAD_FILE);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void slowMeasurement_isMeasuredAgainByATimedFileDownload() throws Exception {
        assertTrue(new SpeedParameterRequest(app, "JP").fetchAndStore());
        ThroughputManager manager = new ThroughputManager(app);
        manager.networkType = 4;
        manager.testType = 0;
        manager.currentResult = new SpeedMeasureRecord();

        HashMap<String, String> slow = new HashMap<>();
        slow.put("ret_status", "Success");
        slow.put("api_ver", "3");
        slow.put("actual", "120.5");
        manager.onMeasurementResult(slow, 0);

        SpeedMeasureRecord record = manager.currentResult;
        assertEquals(1, server.requestsTo("files.speedparam.example", "/256k.bin").size());
        assertEquals(Integer.valueOf(8), record.retryCount);
        assertEquals(Integer.valueOf(32), record.packetCount);
        assertTrue(record.downloadSpeed > 0);
        assertTrue(record.elapsedMillis >= 0);
        assertTrue(record.updatedAt != null && record.measureDate != null);

        // Above the limit the first measurement stands.
        manager.currentResult = new SpeedMeasureRecord();
        slow.put("actual", "900");
        manager.onMeasurementResult(slow, 0);
        assertEquals(1, server.requestsTo("files.speedparam.example", "/256k.bin").size());
        assertEquals(900.0, manager.currentResult.downloadSpeed, 0.0);

        // A failed file download is recorded as an error.
        server.replyBytes("files.speedparam.example", "/256k.bin", 503, new byte[0]);
        manager.currentResult = new SpeedMeasureRecord();
        slow.put("actual", "10");
        manager.onMeasurementResult(slow, 0);
        assertEquals(Integer.valueOf(100), manager.currentResult.retryCount);
        assertNull(manager.currentResult.downloadSpeed);
    }

    @Test
    public void parameterAnswerMissingARequiredKey_keepsTheStoredParameters() throws Exception {
        assertTrue(new SpeedParameterRequest(app, "JP").fetchAndStore());
        server.reply("log.speedparam.example", "/mobile/appparam/speedparam", 200,
                speedParameters(3).replace("\"interval\":600,", ""));

        assertFalse(new SpeedParameterRequest(app, "JP").fetchAndStore());

        ThroughputManager manager = new ThroughputManager(app);
        assertNotNull(manager.throughputDao);
        assertEquals(Integer.valueOf(32), manager.speedParameters.find(4, 0, 1).measureKey);
    }

    @Test
    public void backgroundSlot_isSpentOncePerWindow() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int laterHour = (hour + 2) % 24;
        PrefsWrapper prefs = new PrefsWrapper(app);
        prefs.putString("pref_key_background_logging_hours", hour + "," + laterHour);
        prefs.putString("pref_key_background_logging_minutes", "0,0");

        assertTrue(ThroughputMeasureJudge.consumeBackgroundSlot(app));
        assertEquals("-1," + laterHour, prefs.preferences.getString("pref_key_background_logging_hours", null));
        assertFalse(ThroughputMeasureJudge.consumeBackgroundSlot(app));
    }

    @Test
    public void foregroundCount_isSpentOnlyByAMeasurementThatRuns() {
        AppPrefs.setUserIsoCountry(app, "JP");

        // The day's first call fetches the parameters (three foreground measurements) and runs.
        assertTrue(new ThroughputMeasureJudge(app, false).shouldMeasure());
        // A call within the parameters' 600 s interval is skipped and leaves the count alone.
        assertFalse(new ThroughputMeasureJudge(app, false).shouldMeasure());

        assertEquals(2, new PrefsWrapper(app).preferences.getInt("pref_key_foreground_logging_count", -1));
    }
}
