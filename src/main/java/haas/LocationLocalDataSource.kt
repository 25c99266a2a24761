/*
 * Reads two keys straight from target's preferences and writes current_jis through
 * target.putString; LocationRepository treats the empty default of the geohash as no fix.
 */
package haas

/**
 * The current-location area's local store: the "location" preferences ([target]) where the area
 * store reads "current_jis" and the registration keeps the registered area code. These are the
 * location members of the R8-merged AppServiceHolder, which does not build.
 */
class LocationLocalDataSource(@JvmField val target: PrefStore) {
    /** Empty when no geohash was stored. */
    fun getLastGeoHash(): String? = target.preferences.getString("last_get_geo_hash", "")

    fun saveCurrentJis(currentJis: String) {
        target.putString("current_jis", currentJis)
    }

    /** The area code last registered with the push server; empty when none. */
    fun getRegisteredJis(): String? =
        target.preferences.getString("PREFERENCE_LOCATION_REGISTER_SUCCESS_JIS", "")
}
