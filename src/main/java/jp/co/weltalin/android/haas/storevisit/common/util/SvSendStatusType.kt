/*
 * Maps each send-status case to a fixed string, read through value, for example EventLimit to
 * SvSendLimit.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

enum class SvSendStatusType(val value: String) {
    EventStarted("SvSendEventStarted"),
    EventFinished("SvSendEventFinished"),
    EventSent("SvSendEventSent"),
    EventError("SvSendEventError"),
    EventLimit("SvSendLimit"),
    DataEmpty("SvSendDataEmpty"),
    DataNoGroup("SvSendDataNoGroup")
}
