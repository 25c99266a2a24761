/*
 * Receives the end of the geocoder download and picks an area code for
 * CurrentLocationProcess.handleJis. It then resumes the coroutine suspended in
 * fetchJisForLocation. Both callbacks fall back to the area nearest lat and lng, and both end by
 * resuming the continuation, whatever the download's outcome.
 */
package haas

import haas.CurrentLocationProcess.Companion.resumeIfActive
import kotlinx.coroutines.CancellableContinuation

/**
 * Ends CurrentLocationProcess.fetchJisForLocation's reverse-geocoder lookup: the area of the
 * geocoder's code, or else the area nearest the fix (as the area screen does), is handled as the
 * current one; a code that resolves is kept with its geohash for the next fix in the same cell.
 */
class ReverseGeocoderListener(
    val process: CurrentLocationProcess,
    val lat: Double,
    val lng: Double,
    val continuation: CancellableContinuation<Unit>,
    val geoHash: String
) : AreaLoadListenerHolder.DownloadListener {

    override fun onComplete() {
        val jis = process.geoRequest?.jis
        val area = EmgDataAccess.findArea(jis)
        if (area != null) {
            // The geohash and its code are saved only when the code resolves to a known area, so
            // an unknown code is never stored for reuse.
            val prefs = process.repository.localDataSource.target
            prefs.putString("last_get_geo_hash", geoHash)
            prefs.putString("last_get_geo_hash_jis", jis)
            // The found area's jis is passed on, not the raw code read from the request.
            process.handleJis(area.jis)
        } else {
            // findNearestArea may give null, and then handleJis receives null.
            process.handleJis(CommonUtils2.findNearestArea(lat, lng)?.jis)
        }
        continuation.resumeIfActive()
    }

    override fun onError(resultCode: Int, httpStatus: Int) {
        // resultCode and httpStatus are not read, so every failure takes the same nearest-area
        // path.
        process.handleJis(CommonUtils2.findNearestArea(lat, lng)?.jis)
        continuation.resumeIfActive()
    }
}
