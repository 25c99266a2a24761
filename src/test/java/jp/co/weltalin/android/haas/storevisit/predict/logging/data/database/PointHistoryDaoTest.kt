/*
 * Checks the point-history DAOs through DBExecutor.execute, which runs a block against the
 * database and returns a Result whose Success holds the block's value. One history row is written
 * in a single transaction together with its gps and sensor rows. The rows are read back by the
 * returned history id and then deleted by the time given at insert, which shows the dependent rows
 * are removed with it.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.database

import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.LocationResult
import jp.co.weltalin.android.haas.core.model.Result
import jp.co.weltalin.android.haas.storevisit.common.model.AppState
import jp.co.weltalin.android.haas.storevisit.common.model.SerializeSensorData
import jp.co.weltalin.android.haas.storevisit.common.model.Vector3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The store-visit point history that SavePointUseCase writes: one history row with its gps and sensor rows. */
@RunWith(RobolectricTestRunner::class)
class PointHistoryDaoTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun historyKeepsItsRowsAndDeletingItCascades() = runBlocking {
        withContext(Dispatchers.IO) {
            val location = Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 35.5
                longitude = 139.5
                time = 500L
                accuracy = 8f
            }
            // The pressure of 1013.5 and the second vector's z of 3 come back below as the sensor
            // row's pressure and magneticZ.
            val sensor = SerializeSensorData(1013.5f, Vector3(0.1f, 0.2f, 9.8f), Vector3(1f, 2f, 3f))
            val saved = DBExecutor.execute(context) {
                historyDao().insertHistoryAndSensorInTransaction(
                    this, null, LocationResult.create(listOf(location)), sensor, 100L, AppState.BACKGROUND
                )
            }
            // The cast fails the test with a ClassCastException if the write returned any Result
            // other than Success.
            val historyId = (saved as Result.Success).data
            assertTrue(historyId > 0)

            val rows = (DBExecutor.execute(context) {
                Triple(gpsDao().find(historyId), sensorDao().find(historyId), historyDao().findOldestUnsentHistoryTime())
            } as Result.Success).data
            assertEquals(35.5, rows.first.single().lat, 0.0)
            assertEquals(AppState.BACKGROUND, rows.first.single().appState)
            assertEquals(1013.5f, rows.second!!.pressure!!, 0f)
            assertEquals(3f, rows.second!!.magneticZ!!, 0f)
            // 100 is the time passed at insert; the history has not been sent, so it is also the
            // oldest unsent time.
            assertEquals(100L, rows.third)

            // removing the history row takes its gps and sensor rows with it
            DBExecutor.execute(context) { historyDao().deleteDataInTransaction(this, 100L) }
            val left = (DBExecutor.execute(context) { Pair(gpsDao().find(historyId), sensorDao().find(historyId)) } as Result.Success).data
            // The gps query returns a list, so deletion leaves it empty, while the sensor query
            // yields null.
            assertEquals(0, left.first.size)
            assertNull(left.second)
        }
    }
}
