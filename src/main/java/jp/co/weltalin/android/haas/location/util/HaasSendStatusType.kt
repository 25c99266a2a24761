/*
 * Defines eight status events for sending, each holding a fixed string that starts with HaasSend;
 * changeStatus in HaasSdkHaasState forwards them to the listener.
 */
package jp.co.weltalin.android.haas.location.util

// HaasSend
enum class HaasSendStatusType(val value: String) {
    EventStarted("HaasSendEventStarted"),
    EventFinished("HaasSendEventFinished"),
    EventSent("HaasSendEventSent"),
    NotLoggedIn("HaasSendNotLoggedIn"),
    InvalidSpaceId("HaasSendInvalidSpaceId"),
    SSensNotStart("HaasSendSSensNotStart"),
    DataEmpty("HaasSendDataEmpty"),
    EventLimit("HaasSendLimit")
}
