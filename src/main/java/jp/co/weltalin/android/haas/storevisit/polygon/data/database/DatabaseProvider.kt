/*
 * Exposes cached POI shape records and their gzip shape files to other apps through a content
 * provider, and answers only callers that pass the isYahooApp check on the calling package.
 * onCreate builds the authority from the package name and registers six URI patterns. Each query,
 * insert, delete and update maps the matched code to one call on the DAO from DBExecutor, and
 * openFile hands out file descriptors. Insert creates an empty shape file named from lat and lng
 * under sv-poi-shape and stores its path in the row. openFile later opens that file when given the
 * path as a query parameter, and delete removes both the file and the row.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data.database

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import jp.co.weltalin.android.haas.core.util.isYahooApp
import jp.co.weltalin.android.haas.storevisit.common.util.md5
import jp.co.weltalin.android.haas.storevisit.polygon.data.DBExecutor
import java.io.File
import java.io.FileNotFoundException

class DatabaseProvider : ContentProvider() {

    /**
     * Both are set in onCreate, and because they are lateinit, reading them before that throws
     * UninitializedPropertyAccessException.
     */
    companion object {

        lateinit var AUTHORITY: String
        lateinit var CONTENT_URI: Uri

        /**
         * Builds the same authority URI as onCreate from any package name, so clients can address
         * a provider without an instance. PoiShapeInfo builds every path on top of it.
         */
        fun baseContentUri(packageName: String): Uri {
            return Uri.parse("content://$packageName.provider.DatabaseProvider")
        }
    }

    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    override fun onCreate(): Boolean {
        return context?.let { context ->
            AUTHORITY = "${context.packageName}.provider.DatabaseProvider"
            CONTENT_URI = Uri.parse("content://$AUTHORITY")
            // Code 100 is the bare table, 101 to 103 a row addressed by lat and lng, 104 a filter
            // on an update time given as digits, and 105 the summed length. The * segments accept
            // any text, so lat and lng stay strings.
            uriMatcher.apply {
                addURI(AUTHORITY, "poishapeinfo", 100)
                addURI(AUTHORITY, "poishapeinfo/lat/*/lng/*", 101)
                addURI(AUTHORITY, "poishapeinfo/lat/*/lng/*/path", 102)
                addURI(AUTHORITY, "poishapeinfo/lat/*/lng/*/time", 103)
                addURI(AUTHORITY, "poishapeinfo/updateTime/filter/#", 104)
                addURI(AUTHORITY, "poishapeinfo/length/sum", 105)
            }
            true
        } ?: run {
            AUTHORITY = ""
            CONTENT_URI = Uri.EMPTY
            false
        }
    }

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        if (!isCallFromYahooApp()) {
            return null
        }
        when (uriMatcher.match(uri)) {
            100 -> {
                // The file path comes from the path query parameter that PoiShapeInfo.buildFileUri
                // adds. Without it, nothing is opened.
                val path = PoiShapeInfo.getFilePath(uri) ?: return null
                val file = File(path)
                val shapeDir = context?.cacheDir?.let { File(it, "sv-poi-shape") } ?: return null
                // Canonical paths resolve .. and links first, so a path such as
                // sv-poi-shape/../other fails the check and returns null.
                if (!isInsideDir(file, shapeDir)) {
                    return null
                }
                // Only plain read or plain write is granted. Modes such as rw or wt return null.
                val modeBits = when (mode) {
                    "r" -> ParcelFileDescriptor.MODE_READ_ONLY
                    "w" -> ParcelFileDescriptor.MODE_WRITE_ONLY
                    else -> return null
                }
                // ParcelFileDescriptor.open throws FileNotFoundException when the file cannot be
                // opened, which is why the method declares it.
                return ParcelFileDescriptor.open(file, modeBits)
            }
            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        val context = context ?: return null
        if (!isCallFromYahooApp()) {
            return null
        }
        val dao = DBExecutor.getDB(context).poiShapeInfoDao
        // Each code returns the DAO cursor directly. Code 100 has no query, so it falls to else
        // and throws.
        return when (uriMatcher.match(uri)) {
            101 -> dao.find(PoiShapeInfo.getLat(uri), PoiShapeInfo.getLng(uri))
            102 -> dao.findPath(PoiShapeInfo.getLat(uri), PoiShapeInfo.getLng(uri))
            103 -> dao.findUpdateTime(PoiShapeInfo.getLat(uri), PoiShapeInfo.getLng(uri))
            // For example, .../updateTime/filter/1000 passes 1000 as the before bound.
            104 -> dao.findLength(PoiShapeInfo.getTimeBefore(uri))
            105 -> dao.totalSize()
            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (!isCallFromYahooApp()) {
            return null
        }
        val dao = context?.let {
            DBExecutor.getDB(it).poiShapeInfoDao
        } ?: return null
        return when (uriMatcher.match(uri)) {
            100 -> {
                // Lat and lng are required because they name the file. Values missing either one
                // insert nothing and return null.
                values ?: return null
                val lat = values.getAsString(PoiShapeInfo.LAT) ?: return null
                val lng = values.getAsString(PoiShapeInfo.LNG) ?: return null
                val file = getFile(lat, lng) ?: return null
                // createNewFile leaves an existing file as it is, so a repeated insert for the
                // same point reuses its file.
                file.createNewFile()
                // This replaces any path the caller supplied, so rows inserted here point inside
                // the shape directory.
                values.put(PoiShapeInfo.FILE_PATH, file.absolutePath)
                val id = dao.insert(values.toPoiShapeInfoTable())
                // For example, an id of 7 gives .../poishapeinfo/7.
                ContentUris.withAppendedId(uri, id)
            }
            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        if (!isCallFromYahooApp()) {
            // A value of -1 means the call was refused or had no context, which is distinct from a
            // count of 0 deleted rows.
            return -1
        }
        val dao = context?.let {
            DBExecutor.getDB(it).poiShapeInfoDao
        } ?: return -1
        return when (uriMatcher.match(uri)) {
            101 -> {
                val lat = PoiShapeInfo.getLat(uri)
                val lng = PoiShapeInfo.getLng(uri)
                // The file name is derived from the same lat and lng as at insert, so the file is
                // found without reading the row. The row is deleted even when no file exists.
                val file = getFile(lat, lng)
                file?.delete()
                dao.delete(lat, lng)
            }
            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        if (!isCallFromYahooApp()) {
            return -1
        }
        val dao = context?.let {
            DBExecutor.getDB(it).poiShapeInfoDao
        } ?: return -1
        return when (uriMatcher.match(uri)) {
            101 -> {
                val lat = PoiShapeInfo.getLat(uri)
                val lng = PoiShapeInfo.getLng(uri)
                // Length wins when both keys are present, so only one column changes per call.
                // With neither key, or with null values, the result is -1.
                if (values?.containsKey(PoiShapeInfo.LENGTH) == true) {
                    dao.updateLength(lat, lng, values.getAsLong(PoiShapeInfo.LENGTH))
                } else if (values?.containsKey(PoiShapeInfo.UPDATE_TIME) == true) {
                    dao.updateTime(lat, lng, values.getAsLong(PoiShapeInfo.UPDATE_TIME))
                } else {
                    -1
                }
            }
            else -> throw IllegalArgumentException("Invalid URI: $uri")
        }
    }

    // Cached shape file under the cache dir, named by the MD5 of "lat,lng"
    private fun getFile(lat: String, lng: String): File? {
        // Also creates the sv-poi-shape directory on first use. With no context it returns null,
        // which makes insert return null.
        return context?.cacheDir?.run {
            val parent = File(this, "sv-poi-shape").apply {
                if (!exists()) {
                    mkdirs()
                }
            }
            File(parent, "${"$lat,$lng".md5()}.gz")
        }
    }

    private fun isInsideDir(file: File, dir: File): Boolean {
        // The trailing separator keeps a sibling directory such as sv-poi-shape2 from matching by
        // prefix.
        val basePath = dir.canonicalPath + File.separator
        return file.canonicalPath.startsWith(basePath)
    }

    private fun isCallFromYahooApp(): Boolean {
        // A missing context or a missing calling package counts as a refusal.
        return context?.isYahooApp(callingPackage ?: return false) ?: false
    }
}
