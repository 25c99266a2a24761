/*
 * Keeps memory and preferences side by side: sites is an in-memory list that starts empty with
 * each instance, while the flag lives in the PreferenceStore built from the context.
 */
package haas

import android.content.Context

/**
 * The registered sites last loaded (the delete confirmation looks a site up here first) and the
 * stored flag whether any site is registered ("IS_REGISTERED"; the preference file's name is in no
 * file).
 */
class RegisteredEvacuationSiteLocalDataSource(context: Context) {
    @JvmField
    var sites: List<UserReport2> = emptyList()

    @JvmField
    val preferences = PreferenceStore(context, "registered_evacuation_site")
}
