/*
 * Plain holders for the parsed badge answer; each badge carries only its display interval.
 */
package jp.co.weltalin.android.emg.data.model

/** The navigation badge API's answer: the badges, each shown for [Badge.intervalHours] hours. */
data class NavigationBadgeResponse(
    val badges: List<Badge>,
) {
    data class Badge(
        val intervalHours: Int,
    )
}
