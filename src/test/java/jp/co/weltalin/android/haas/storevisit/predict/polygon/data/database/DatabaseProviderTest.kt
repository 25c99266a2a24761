/*
 * Checks the content provider that serves the POI shape table, and the DAO beneath it, running
 * database calls on a worker thread through onWorker. The first test acquires a client for the
 * provider's URI to show the manifest registers it. It then sends insert, query, update and delete
 * as the app itself, expects each to be refused, and confirms through the DAO that no row was
 * written. The second test drives the DAO directly and shows that rows are keyed by their latitude
 * and longitude strings.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database

import android.content.ContentValues
import android.content.Context
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.DBExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DatabaseProviderTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the authority and URIs are built from the running package name each time.
     */
    private val pkg: String get() = context.packageName

    /** The manifest's provider serves the shared authority and refuses a caller that is not signed by the maker. */
    @Test
    fun providerFromManifestRefusesUnsignedCaller() {
        val client = context.contentResolver.acquireContentProviderClient(PoiShapeInfo.contentUri(pkg))
        assertNotNull(client)
        client!!.close()
        assertEquals("$pkg.provider.DatabaseProvider", DatabaseProvider.AUTHORITY)

        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(PoiShapeInfo.LAT, "10.0")
            put(PoiShapeInfo.LNG, "20.0")
        }
        // A refusal shows as null from insert and query and as -1 from update and delete, rather
        // than as an exception.
        assertNull(resolver.insert(PoiShapeInfo.contentUri(pkg), values))
        assertNull(resolver.query(PoiShapeInfo.buildUri(pkg, "10.0", "20.0"), null, null, null, null))
        assertEquals(-1, resolver.update(PoiShapeInfo.buildUri(pkg, "10.0", "20.0"), ContentValues().apply {
            put(PoiShapeInfo.LENGTH, 10L)
        }, null, null))
        assertEquals(-1, resolver.delete(PoiShapeInfo.buildUri(pkg, "10.0", "20.0"), null, null))
        // nothing reached the database
        onWorker { DBExecutor.getDB(context).poiShapeInfoDao().find("10.0", "20.0").use { assertEquals(0, it.count) } }
    }

    /** The shape table behind the provider: insert replaces by (lat, lng), updates and deletes hit one pair. */
    @Test
    fun poiShapeInfoDaoKeepsOneRowPerPoint() = onWorker {
        val dao = DBExecutor.getDB(context).poiShapeInfoDao()
        dao.deleteAll()
        dao.insert(PoiShapeInfoTable("35.1", "139.2", "/a.gz", 100L, "Mon", 5L))
        // Same lat and lng as the previous insert, so this row replaces it and only /b.gz remains
        // for that point.
        dao.insert(PoiShapeInfoTable("35.1", "139.2", "/b.gz", 200L, "Tue", 7L))
        dao.insert(PoiShapeInfoTable("36.0", "140.0", "/c.gz", 50L, "Wed", 3L))

        dao.find("35.1", "139.2").use {
            assertEquals(1, it.count)
            assertTrue(it.moveToFirst())
            assertEquals("/b.gz", it.getString(it.getColumnIndexOrThrow("path")))
        }
        assertEquals(1, dao.updateLength("35.1", "139.2", 11L))
        // No row has the pair 0, 0, so nothing changes and the count is 0.
        assertEquals(0, dao.updateTime("0", "0", 1L))
        dao.totalSize().use {
            assertTrue(it.moveToFirst())
            // The length of 11 from the update plus 3 for the other point gives 14; the replaced 5
            // and the old 7 no longer count.
            assertEquals(14L, it.getLong(it.getColumnIndexOrThrow("length")))
        }
        // only rows updated strictly before the cutoff, oldest first
        dao.findLength(200L).use {
            // With a cutoff of 200, the first point's value of 200 is not strictly before it, but
            // the other point's 50 is, so only 36.0 comes back.
            assertEquals(1, it.count)
            assertTrue(it.moveToFirst())
            assertEquals("36.0", it.getString(it.getColumnIndexOrThrow("lat")))
        }
        assertEquals(1, dao.delete("36.0", "140.0"))
        dao.findAll().use { assertEquals(1, it.count) }
        // After the delete, findPath returns an empty cursor for the removed pair.
        dao.findPath("36.0", "140.0").use { assertFalse(it.moveToFirst()) }
    }

    /** Room refuses the main thread; other apps reach the provider on binder threads. */
    private fun onWorker(block: () -> Unit) {
        // get() rethrows any failure from the block wrapped in an ExecutionException, so an
        // assertion failing on the worker still fails the test.
        val executor = Executors.newSingleThreadExecutor()
        try {
            executor.submit(block).get()
        } finally {
            // Shut down in finally so the thread is released even when the block throws.
            executor.shutdown()
        }
    }
}
