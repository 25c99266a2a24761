/*
 * Defines two status values whose value strings start with HaasUserBasicInfo; changeStatus
 * forwards them to the listener.
 */
package jp.co.weltalin.android.haas.location.util

// HaasUserBasicInfoの取得ステータス
enum class HaasUserBasicInfoStatusType(val value: String) {
    EventStarted("HaasUserBasicInfoStarted"),
    EventCompleted("HaasUserBasicInfoCompleted")
}
