/*
 * Defines five save-process status events, each holding a fixed string in value that starts with
 * HaasSave.
 */
package jp.co.weltalin.android.haas.location.util

// HaasSave
enum class HaasSaveStatusType(val value: String) {
    EventStarted("HaasSaveEventStarted"),
    EventFinished("HaasSaveEventFinished"),
    EventSaved("HaasSaveEventSaved"),
    LocationDisabled("HaasSaveLocationDisabled"),
    EventLimit("HaasSaveLimit")
}
