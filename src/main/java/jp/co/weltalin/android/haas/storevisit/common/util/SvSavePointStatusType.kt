/*
 * Lists save-point status events, each with a fixed string value; for example, EventLimit maps to
 * SvSavePointLimit.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

enum class SvSavePointStatusType(val value: String) {
    EventStarted("SvSavePointEventStarted"),
    EventFinished("SvSavePointEventFinished"),
    EventSaved("SvSavePointEventSaved"),
    EventLimit("SvSavePointLimit"),
    LocationDisabled("SvSavePointDisabled"),
}
