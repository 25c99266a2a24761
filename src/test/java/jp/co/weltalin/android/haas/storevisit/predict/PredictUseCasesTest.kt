package jp.co.weltalin.android.haas.storevisit.predict

import android.app.Application
import android.content.Context
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.util.Base64
import jp.co.weltalin.android.haas.storevisit.common.model.AppState
import jp.co.weltalin.android.haas.storevisit.common.util.SvAreaStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SvPolygonStatusType
import jp.co.weltalin.android.haas.storevisit.predict.area.HaasSdkSvAreaState
import jp.co.weltalin.android.haas.storevisit.predict.area.domain.PredictAreaUseCase
import jp.co.weltalin.android.haas.storevisit.predict.area.model.AreaLog
import jp.co.weltalin.android.haas.storevisit.predict.common.data.LocationRepositoryImpl
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.DBExecutor
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.common.model.GpsData
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.SdkPreferences as LoggingPreferences
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.PredictionRepository
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.SdkPreferences as PolygonPreferences
import jp.co.weltalin.android.haas.storevisit.predict.polygon.domain.PredictPolygonUseCase
import jp.co.weltalin.android.haas.storevisit.predict.polygon.domain.PredictPolygonUseCaseParameter
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PoiShapeData
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PolygonLog
import jp.co.weltalin.android.haas.storevisit.predict.polygon.util.HaasSdkSvPolygonState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSigningInfo
import org.robolectric.shadows.ShadowNetworkInfo
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

/**
 * Store-visit prediction: the fixes that the store-visit location saving stored are predicted by
 * PredictAreaUseCase (area sent through the SDK's logger to a collector on 127.0.0.1) and by
 * PredictPolygonUseCase (checked against accuracy, movement and myspots before the store shapes are
 * looked up); every handled fix is marked predicted.
 */
@RunWith(RobolectricTestRunner::class)
class PredictUseCasesTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val statuses = mutableListOf<Any>()
    private val polygonLogs = mutableListOf<PolygonLog>()
    private val areaLogs = mutableListOf<AreaLog>()
    private lateinit var collector: LoopbackCollector

    private val state = recordingSvState("PredictEdgeWorker", statuses)

    private val polygonState = HaasSdkSvPolygonState(object : HaasSdkSvPolygonState.HaasSdkSvPolygonListener {
        override fun onLog(log: PolygonLog) {
            polygonLogs.add(log)
        }
    })

    private val areaState = HaasSdkSvAreaState(object : HaasSdkSvAreaState.HaasSdkSvAreaListener {
        override fun onLog(log: AreaLog) {
            areaLogs.add(log)
        }
    })

    @Before
    fun setUp() {
        collector = LoopbackCollector(app)
        TestAndroidKeyStore.install()
        runBlocking { withContext(Dispatchers.IO) { DBExecutor.getDB(app).gpsDao().deleteAll() } }
    }

    @After
    fun tearDown() {
        collector.close()
    }

    /** Stores a fix encrypted, as the store-visit location saving does. */
    private fun store(time: Long, lat: Double, lng: Double, accuracy: Float) = runBlocking {
        withContext(Dispatchers.IO) {
            val repository = LocationRepositoryImpl(app)
            val location = Location(LocationManager.GPS_PROVIDER).also {
                it.time = time
                it.latitude = lat
                it.longitude = lng
                it.accuracy = accuracy
            }
            repository.addData(
                GpsTable(0, repository.encrypt(location)!!, time, time, null, LocationSource.SvLocation, AppState.BACKGROUND)
            )
        }
    }

    @Test
    fun areaOfStoredFixIsSentAndFixMarkedPredicted() {
        collector.startLogger()
        val time = System.currentTimeMillis() - 60_000L
        store(time, 35.6812, 139.7671, 20f)

        runBlocking { withContext(Dispatchers.IO) { PredictAreaUseCase(app, state, areaState).execute(Unit) } }

        val event = collector.awaitStoreVisitEvent("area")
        val success = areaLogs.single() as AreaLog.Success
        assertEquals(6, success.geoHash.length)
        assertEquals("xn76ur", success.geoHash)
        assertEquals("53394611", success.japanMesh)
        assertEquals(success.geoHash, event.getString("geohash"))
        assertEquals(success.japanMesh, event.getString("jmesh"))
        assertEquals("flp_bg", event.getString("src_type"))
        assertTrue(statuses.contains(SvAreaStatusType.EventSent))
        val left = runBlocking { withContext(Dispatchers.IO) { LocationRepositoryImpl(app).getDataNotPredictArea(10) } }
        assertEquals(0, left.size)
    }

    /**
     * An inaccurate fix, a fix reached too fast and a fix in a myspot are skipped before any shape
     * is looked up; a usable fix whose shapes can't be had is reported as not found. All are marked
     * predicted.
     */
    @Test
    fun polygonPredictionSkipsUnusableFixes() {
        val t0 = System.currentTimeMillis() - 3_600_000L
        store(t0, 35.0, 139.0, 10f)                       // usable: shapes looked up
        store(t0 + 60_000L, 35.0, 139.0, 50f)             // accuracy over 30 m
        store(t0 + 120_000L, 35.02, 139.0, 10f)           // 2.2 km in a minute
        store(t0 + 1_800_000L, 35.0201, 139.0, 10f)       // in a myspot
        LoggingPreferences(app).myspotJsonString = """[{"lat":35.0201,"lng":139.0,"threshold":100}]"""
        PolygonPreferences(app).apply {
            // no key fetch and no shape download: the key is fresh and the shape traffic used up
            rsaKeySavedTime = System.currentTimeMillis()
            networkTrafficExpiredTime = System.currentTimeMillis() + 86_400_000L
            networkTraffic = 10L * 1024L * 1024L
        }
        val mobile = ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED
        )
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(mobile)
        val cellular = ShadowNetworkCapabilities.newInstance()
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, cellular)

        // The shape cache is looked up in the apps signed like this one: this app carries a signature.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo().also { Shadow.extract<ShadowSigningInfo>(it).setSignatures(arrayOf(Signature("0a0b0c"))) }

        runBlocking {
            withContext(Dispatchers.IO) {
                PredictPolygonUseCase.create(app, state, polygonState).execute(PredictPolygonUseCaseParameter(null))
            }
        }

        assertEquals(
            listOf(
                SvPolygonStatusType.EventStarted,
                SvPolygonStatusType.FailedGetPolygon,
                SvPolygonStatusType.SkipInvalidAccuracy,
                SvPolygonStatusType.SkipFastMovement,
                SvPolygonStatusType.SkipMySpot,
                SvPolygonStatusType.EventFinished
            ),
            statuses
        )
        assertEquals(
            listOf(PolygonLog.TYPE_NOT_FOUND_POLYGON, PolygonLog.TYPE_MOVING, PolygonLog.TYPE_MYSPOT),
            polygonLogs.map { it.type }
        )
        val left = runBlocking { withContext(Dispatchers.IO) { LocationRepositoryImpl(app).getDataNotPredictPolygon(10) } }
        assertEquals(0, left.size)
    }

    /**
     * Each fix is encrypted under its own nonce, stored with it: the same fix stored twice gives two
     * different rows, and both are read back, as is a row written under the nonce kept in the preferences.
     */
    @Test
    fun eachStoredFixIsEncryptedUnderItsOwnNonce() {
        val time = System.currentTimeMillis() - 60_000L
        store(time, 35.6812, 139.7671, 20f)
        store(time, 35.6812, 139.7671, 20f)
        val repository = LocationRepositoryImpl(app)
        val rows = runBlocking { withContext(Dispatchers.IO) { repository.getDataNotPredictArea(10) } }.map { it.data }
        assertEquals(2, rows.distinct().size)
        rows.forEach { assertEquals(time, repository.decrypt(it)?.time) }

        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        PolygonPreferences(app).aesKeyIv = Base64.encodeToString(iv, Base64.DEFAULT)
        val key = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getKey("haas-sdk-polygon-aes", null)
        val older = Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv)) }
            .doFinal("""{"time":$time,"lat":35.0,"lng":139.0,"accuracy":5.0,"altitude":0.0,"speed":0.0}""".toByteArray())
        assertEquals(time, repository.decrypt(Base64.encodeToString(older, Base64.DEFAULT))?.time)
    }

    /** A myspot request that fails is not kept as an empty list, so the next run asks again. */
    @Test
    fun failedMyspotRequestIsNotKept() {
        runBlocking {
            withContext(Dispatchers.IO) {
                PredictPolygonUseCase.create(app, state, polygonState).execute(PredictPolygonUseCaseParameter("token"))
            }
        }

        assertTrue(statuses.contains(SvPolygonStatusType.EventFinished))
        assertNull(LoggingPreferences(app).myspotJsonString)
    }

    /** The store whose shape covers most of the fix's accuracy circle is predicted; no overlap gives no store. */
    @Test
    fun predictionPicksTheMostOverlappingStore() {
        val gps = GpsData(0L, 35.0, 139.0, 20f, 0.0, 0f)
        val shapes = listOf(
            PoiShapeData("edge", "POLYGON((139.0002 34.9990, 139.0010 34.9990, 139.0010 35.0010, 139.0002 35.0010, 139.0002 34.9990))"),
            PoiShapeData("center", "POLYGON((138.9990 34.9990, 139.0001 34.9990, 139.0001 35.0010, 138.9990 35.0010, 138.9990 34.9990))")
        )
        val repository = PredictionRepository(state)

        val result = repository.predict(gps, shapes)!!
        assertEquals("center", result.gid)
        assertTrue(result.accuracy > 0.5 && result.accuracy <= 1.0)

        val far = repository.predict(gps.copy(lat = 36.0), shapes)!!
        assertEquals("", far.gid)
        val broken = repository.predict(gps, listOf(PoiShapeData("x", "POLYGON((")))!!
        assertEquals("", broken.gid)
        assertEquals(listOf<Any>(SvPolygonStatusType.EventInvalidWKT), statuses)
    }

    /** On a device whose locale writes decimal commas, the fix's circle still parses and the store is predicted. */
    @Test
    fun predictionWorksUnderADecimalCommaLocale() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            val gps = GpsData(0L, 35.0, 139.0, 20f, 0.0, 0f)
            val shape = PoiShapeData("center", "POLYGON((138.9990 34.9990, 139.0001 34.9990, 139.0001 35.0010, 138.9990 35.0010, 138.9990 34.9990))")
            assertEquals("center", PredictionRepository(state).predict(gps, listOf(shape))?.gid)
        } finally {
            Locale.setDefault(locale)
        }
    }
}
