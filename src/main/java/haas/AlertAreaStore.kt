/*
 * Finds the registered areas that hold a code and, of those, the ones with stored events under the
 * national code.
 */
package haas

import android.content.Context

/**
 * The user's registered areas (AreaStore) and those of them that hold received alerts (the events
 * stored for them in EmgDataAccess), for the disaster map's nationwide badge.
 */
class AlertAreaStore private constructor() {

    /** The registered areas' codes, by their slot; empty slots are left out. */
    fun loadAreas(context: Context): Map<Int, String> =
        AreaStore.loadAreaList(context).withIndex()
            .filter { !it.value.jis.isNullOrEmpty() }
            .associate { it.index to it.value.jis }

    /** The codes of the registered areas that hold received alerts; empty before the app's start set the context. */
    fun areaCodes(): List<String> {
        val context = SettingsSource.context ?: return emptyList()
        val national = AreaStore.getNationalCode(context)
        // Example: slots 0 and 2 hold A and B and only B has events, so the result is [B]; codes
        // keep slot order.
        return loadAreas(context).values.filter { EmgDataAccess.loadEvents(national, it).isNotEmpty() }
    }

    companion object {
        @JvmField
        val instance = AlertAreaStore()
    }
}
