/*
 * Builds and parses the content URIs that DatabaseProvider matches, and holds the column keys used
 * in ContentValues. Every builder starts from poishapeinfo under the provider authority of a given
 * package. The getters read fixed path segment positions that line up only with these builders.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data.database

import android.net.Uri

object PoiShapeInfo {

    /**
     * These column keys are shared by ContentValues, the provider and toPoiShapeInfoTable.
     * FILE_PATH also serves as the query parameter name and as a path suffix.
     */
    const val LAT = "lat"
    const val LNG = "lng"
    const val FILE_PATH = "path"
    const val UPDATE_TIME = "updateTime"
    const val LAST_MODIFIED = "lastModified"
    const val LENGTH = "length"

    private const val PATH = "poishapeinfo"
    private const val FILTER = "filter"
    private const val TIME = "time"
    private const val SUM = "sum"

    fun contentUri(packageName: String): Uri {
        return DatabaseProvider.baseContentUri(packageName).buildUpon()
            .appendPath(PATH)
            .build()
    }

    /**
     * Gives poishapeinfo/lat/<lat>/lng/<lng>, which matches code 101.
     */
    fun buildUri(packageName: String, lat: String, lng: String): Uri {
        return contentUri(packageName).buildUpon()
            .appendPath(LAT)
            .appendPath(lat)
            .appendPath(LNG)
            .appendPath(lng)
            .build()
    }

    /**
     * Gives poishapeinfo/updateTime/filter/<timeBefore>, which matches code 104. The # pattern
     * matches digits only, so a negative value matches nothing.
     */
    fun buildUri(packageName: String, timeBefore: Long): Uri {
        return contentUri(packageName).buildUpon()
            .appendPath(UPDATE_TIME)
            .appendPath(FILTER)
            .appendPath(timeBefore.toString())
            .build()
    }

    /**
     * The path travels as a query parameter, so the URI still matches code 100 and openFile reads
     * the path back.
     */
    fun buildFileUri(packageName: String, path: String): Uri {
        return contentUri(packageName).buildUpon()
            .appendQueryParameter(FILE_PATH, path)
            .build()
    }

    fun buildGetPathUri(packageName: String, lat: String, lng: String): Uri {
        return contentUri(packageName).buildUpon()
            .appendPath(LAT)
            .appendPath(lat)
            .appendPath(LNG)
            .appendPath(lng)
            .appendPath(FILE_PATH)
            .build()
    }

    fun buildGetTimeUri(packageName: String, lat: String, lng: String): Uri {
        return contentUri(packageName).buildUpon()
            .appendPath(LAT)
            .appendPath(lat)
            .appendPath(LNG)
            .appendPath(lng)
            .appendPath(TIME)
            .build()
    }

    fun buildLengthSumUri(packageName: String): Uri {
        return contentUri(packageName).buildUpon()
            .appendPath(LENGTH)
            .appendPath(SUM)
            .build()
    }

    /**
     * For lat/1.5/lng/2.5 the segments are [poishapeinfo, lat, 1.5, lng, 2.5], so lat is at index
     * 2 and lng at index 4. A shorter URI throws IndexOutOfBoundsException.
     */
    fun getLat(uri: Uri): String {
        return uri.pathSegments[2]
    }

    fun getLng(uri: Uri): String {
        return uri.pathSegments[4]
    }

    fun getFilePath(uri: Uri): String? {
        return uri.getQueryParameter(FILE_PATH)
    }

    /**
     * toLong throws NumberFormatException on non-digits, though the # pattern already limits code
     * 104 to digits.
     */
    fun getTimeBefore(uri: Uri): Long {
        return uri.pathSegments[3].toLong()
    }
}
