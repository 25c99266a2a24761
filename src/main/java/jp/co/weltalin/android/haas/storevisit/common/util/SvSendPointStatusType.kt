/*
 * Lists send-point status events, each with a fixed string value: start, finish, sent, error,
 * limit and two no-data cases.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

enum class SvSendPointStatusType(val value: String) {
    EventStarted("SvSendEventStarted"),
    EventFinished("SvSendEventFinished"),
    EventSent("SvSendEventSent"),

    EventError("SvSendEventError"),

    EventLimit("SvSendLimit"),

    DataEmpty("SvSendDataEmpty"),
    DataNoGroup("SvSendDataNoGroup"),
}
