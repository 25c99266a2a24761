/*
 * Each page's address is rebuilt from baseUrl on every call, so changing baseUrl changes every
 * later buildUrl and matches result.
 */
package haas

import android.net.Uri
import jp.co.weltalin.android.emg.timeline.TimeLineQueryName

/**
 * The timeline front end's pages that the app opens or recognises. The front end's address is in
 * no file: [baseUrl] is a setting (empty by default), and each page lies under it at [path].
 */
enum class TimeLineTab(@JvmField val path: String) {
    TOP("top"),
    DEMO("demo"),
    RISK_EDIT("setting/risk"),
    TIMING_EDIT("setting/timing");

    /** The page's address with the given query parameters. */
    fun buildUrl(params: List<TimeLineQueryName<*>>): String {
        // trimEnd leaves exactly one slash before the path, so a base of "x/" or "x" with TOP both
        // give "x/top", and an empty base gives "/top".
        val builder = Uri.parse(baseUrl.trimEnd('/') + "/" + path).buildUpon()
        for (param in params) {
            // The parameter's first part becomes the name and its second is written with toString,
            // and Uri.Builder encodes both.
            builder.appendQueryParameter(param.first, param.second.toString())
        }
        return builder.build().toString()
    }

    /** Whether [url] is this page, whatever its query. */
    fun matches(url: String?): Boolean {
        if (url == null) return false
        // Both sides lose the query and any trailing slash before an exact, case-sensitive
        // comparison, so "x/top/?a=1" matches TOP when the base is "x".
        return url.substringBefore('?').trimEnd('/') == buildUrl(emptyList()).substringBefore('?').trimEnd('/')
    }

    /** The alert category that a timeline page opens on, as its query parameter. */
    enum class Category(@JvmField val param: Pair2<String, String>) {
        FLOOD(Pair2("category", "flood")),
        EARTH_QUAKE_OR_TSUNAMI(Pair2("category", "earthquake_tsunami"))
    }

    companion object {
        /** The timeline front end's address (a setting; empty by default). */
        @JvmStatic
        var baseUrl: String = ""
    }
}
