/*
 * Shares the polygon shape table and its shape files with other apps that pass a calling-package
 * check, through a ContentProvider whose authority is built from the host package name. onCreate
 * must run first: it sets AUTHORITY and CONTENT_URI and registers the URI patterns that query,
 * insert, update, delete and openFile dispatch on, each mapping onto a PoiShapeInfoDao call. Rows
 * and files are paired by lat and lng: insert creates an empty file named from the md5 of
 * "lat,lng" and records its path, delete removes both, and openFile returns a descriptor for a
 * file in the shape directory.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor

import java.io.File
import java.io.FileNotFoundException

import jp.co.weltalin.android.haas.core.util.isYahooApp
import jp.co.weltalin.android.haas.storevisit.common.util.md5
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.DBExecutor

class DatabaseProvider : ContentProvider() {

    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    /**
     * With no context the companion's lateinit fields are still given an empty authority and
     * Uri.EMPTY, so reading them does not throw; returning false reports that startup failed.
     */
    override fun onCreate(): Boolean {
        val context = context ?: run {
            AUTHORITY = ""
            CONTENT_URI = Uri.EMPTY
            return false
        }
        // Same string that baseContentUri builds, so URIs made by PoiShapeInfo for this package
        // resolve to this provider.
        AUTHORITY = "${context.packageName}.provider.DatabaseProvider"
        CONTENT_URI = Uri.parse("content://$AUTHORITY")

        // '*' matches any one segment and '#' only digits: poishapeinfo/lat/35.1/lng/139.2 matches
        // POLYGON_LAT_LNG, while poishapeinfo/updateTime/filter/abc matches nothing and ends in
        // IllegalArgumentException.
        uriMatcher.addURI(AUTHORITY, PATH_POLYGON, POLYGON)
        uriMatcher.addURI(AUTHORITY, PATH_POLYGON_LAT_LNG, POLYGON_LAT_LNG)
        uriMatcher.addURI(AUTHORITY, PATH_POLYGON_LAT_LNG_PATH, POLYGON_LAT_LNG_PATH)
        uriMatcher.addURI(AUTHORITY, PATH_POLYGON_LAT_LNG_TIME, POLYGON_LAT_LNG_TIME)
        uriMatcher.addURI(AUTHORITY, PATH_POLYGON_TIME_FILTER, POLYGON_TIME_FILTER)
        uriMatcher.addURI(AUTHORITY, PATH_POLYGON_LENGTH_SUM, POLYGON_LENGTH_SUM)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // Null is returned both when there is no context and when the caller fails the package
        // check.
        val context = context ?: return null
        if (!isCallFromYahooApp()) return null
        val poiShapeInfoDao = DBExecutor.getDB(context).poiShapeInfoDao()
        // Lat, lng and the time bound are read by PoiShapeInfo from fixed path segments (indexes
        // 2, 4 and 3); the DAO's cursor is handed back open and the caller must close it.
        val match = uriMatcher.match(uri)
        val cursor = when (match) {
            // select path, lastModified from poishapeinfo where (lat, lng) = (?, ?)
            POLYGON_LAT_LNG_PATH -> poiShapeInfoDao.findPath(PoiShapeInfo.getLat(uri), PoiShapeInfo.getLng(uri))
            // select updateTime from poishapeinfo where (lat, lng) = (?, ?)
            POLYGON_LAT_LNG_TIME -> poiShapeInfoDao.findUpdateTime(PoiShapeInfo.getLat(uri), PoiShapeInfo.getLng(uri))
            // select sum(length) from poishapeinfo
            POLYGON_LENGTH_SUM -> poiShapeInfoDao.totalSize()
            // select * from poishapeinfo where updateTime < ? order by updateTime limit 1
            POLYGON_TIME_FILTER -> poiShapeInfoDao.findLength(PoiShapeInfo.getTimeBefore(uri))
            // select * from poishapeinfo where (lat, lng) = (?, ?)
            POLYGON_LAT_LNG -> poiShapeInfoDao.find(PoiShapeInfo.getLat(uri), PoiShapeInfo.getLng(uri))
            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }
        return cursor
    }

    /**
     * 呼び出し元パッケージが許可されたアプリの場合のみ利用可能
     */
    private fun isCallFromYahooApp(): Boolean {
        val context = context ?: return false
        // A null calling package counts as not permitted.
        val callingPackage = callingPackage ?: return false
        return isYahooApp(context, callingPackage)
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (!isCallFromYahooApp()) return null
        val context = context ?: return null
        val poiShapeInfoDao = DBExecutor.getDB(context).poiShapeInfoDao()

        val match = uriMatcher.match(uri)
        when (match) {
            POLYGON -> {
                // Both lat and lng must be present, otherwise nothing is inserted and null is
                // returned.
                val lat = values?.getAsString(PoiShapeInfo.LAT) ?: return null
                val lng = values.getAsString(PoiShapeInfo.LNG) ?: return null
                // The name is the md5 of "lat,lng", so the same point always maps to the same
                // file; createNewFile only makes an empty file when none exists and leaves an
                // existing one as it is.
                val file = getFile(lat, lng) ?: return null
                file.createNewFile()
                // The path is put into the caller's values before conversion so the stored row
                // points at the file that openFile later serves.
                values.put(PoiShapeInfo.FILE_PATH, file.absolutePath)

                val row = poiShapeInfoDao.insert(values.toPoiShapeInfoTable())
                // For row id 7 this returns .../poishapeinfo/7.
                return ContentUris.withAppendedId(uri, row)
            }
            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }
    }

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        if (!isCallFromYahooApp()) return null
        val match = uriMatcher.match(uri)
        when (match) {
            POLYGON -> {
                // The file comes from the "path" query parameter rather than from lat and lng, so
                // it is checked against the shape directory before anything is opened.
                val file = File(PoiShapeInfo.getFilePath(uri) ?: return null)
                if (!isInShapeDir(file)) return null
                // Only the exact strings "r" and "w" are accepted; any other mode, such as "rw",
                // yields null.
                val imode = when {
                    mode.equals("r") -> ParcelFileDescriptor.MODE_READ_ONLY
                    mode.equals("w") -> ParcelFileDescriptor.MODE_WRITE_ONLY
                    else -> return null
                }
                return ParcelFileDescriptor.open(file, imode)
            }
            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        if (!isCallFromYahooApp()) return -1
        val context = context ?: return -1
        val poiShapeInfoDao = DBExecutor.getDB(context).poiShapeInfoDao()

        val match = uriMatcher.match(uri)
        when (match) {
            POLYGON_LAT_LNG -> {
                val lat = PoiShapeInfo.getLat(uri)
                val lng = PoiShapeInfo.getLng(uri)

                // Length takes precedence: with both keys present only length is written, and with
                // neither key nothing changes and -1 is returned; otherwise the result is the
                // DAO's count of updated rows, 0 when no row matches.
                if (values?.containsKey(PoiShapeInfo.LENGTH) == true) {
                    val length = values.getAsLong(PoiShapeInfo.LENGTH)
                    return poiShapeInfoDao.updateLength(lat, lng, length)
                }
                if (values?.containsKey(PoiShapeInfo.UPDATE_TIME) == true) {
                    val updateTime = values.getAsLong(PoiShapeInfo.UPDATE_TIME)
                    return poiShapeInfoDao.updateTime(lat, lng, updateTime)
                }
                return -1
            }
            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        if (!isCallFromYahooApp()) return -1
        val context = context ?: return -1
        val poiShapeInfoDao = DBExecutor.getDB(context).poiShapeInfoDao()

        val match = uriMatcher.match(uri)
        when (match) {
            POLYGON_LAT_LNG -> {
                val lat = PoiShapeInfo.getLat(uri)
                val lng = PoiShapeInfo.getLng(uri)

                // delete file
                getFile(lat, lng)?.delete()

                // delete database
                return poiShapeInfoDao.delete(lat, lng)
            }
            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }
    }

    /**
     * return /data/user/0/[package]/cache/sv-poi-shape/[lat,lng md5].gz
     */
    private fun isInShapeDir(file: File): Boolean {
        // Both paths are canonicalised so ".." segments and symlinks are resolved before
        // comparing; the added separator stops a sibling such as sv-poi-shape2/x.gz, or the
        // directory itself, from passing the prefix test.
        val dir = File(context?.cacheDir ?: return false, "sv-poi-shape").canonicalPath
        return file.canonicalPath.startsWith(dir + File.separator)
    }

    private fun getFile(lat: String, lng: String): File? {
        // Creates the shape directory on demand and returns the file's location without creating
        // the file.
        val dir = File(context?.cacheDir ?: return null, "sv-poi-shape")
        if (!dir.exists()) dir.mkdirs()
        return File(dir, md5("$lat,$lng") + ".gz")
    }

    companion object {
        private const val PATH_POLYGON = "poishapeinfo"
        private const val PATH_POLYGON_LAT_LNG = "$PATH_POLYGON/lat/*/lng/*"
        private const val PATH_POLYGON_LAT_LNG_PATH = "$PATH_POLYGON_LAT_LNG/path"
        private const val PATH_POLYGON_LAT_LNG_TIME = "$PATH_POLYGON_LAT_LNG/time"
        private const val PATH_POLYGON_TIME_FILTER = "$PATH_POLYGON/updateTime/filter/#"
        private const val PATH_POLYGON_LENGTH_SUM = "$PATH_POLYGON/length/sum"

        private const val POLYGON = 100
        private const val POLYGON_LAT_LNG = 101
        private const val POLYGON_LAT_LNG_PATH = 102
        private const val POLYGON_LAT_LNG_TIME = 103
        private const val POLYGON_TIME_FILTER = 104
        private const val POLYGON_LENGTH_SUM = 105

        /**
         * Set in onCreate; reading them before the provider is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var CONTENT_URI: Uri
        lateinit var AUTHORITY: String

        /**
         *
         * @param packageName String
         * @return content://[packageName].provider.DatabaseProvider
         */
        fun baseContentUri(packageName: String): Uri =
            Uri.parse("content://${packageName}.provider.DatabaseProvider")
    }
}
