/*
 * Caches shape data for mesh cells through a content provider. Metadata rows are addressed by
 * package name and mesh coordinates, and the bytes sit in a provider file found through a path
 * query. putData writes the row, then the file, then the real length; getData reads the file back
 * and deletes the entry when its size differs from that length or the file is gone. A traffic
 * counter with a 31-day window is also kept in SdkPreferences. Provider errors are logged and
 * become null, 0, false or an empty list.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import jp.co.weltalin.android.haas.core.extension.getLong
import jp.co.weltalin.android.haas.core.extension.getString
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.isUsingWifi
import jp.co.weltalin.android.haas.storevisit.polygon.data.database.PoiShapeInfo
import jp.co.weltalin.android.haas.storevisit.polygon.model.MeshCoord
import jp.co.weltalin.android.haas.storevisit.polygon.model.PoiShapeFileLength
import jp.co.weltalin.android.haas.storevisit.polygon.model.PoiShapeTimeInfo
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.TimeUnit

@Suppress("TooGenericExceptionCaught")
internal class LocalPoiShapeDataSource(
    private val context: Context,
    private val prefs: SdkPreferences
) {

    /**
     * Returns the number of rows the provider reports deleted, or 0 when the call throws.
     */
    fun deleteData(packageName: String, meshCoord: MeshCoord): Int {
        val uri = PoiShapeInfo.buildUri(packageName, meshCoord.lat, meshCoord.lng)
        return runCatching {
            context.contentResolver.delete(uri, null, null)
        }.onFailure { SdkLog.debug(TAG, "error in deleteData()", it) }.getOrDefault(0)
    }

    /**
     * Only accumulates; isExceededTrafficLimit resets the counter when its window ends.
     */
    fun addTraffic(length: Int) {
        prefs.networkTraffic += length
    }

    fun getData(packageName: String, meshCoord: MeshCoord): ByteArray? {
        val getPathUri =
            PoiShapeInfo.buildGetPathUri(packageName, meshCoord.lat, meshCoord.lng)
        return runCatching {
            // The returns inside use leave the function directly, skipping getOrNull, while use
            // still closes the cursor.
            context.contentResolver.query(getPathUri, null, null, null, null)?.use {
                if (it.moveToFirst().not()) return null
                val path = it.getString("path")
                val length = it.getLong("length")
                val uri = PoiShapeInfo.buildFileUri(packageName, path)
                try {
                    val fd =
                        context.contentResolver.openFileDescriptor(uri, "r") ?: return null
                    val list = FileInputStream(fd.fileDescriptor).use { stream ->
                        stream.readBytes()
                    }
                    // A row whose length is still 0 while its file holds bytes, as left when
                    // putData stops after the insert, fails this check and the entry is removed.
                    if (list.size.toLong() != length) {
                        // Invalid data
                        deleteData(packageName, meshCoord)
                        return null
                    }
                    return list
                } catch (e: FileNotFoundException) {
                    deleteData(packageName, meshCoord)
                    return null
                }
            }
        }.onFailure {
            SdkLog.debug(TAG, "error in getData()", it)
        }.getOrNull()
    }

    /**
     * Rows come from a URI built with timeToClean. If the query fails midway, the rows read so far
     * are still returned.
     */
    fun getFileLengthInfo(packageName: String, timeToClean: Long): List<PoiShapeFileLength> {
        val result = mutableListOf<PoiShapeFileLength>()
        val uri = PoiShapeInfo.buildUri(packageName, timeToClean)
        runCatching {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst().not()) {
                    return result
                }

                do {
                    result.add(GetLengthQuery.getData(cursor))
                } while (cursor.moveToNext())
            }
        }.onFailure {
            SdkLog.debug(TAG, "error in getFileLengthInfo()", it)
        }
        return result
    }

    fun getTimeInfo(packageName: String, meshCoord: MeshCoord): PoiShapeTimeInfo? {
        val uri = PoiShapeInfo.buildGetTimeUri(packageName, meshCoord.lat, meshCoord.lng)
        return runCatching {
            context.contentResolver.query(uri, null, null, null, null)?.use {
                if (it.moveToFirst()) {
                    return GetTimeInfoQuery.getData(it)
                }

                return null
            }
        }.onFailure {
            SdkLog.debug(TAG, "error in getTimeInfo()", it)
        }.getOrNull()
    }

    /**
     * Reads the first column of the first row as the sum. A null cursor, no row or any error gives
     * 0, and errors here are not logged.
     */
    fun getTotalSize(packageName: String): Long {
        val uri = PoiShapeInfo.buildLengthSumUri(packageName)
        return runCatching {
            context.contentResolver.query(uri, null, null, null, null)?.use {
                if (it.moveToFirst()) return it.getLong(0)
            }
            0L
        }.getOrDefault(0L)
    }

    fun isExceededTrafficLimit(): Boolean {
        // Once the window has passed, the counter restarts at 0 and a new 31-day window begins
        // from now.
        if (prefs.networkTrafficExpiredTime < System.currentTimeMillis()) {
            prefs.networkTraffic = 0
            prefs.networkTrafficExpiredTime =
                System.currentTimeMillis() + TRAFFIC_EXPIRED_DURATION
        }
        // Example: 6,000,000 bytes used is at or above 5,242,880, so the answer depends on the
        // network: false on Wi-Fi, true otherwise.
        if (prefs.networkTraffic < TRAFFIC_LIMIT) {
            return false
        }

        return context.isUsingWifi().not()
    }

    fun putData(
        packageName: String,
        meshCoord: MeshCoord,
        value: ByteArray,
        lastModified: String
    ): Boolean {
        val uri = PoiShapeInfo.contentUri(packageName)
        val getPathUri =
            PoiShapeInfo.buildGetPathUri(packageName, meshCoord.lat, meshCoord.lng)

        val updateUriInfo = PoiShapeInfo.buildUri(packageName, meshCoord.lat, meshCoord.lng)

        val contentValues = ContentValues().apply {
            put("lat", meshCoord.lat)
            put("lng", meshCoord.lng)
            put("updateTime", System.currentTimeMillis())
            put("lastModified", lastModified)
            // Length starts at 0 and is set to the real size only after the file write, so getData
            // rejects a row whose file was never fully written.
            put("length", 0)
        }

        runCatching {
            // Insert metadata
            context.contentResolver.insert(uri, contentValues)

            // Check file path is exist
            context.contentResolver.query(getPathUri, null, null, null, null)
                ?.use {
                    // The file path is read back after the insert. Without a row, nothing is
                    // written and false is returned.
                    if (it.moveToFirst().not()) {
                        return false
                    }

                    val path = it.getString("path")
                    val fileUriInfo = PoiShapeInfo.buildFileUri(packageName, path)

                    // Put data
                    context.contentResolver.openOutputStream(fileUriInfo)?.use { output ->
                        output.write(value)
                    }

                    // Save length
                    val updateContentValues = ContentValues().apply {
                        put("length", value.size)
                    }
                    context.contentResolver.update(
                        updateUriInfo,
                        updateContentValues,
                        null,
                        null
                    )

                    return true
                }
        }.onFailure { SdkLog.debug(TAG, "error in putData()", it) }

        return false
    }

    // Refresh the update time of an existing entry
    fun updateTime(packageName: String, meshCoord: MeshCoord): Boolean {
        val uri = PoiShapeInfo.buildUri(packageName, meshCoord.lat, meshCoord.lng)
        val contentValues = ContentValues().apply {
            put("updateTime", System.currentTimeMillis())
        }

        // The query only checks that a row exists. A missing row or a failure gives false and
        // leaves the entry untouched.
        runCatching {
            context.contentResolver.query(uri, null, null, null, null)?.use {
                if (it.moveToFirst()) {
                    context.contentResolver.update(uri, contentValues, null, null)
                    return true
                }
                return false
            }
        }.onFailure {
            SdkLog.debug(TAG, "error in updateTime()", it)
        }

        return false
    }

    object GetTimeInfoQuery {
        fun getData(cursor: Cursor): PoiShapeTimeInfo {
            return PoiShapeTimeInfo(
                cursor.getLong("updateTime"),
                cursor.getString("lastModified")
            )
        }
    }

    object GetLengthQuery {
        fun getData(cursor: Cursor): PoiShapeFileLength {
            // Lat and lng are read as strings to build the MeshCoord of each row.
            val meshCoord = MeshCoord(
                cursor.getString("lat"),
                cursor.getString("lng")
            )
            return PoiShapeFileLength(
                meshCoord,
                cursor.getLong("length"),
                cursor.getLong("updateTime")
            )
        }
    }

    companion object {
        private const val TAG = "LocalPoiShapeDataSource"

        /**
         * 5 * 1024 * 1024 = 5,242,880 bytes of traffic allowed per window before the Wi-Fi check
         * applies.
         */
        const val TRAFFIC_LIMIT = 5 * 1024 * 1024

        private val TRAFFIC_EXPIRED_DURATION = TimeUnit.DAYS.toMillis(31)
    }
}
