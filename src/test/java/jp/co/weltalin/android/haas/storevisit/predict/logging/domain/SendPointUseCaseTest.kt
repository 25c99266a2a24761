/*
 * Tests point sending end to end. Points are stored through the history DAO the way
 * SavePointUseCase stores them, SendPointUseCase runs on the IO dispatcher, and a
 * LoopbackCollector receives what the SDK's logger uploads. Each test starts from an empty history
 * table and closes its collector afterwards. Statuses reported through the recorded state are
 * compared in order. The send count in SdkPreferences links sending to collecting: once it reaches
 * the daily limit, both use cases stop at EventLimit.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.domain

import jp.co.weltalin.android.haas.storevisit.predict.recordingSvState
import android.app.Application
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.LocationResult
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.storevisit.common.model.AppState
import jp.co.weltalin.android.haas.storevisit.common.model.SerializeSensorData
import jp.co.weltalin.android.haas.storevisit.common.model.Vector3
import jp.co.weltalin.android.haas.storevisit.common.util.SvSavePointStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SvSendPointStatusType
import jp.co.weltalin.android.haas.storevisit.predict.LoopbackCollector
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.SdkPreferences
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.database.DBExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Store-visit points: what SavePointUseCase stored is sent by SendPointUseCase (SendPointWorker's
 * use case) as a store-visit event of the SDK's logger, which uploads it to its collector (here a
 * server on 127.0.0.1); the daily limit and a refused send keep the points for later.
 */
@RunWith(RobolectricTestRunner::class)
class SendPointUseCaseTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val statuses = mutableListOf<Any>()
    /**
     * Built fresh in setUp and closed in tearDown, so no test inherits another's collector.
     */
    private lateinit var collector: LoopbackCollector

    private val state = recordingSvState("SendPointWorker", statuses)

    @Before
    fun setUp() {
        collector = LoopbackCollector(app)
        // Empties the history table so oldestUnsent sees only this test's points.
        runBlocking { withContext(Dispatchers.IO) { DBExecutor.execute(app) { historyDao().deleteAll() } } }
    }

    @After
    fun tearDown() {
        collector.close()
    }

    /** Stores one sample the way SavePointUseCase does (history, gps and sensor rows). */
    private fun storePoint(createTime: Long): Long = runBlocking {
        withContext(Dispatchers.IO) {
            val location = Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 35.6812
                longitude = 139.7671
                time = createTime
                accuracy = 12f
            }
            val sensor = SerializeSensorData(1008.25f, Vector3(0f, 0f, 0f), Vector3(0f, 0f, 0f))
            val saved = DBExecutor.execute(app) {
                historyDao().insertHistoryAndSensorInTransaction(
                    this, null, LocationResult.create(listOf(location)), sensor, createTime, AppState.FOREGROUND
                )
            }
            (saved as Result.Success).data
        }
    }

    /**
     * Returns null once every stored history is marked sent.
     */
    private fun oldestUnsent(): Long? = runBlocking {
        withContext(Dispatchers.IO) {
            (DBExecutor.execute(app) { historyDao().findOldestUnsentHistoryTime() } as Result.Success).data
        }
    }

    private fun send() = runBlocking {
        withContext(Dispatchers.IO) {
            // The sdk_version entry is expected back as the uploaded event's sdk_ver field.
            SendPointUseCase(app, state).execute(SendPointUseCaseParameter(mapOf("sdk_version" to "2.5.0")))
        }
    }

    @Test
    fun storedPointsAreUploadedAsStoreVisitEventsAndMarkedSent() {
        // The logger must be started for the send to be accepted; refusedSendKeepsThePointUnsent
        // leaves it stopped.
        collector.startLogger()
        // A minute in the past keeps both points, 30 s apart, before the current time.
        val createTime = System.currentTimeMillis() - 60_000L
        storePoint(createTime)
        storePoint(createTime + 30_000L)

        send()

        val event = collector.awaitStoreVisitEvent("point")
        assertEquals("point", event.getString("log_kind"))
        assertEquals(createTime.toString(), event.getString("meas_ts"))
        // The second point went with the first upload, or, taken while that upload ran, waits in
        // the logger's buffer for its next one (its queue thread sends pending events a minute on).
        val second = (createTime + 30_000L).toString()
        // Looks in the logger's own CustomLogger database for an EventLog row whose PAGEPARAMS
        // contains the second point's time.
        val kept = app.openOrCreateDatabase("CustomLogger", 0, null).use { db ->
            db.rawQuery("SELECT COUNT(*) FROM EventLog WHERE PAGEPARAMS LIKE ?", arrayOf("%$second%")).use {
                it.moveToFirst()
                it.getInt(0)
            }
        }
        // When no buffered row holds that time, a second point event must arrive, carrying that
        // time.
        if (kept == 0) {
            assertEquals("the second point follows", second, collector.awaitStoreVisitEvent("point").getString("meas_ts"))
        }
        assertEquals("2.5.0", event.getString("sdk_ver"))
        // The point field is itself a JSON string and is parsed again: Lat sits inside its Gps
        // object and Pressure at its top level.
        val point = JSONObject(event.getString("point"))
        assertEquals(35.6812, point.getJSONObject("Gps").getDouble("Lat"), 1e-9)
        assertEquals(1008.25, point.getDouble("Pressure"), 1e-3)

        assertTrue(statuses.contains(SvSendPointStatusType.EventSent))
        assertEquals(SvSendPointStatusType.EventFinished, statuses.last())
        assertNull("the sent range is marked sent", oldestUnsent())
        // Both stored points count toward the daily total, so it goes from 0 to 2.
        assertEquals(2, SdkPreferences(app).sendDataCount)
    }

    /** With the SDK's logger not started the send is refused: the point stays unsent for the next run. */
    @Test
    fun refusedSendKeepsThePointUnsent() {
        val createTime = System.currentTimeMillis() - 60_000L
        storePoint(createTime)

        send()

        assertTrue(statuses.contains(SvSendPointStatusType.EventError))
        // The single point's time is still the oldest unsent one, so the refused send marked
        // nothing as sent.
        assertEquals(createTime, oldestUnsent())
        assertEquals(0, SdkPreferences(app).sendDataCount)
    }

    /** 300 sends a day stop both the sending and the collecting of points. */
    @Test
    fun dailyLimitStopsSendingAndCollecting() {
        storePoint(System.currentTimeMillis() - 60_000L)
        // Setting the count straight to 300 puts it at the limit before either use case runs.
        SdkPreferences(app).sendDataCount = 300

        send()
        val collected = runBlocking {
            // SavePointUseCase returns a flow; toList collects it to the end, and after the limit
            // it emits nothing.
            SavePointUseCase(app, state).execute(SavePointUseCaseParameter(null)).toList()
        }

        assertEquals(
            listOf(
                SvSendPointStatusType.EventStarted, SvSendPointStatusType.EventLimit,
                SvSavePointStatusType.EventStarted, SvSavePointStatusType.EventLimit
            ),
            statuses
        )
        assertEquals(0, collected.size)
        // The stored point is neither sent nor removed by the limited run.
        assertNotNull(oldestUnsent())
    }
}
