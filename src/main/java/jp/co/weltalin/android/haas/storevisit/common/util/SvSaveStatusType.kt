/*
 * Gives each save-status case a fixed string identifier, read through its value property.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

enum class SvSaveStatusType(val value: String) {
    EventStarted("SvSaveEventStarted"),
    EventFinished("SvSaveEventFinished"),
    EventSaved("SvSaveEventSaved"),
    EventLimit("SvSaveLimit"),
    LocationDisabled("SvSaveLocationDisabled")
}
