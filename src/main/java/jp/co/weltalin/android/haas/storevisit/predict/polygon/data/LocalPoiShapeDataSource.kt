/*
 * Stores and looks up per-mesh shape files through a content provider, using URIs built by
 * PoiShapeInfo from the package name and the mesh's lat/lng. putData inserts a row with length 0,
 * writes the bytes to the file path that row reports, then records the real length. getData
 * accepts a file only when its byte count matches that stored length, and otherwise deletes the
 * row. The class also keeps a network-traffic counter in SdkPreferences: addTraffic adds to it,
 * and isExceededTrafficLimit clears it once each 31-day window has passed.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import jp.co.weltalin.android.haas.core.extension.getLong
import jp.co.weltalin.android.haas.core.extension.getString
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.SystemWrapper
import jp.co.weltalin.android.haas.core.util.isUsingWifi
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PoiShapeInfo
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.MeshCoord
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PoiShapeFileLength
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PoiShapeTimeInfo
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.TimeUnit

class LocalPoiShapeDataSource internal constructor(
    private val context: Context,
    private val prefs: SdkPreferences
) {
    companion object {
        private const val TAG = "LocalPoiShapeDataSource"
        /**
         * 31 days in milliseconds, which is 2,678,400,000 ms. This is the length of one
         * traffic-counting window.
         */
        private val TRAFFIC_EXPIRED_DURATION = TimeUnit.DAYS.toMillis(31)
        /**
         * 5 * 1024 * 1024 = 5,242,880 bytes of traffic allowed per window before mobile data
         * counts as over the limit.
         */
        internal const val TRAFFIC_LIMIT = 5 * 1024 * 1024
    }

    /**
     * Adds to the stored total without checking the window, so the counter is only cleared when
     * isExceededTrafficLimit runs.
     */
    fun addTraffic(length: Int) {
        prefs.networkTraffic = prefs.networkTraffic + length
    }

    /**
     * ローカルに存在している、地方地区の形状ファイルを返す。
     * なければnullを返す
     */
    fun getData(packageName: String, meshCoord: MeshCoord): ByteArray? {
        val uri = PoiShapeInfo.buildGetPathUri(packageName, meshCoord.lat, meshCoord.lng)

        return try {
            context.contentResolver.query(uri, null, null, null, null)?.use {
                // No row for this mesh means nothing is cached, so the method returns null without
                // deleting anything.
                if (it.moveToFirst()) {
                    val path = it.getString("path")
                    val fileLength = it.getLong("length")
                    val fileUri = PoiShapeInfo.buildFileUri(packageName, path)
                    try {
                        val parcelFileDescriptor = context.contentResolver
                            .openFileDescriptor(fileUri, "r")
                        if (parcelFileDescriptor == null) {
                            return null
                        }

                        // The whole file is read into memory through the descriptor before its
                        // size is compared.
                        val data = parcelFileDescriptor.fileDescriptor.let { descriptor ->
                            FileInputStream(descriptor).use { stream -> stream.readBytes() }
                        }
                        // putData stores length 0 until the write finishes, so a partly written
                        // file fails this check. For example, 1,000 bytes read against a stored
                        // length of 0 falls through to the delete below.
                        if (data.size.toLong() == fileLength) {
                            return data
                        }
                    } catch (e: FileNotFoundException) {
                        // ファイルが存在しない場合はレコードを削除する
                        deleteData(packageName, meshCoord)
                        return null
                    }
                } else {
                    return null
                }
                // Reached only on a size mismatch; the row is removed so the mesh counts as
                // missing next time.
                deleteData(packageName, meshCoord)
                null
            }
        } catch (t: Throwable) {
            SdkLog.debug(TAG, "error in getData()", t)
            null
        }
    }

    /**
     * ファイルの長さ情報の一覧を得る
     */
    fun getFileLengthInfo(packageName: String, noAccessAfter: Long): List<PoiShapeFileLength> {
        val list = mutableListOf<PoiShapeFileLength>()
        val uri = PoiShapeInfo.buildUri(packageName, noAccessAfter)
        // If a failure happens partway through, the rows already added stay in the list, so the
        // caller may get a partial result.
        runCatching {
            context.contentResolver.query(uri, null, null, null, null)?.use {
                if (it.moveToFirst()) {
                    while (true) {
                        list.add(GetLengthQuery.getData(it))
                        if (!it.moveToNext()) break
                    }
                }
            }
        }.onFailure { t ->
            SdkLog.debug(TAG, "error in getFileLengthInfo()", t)
        }
        return list
    }

    /**
     * 任意のファイルの更新時刻・lastModifiedを取得する
     */
    fun getTimeInfo(packageName: String, meshCoord: MeshCoord): PoiShapeTimeInfo? {
        val uri = PoiShapeInfo.buildGetTimeUri(packageName, meshCoord.lat, meshCoord.lng)
        return runCatching {
            context.contentResolver.query(uri, null, null, null, null)?.use {
                if (it.moveToFirst()) {
                    // Only the first row is read; an empty cursor gives null.
                    GetTimeInfoQuery.getData(it)
                } else {
                    null
                }
            }
        }.onFailure { t ->
            SdkLog.debug(TAG, "error in getTimeInfo()", t)
        }.getOrNull()
    }

    /**
     * 形状ファイルのサイズの総和を得る
     */
    fun getTotalSize(packageName: String): Long {
        val uri = PoiShapeInfo.buildLengthSumUri(packageName)
        return runCatching {
            context.contentResolver.query(uri, null, null, null, null)?.use {
                if (it.moveToFirst()) {
                    // Column 0 holds the sum. An empty or null cursor, or any failure, gives 0.
                    it.getLong(0)
                } else {
                    0L
                }
            } ?: 0L
        }.getOrDefault(0L)
    }

    fun isExceededTrafficLimit(): Boolean {
        // Once the stored expiry has passed, the counter is cleared and a new 31-day window starts
        // from now.
        if (prefs.networkTrafficExpiredTime < SystemWrapper.currentTimeMillis()) {
            prefs.networkTraffic = 0
            prefs.networkTrafficExpiredTime = SystemWrapper.currentTimeMillis() + TRAFFIC_EXPIRED_DURATION
        }

        // Under the limit, the result is false on any network. At or over the limit, it is true
        // only when not on Wi-Fi. For example, 6 MB used on mobile data gives true.
        if (prefs.networkTraffic < TRAFFIC_LIMIT) {
            return false
        }

        return !isUsingWifi(context)
    }

    /**
     * 地方地区のバイナリデータ・lastModified・更新日時を書き込む。
     */
    fun putData(packageName: String, meshCoord: MeshCoord, value: ByteArray, lastModified: String): Boolean {
        val contentUri = PoiShapeInfo.contentUri(packageName)
        val uri = PoiShapeInfo.buildGetPathUri(packageName, meshCoord.lat, meshCoord.lng)
        val byteArrayUri = PoiShapeInfo.buildUri(packageName, meshCoord.lat, meshCoord.lng)

        val contentValues = ContentValues().apply {
            put("lat", meshCoord.lat)
            put("lng", meshCoord.lng)
            put("updateTime", SystemWrapper.currentTimeMillis())
            put("lastModified", lastModified)
            // The length starts at 0 so that getData rejects the file until the update below
            // records its real size.
            put("length", 0)
        }

        return runCatching {
            // 書き込み
            context.contentResolver.insert(contentUri, contentValues)
            context.contentResolver.query(uri, null, null, null, null)?.use {
                if (it.moveToFirst()) {
                    val path = it.getString("path")
                    val fileUri = PoiShapeInfo.buildFileUri(packageName, path)

                    val parcelFileDescriptor = context.contentResolver.openOutputStream(fileUri)
                    // If no stream is returned, nothing is written, but the length update below
                    // still runs.
                    parcelFileDescriptor?.use { stream -> stream.write(value) }

                    val updateValues = ContentValues().apply {
                        put("length", value.size)
                    }
                    // The length is written only after the bytes, so a failure during the write
                    // leaves 0 and getData later discards the entry.
                    context.contentResolver.update(byteArrayUri, updateValues, null, null)

                    // true is returned whenever a path row was found.
                    true
                } else {
                    false
                }
            } ?: false
        }.onFailure {
            SdkLog.debug(TAG, "error in putData()", it)
        }.getOrDefault(false)
    }

    /**
     * 最終アクセス日時を新しくする
     */
    fun updateTime(packageName: String, meshCoord: MeshCoord): Boolean {
        val byteArrayUri = PoiShapeInfo.buildUri(packageName, meshCoord.lat, meshCoord.lng)
        val updateTime = ContentValues().apply {
            put("updateTime", SystemWrapper.currentTimeMillis())
        }

        return runCatching {
            // The row's existence is checked first, so false means no entry for the mesh, while
            // true means an update was issued.
            context.contentResolver.query(byteArrayUri, null, null, null, null)?.use {
                if (it.moveToFirst()) {
                    context.contentResolver.update(byteArrayUri, updateTime, null, null)
                    true
                } else {
                    false
                }
            } ?: false
        }.onFailure {
            SdkLog.debug(TAG, "error in updateTime()", it)
        }.getOrDefault(false)
    }

    /**
     * 任意の地方地区の形状ファイルを削除する
     */
    fun deleteData(
        packageName: String,
        meshCoord: MeshCoord
    ): Int {
        val uri = PoiShapeInfo.buildUri(packageName, meshCoord.lat, meshCoord.lng)
        return runCatching {
            // Returns the number of rows the provider reports as deleted, or 0 if the call throws.
            context.contentResolver.delete(uri, null, null)
        }.onFailure {
            SdkLog.debug(TAG, "error in deleteData()", it)
        }.getOrDefault(0)
    }

    object GetTimeInfoQuery {
        fun getData(cursor: Cursor): PoiShapeTimeInfo {
            // Reads the last-access time and the server lastModified string from the current row;
            // the cursor must already be positioned.
            val updateTime = cursor.getLong("updateTime")
            val lastModified = cursor.getString("lastModified")
            return PoiShapeTimeInfo(updateTime, lastModified)
        }
    }

    object GetLengthQuery {
        fun getData(cursor: Cursor): PoiShapeFileLength {
            // Builds an entry from the current row, reading lat and lng as strings and taking the
            // stored length and last-access time. getFileLengthInfo calls this once per row.
            return PoiShapeFileLength(
                MeshCoord(
                    cursor.getString("lat"),
                    cursor.getString("lng")
                ),
                cursor.getLong("length"),
                cursor.getLong("updateTime")
            )
        }
    }
}
