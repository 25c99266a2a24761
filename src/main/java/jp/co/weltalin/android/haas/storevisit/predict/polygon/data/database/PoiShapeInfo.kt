package jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database

import android.net.Uri

object PoiShapeInfo {

    private const val PATH = "poishapeinfo"

    /**
     * insert case
     * @param packageName String
     * @return content://[packageName].provider.DatabaseProvider/poishapeinfo
     */
    fun contentUri(packageName: String): Uri =
        DatabaseProvider.baseContentUri(packageName)
            .buildUpon()
            .appendPath(PATH)
            .build()

    const val LAT = "lat"
    const val LNG = "lng"
    private const val TIME = "time"
    /**
     * Index 2 because the path is poishapeinfo/lat/{lat}/lng/{lng}; a shorter path throws
     * IndexOutOfBounds.
     */
    fun getLat(uri: Uri): String = uri.pathSegments[2]
    fun getLng(uri: Uri): String = uri.pathSegments[4]
    /**
     * For poishapeinfo/updateTime/filter/{n}, index 3 is n; the "#" pattern guarantees it is
     * numeric, though an overlong value can still overflow toLong.
     */
    fun getTimeBefore(uri: Uri): Long = uri.pathSegments[3].toLong()

    /**
     * select * case
     * @param packageName String
     * @param lat String
     * @param lng String
     * @return content://[packageName].provider.DatabaseProvider/poishapeinfo/lat/[lat]/lng/[lng]
     */
    fun buildUri(packageName: String, lat: String, lng: String): Uri =
        contentUri(packageName)
            .buildUpon()
            .appendPath(LAT).appendPath(lat)
            .appendPath(LNG).appendPath(lng)
            .build()

    /**
     * select time case
     * @param packageName String
     * @param lat String
     * @param lng String
     * @return content://[packageName].provider.DatabaseProvider/poishapeinfo/lat/[lat]/lng/[lng]/time
     */
    fun buildGetTimeUri(packageName: String, lat: String, lng: String): Uri =
        contentUri(packageName)
            .buildUpon()
            .appendPath(LAT).appendPath(lat)
            .appendPath(LNG).appendPath(lng)
            .appendPath(TIME)
            .build()

    private const val SUM = "sum"

    /**
     * Builds poishapeinfo/length/sum, which matches PATH_POLYGON_LENGTH_SUM in the provider.
     */
    fun buildLengthSumUri(packageName: String): Uri =
        contentUri(packageName)
            .buildUpon()
            .appendPath(LENGTH)
            .appendPath(SUM)
            .build()

    /**
     * select filePath case
     * @param packageName String
     * @param lat String
     * @param lng String
     * @return content://[packageName].provider.DatabaseProvider/poishapeinfo/lat/[lat]/lng/[lng]/path
     */
    fun buildGetPathUri(packageName: String, lat: String, lng: String): Uri =
        contentUri(packageName)
            .buildUpon()
            .appendPath(LAT).appendPath(lat)
            .appendPath(LNG).appendPath(lng)
            .appendPath(FILE_PATH)
            .build()

    /**
     * open file case
     * @param packageName String
     * @param path String
     * @return content://[packageName].provider.DatabaseProvider/poishapeinfo?path=[path]
     */
    fun buildFileUri(packageName: String, path: String): Uri =
        contentUri(packageName).buildUpon().appendQueryParameter(FILE_PATH, path).build()

    /**
     * Null when the query parameter is absent, and openFile then returns null.
     */
    fun getFilePath(uri: Uri): String? = uri.getQueryParameter(FILE_PATH)

    /**
     * select entries updated before [timeBefore]
     * @param packageName String
     * @param timeBefore Long
     * @return content://[packageName].provider.DatabaseProvider/poishapeinfo/updateTime/filter/[timeBefore]
     */
    private const val FILTER = "filter"
    /**
     * Overload of buildUri; the Long argument selects the time-filter form.
     */
    fun buildUri(packageName: String, timeBefore: Long): Uri =
        contentUri(packageName)
            .buildUpon()
            .appendPath(UPDATE_TIME)
            .appendPath(FILTER)
            .appendPath(timeBefore.toString())
            .build()

    // map key string
    const val FILE_PATH = "path"
    /**
     * These key strings must match the poishapeinfo column names used in the DAO queries.
     */
    const val LENGTH = "length"
    const val UPDATE_TIME = "updateTime"
    const val LAST_MODIFIED = "lastModified"
}
