/*
 * Runs SaveLocationUseCase under Robolectric against the real application and GPS database, and
 * records every status the use case reports into a list through the state from recordingSvState.
 * The two save tests set permission and provider state on the shadows first. They then push one
 * fix through save and compare the whole ordered status list. The validation test calls
 * ValidateLocationRepository directly. The last test drives the GPS DAO on the IO dispatcher to
 * show that the polygon and area flags gate deletion.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.domain

import jp.co.weltalin.android.haas.storevisit.predict.recordingSvState
import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.LocationResult
import jp.co.weltalin.android.haas.storevisit.common.util.SaveLocationStatusType
import jp.co.weltalin.android.haas.storevisit.predict.common.data.ValidateLocationRepository
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.DBExecutor
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.common.model.GpsData
import jp.co.weltalin.android.haas.storevisit.common.model.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SaveLocationUseCaseTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Filled in call order by the state's callbacks; JUnit builds a new test object for every test
     * method, so the lists of different tests never mix.
     */
    private val statuses = mutableListOf<Any>()

    private val state = recordingSvState("SaveLocationWorker", statuses)

    /**
     * Coordinates stay fixed so only time and accuracy vary, the two values validation compares
     * with its accuracy bounds and the stored fix's time.
     */
    private fun fix(time: Long, accuracy: Float) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 35.68
        longitude = 139.76
        this.time = time
        this.accuracy = accuracy
    }

    /**
     * Wraps one fix in a LocationResult with a null first argument and the HaasLocation source,
     * and blocks until the use case returns so every status is recorded before the assertions.
     */
    private fun save(location: Location) = runBlocking {
        SaveLocationUseCase(app, state).execute(
            SaveLocationUseCaseParameter(null, LocationResult.create(listOf(location)), LocationSource.HaasLocation)
        )
    }

    /** Store-visit: a worker's fix is checked and reported as saved from the HaaS location source. */
    @Test
    fun savesFixWhenLocationIsOn() {
        // Both a granted permission and an enabled GPS provider are set here;
        // stopsWhenLocationIsOff sets neither and expects the run to end at LocationDisabled.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java))
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        save(fix(1_000L, 10f))

        assertEquals(
            listOf(
                SaveLocationStatusType.EventStarted,
                SaveLocationStatusType.EventSavedHaasLocation,
                SaveLocationStatusType.EventFinished
            ),
            statuses
        )
    }

    /** Without a location permission nothing is read or stored and the run ends at LocationDisabled. */
    @Test
    fun stopsWhenLocationIsOff() {
        // Nothing is granted on the shadow, so the permission check sees it denied.
        save(fix(1_000L, 10f))

        assertEquals(listOf(SaveLocationStatusType.EventStarted, SaveLocationStatusType.LocationDisabled), statuses)
    }

    /** Fixes outside 0..100 m accuracy are refused; a fix at the stored fix's time is a duplicate. */
    @Test
    fun validationRefusesInaccurateAndRepeatedFixes() {
        val validate = ValidateLocationRepository()
        val last = GpsData(2_000L, 35.0, 139.0, 5f, 0.0, 0f)

        // 100.5 is just past the 100 m bound and is refused even with no stored fix, while exactly
        // 100 passes, so the upper bound is inclusive.
        assertEquals(ValidateLocationRepository.ValidateResult.InvalidAccuracy, validate.validate(fix(1_000L, 100.5f), null))
        assertEquals(ValidateLocationRepository.ValidateResult.Available, validate.validate(fix(1_000L, 100f), last))
        // Time 2000 equals the stored fix's time, so this is a duplicate; its accuracy of 0 also
        // shows the lower bound is inside the allowed range.
        assertEquals(ValidateLocationRepository.ValidateResult.Duplicate, validate.validate(fix(2_000L, 0f), last))
    }

    /** Old rows go only once both the polygon and the area prediction have handled them. */
    @Test
    fun predictedDataIsDeletedOnlyAfterBothPredictions() = runBlocking {
        withContext(Dispatchers.IO) {
            val dao = DBExecutor.getDB(app).gpsDao()
            // Clears rows left by other tests; the counts below assume exactly the two rows
            // inserted here.
            dao.deleteAll()
            // Each row uses t for both of its long fields, so the cutoff of 150 splits them: the
            // row at 100 goes and the row at 200 stays.
            fun row(t: Long) = GpsTable(0, "x$t", t, t, null, LocationSource.HaasLocation, AppState.FOREGROUND)
            dao.insertInTransaction(row(100L))
            dao.insertInTransaction(row(200L))

            assertEquals(2, dao.findGpsNotPredictPolygon(10).size)
            // Marks every row as polygon-predicted, so the polygon query has nothing left to
            // return.
            dao.updateAllPolygonPredicted()
            assertEquals(0, dao.findGpsNotPredictPolygon(10).size)
            // area not yet predicted: nothing may go
            assertEquals(0, dao.deletePredictedData(1_000L))
            dao.updateAllAreaPredicted()
            // only rows measured before the cutoff go
            assertEquals(1, dao.deletePredictedData(150L))
            // The row at 200 is the one kept, and it is the latest one measured within 0 to 1000.
            assertEquals(200L, dao.findGpsLatest(0L, 1_000L)?.measurementTime)
        }
    }
}
