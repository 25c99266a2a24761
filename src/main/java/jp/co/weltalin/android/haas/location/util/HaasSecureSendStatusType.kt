/*
 * Defines four status events for the secure endpoint send, each storing a fixed string that starts
 * with HaasSecureSend.
 */
package jp.co.weltalin.android.haas.location.util

// HaasSecureSend
enum class HaasSecureSendStatusType(val value: String) {
    // セキュアなエンドポイントへ送信
    EventStarted("HaasSecureSendEventStarted"),
    EventFinished("HaasSecureSendEventFinished"),
    EventSent("HaasSecureSendEventSent"),
    DataEmpty("HaasSecureSendDataEmpty")
}
