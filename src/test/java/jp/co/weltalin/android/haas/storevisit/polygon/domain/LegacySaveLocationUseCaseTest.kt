/*
 * Runs the older SaveLocationUseCase on a single fix and checks both what reaches the location
 * store and which statuses are reported. setUp installs the in-memory key store that encryption
 * needs, grants fine location, enables the GPS provider, clears the stored last fix and empties
 * the gps table. saveOnce wraps the fix in a LocationResult, passes it as Once and collects the
 * whole flow on the IO dispatcher. Meanwhile recordingSvState appends each reported status to
 * statuses, in order.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.domain

import jp.co.weltalin.android.haas.storevisit.predict.recordingSvState
import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.LocationResult
import jp.co.weltalin.android.haas.storevisit.common.util.SvSaveLocationStatusType
import jp.co.weltalin.android.haas.storevisit.predict.TestAndroidKeyStore
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepositoryImpl
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.DBExecutor
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.SdkPreferences as LoggingPreferences
import jp.co.weltalin.android.haas.storevisit.polygon.data.SdkPreferences as PolygonPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The older SDK version's location saving (storevisit/polygon SaveLocationUseCase, run by
 * SaveSvLocationWorker): a fix handed in Once is checked and stored encrypted in the store-visit
 * location store; a fix in a myspot is skipped.
 */
@RunWith(RobolectricTestRunner::class)
class LegacySaveLocationUseCaseTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Filled by the recording state's listener. JUnit makes a new test instance for each test, so
     * the list starts empty every time.
     */
    private val statuses = mutableListOf<Any>()

    private val state = recordingSvState("SaveSvLocationJobService", statuses)

    @Before
    fun setUp() {
        TestAndroidKeyStore.install()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Cleared so that no fix saved by an earlier test remains in the polygon preferences.
        PolygonPreferences(app).lastGps = null
        runBlocking { withContext(Dispatchers.IO) { DBExecutor.getDB(app).gpsDao().deleteAll() } }
    }

    private fun saveOnce(lat: Double, lng: Double) = runBlocking {
        withContext(Dispatchers.IO) {
            val location = Location(LocationManager.GPS_PROVIDER).also {
                it.time = System.currentTimeMillis()
                it.latitude = lat
                it.longitude = lng
                it.accuracy = 10f
            }
            // toList drains the flow, so every step of execute has finished, and every status has
            // been reported, before saveOnce returns.
            SaveLocationUseCase(app, state)
                .execute(SaveLocationUseCaseParameter.Once(null, LocationResult.create(listOf(location))))
                .toList()
        }
    }

    private fun latestStored() = runBlocking {
        withContext(Dispatchers.IO) {
            // The range from 0 to Long.MAX_VALUE covers every row's time, so this returns the
            // newest stored row, or null when there is none.
            LocationRepositoryImpl(app).getDataLatest(0L, Long.MAX_VALUE)
        }
    }

    @Test
    fun externalFixIsStoredEncrypted() {
        // An empty myspot list means no fix can be skipped as a myspot.
        LoggingPreferences(app).myspotJsonString = "[]"

        saveOnce(35.6812, 139.7671)

        val row = latestStored()!!
        assertEquals(LocationSource.ExternLocation, row.source)
        // Decryption uses the key the test key store generated during saving. A null here fails
        // the test.
        val gps = LocationRepositoryImpl(app).decrypt(row.data)!!
        assertEquals(35.6812, gps.lat, 1e-9)
        assertEquals(
            listOf(SvSaveLocationStatusType.EventStarted, SvSaveLocationStatusType.EventSaved, SvSaveLocationStatusType.EventFinished),
            statuses
        )
    }

    @Test
    fun fixInAMyspotIsSkipped() {
        // One myspot with a threshold of 100 is centred exactly on the fix that follows, so the
        // fix's distance from it is 0.
        LoggingPreferences(app).myspotJsonString = """[{"lat":35.0201,"lng":139.0,"threshold":100}]"""

        saveOnce(35.0201, 139.0)

        assertNull(latestStored())
        // Only the status right after the first one is checked; the skip must be reported there.
        assertEquals(SvSaveLocationStatusType.SkipMySpot, statuses[1])
    }
}
