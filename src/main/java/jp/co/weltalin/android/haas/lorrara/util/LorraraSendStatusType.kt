package jp.co.weltalin.android.haas.lorrara.util

/**
 * Results of sending one network-logging record; the values are the status names given to
 * listeners.
 */
enum class LorraraSendStatusType(val value: String) {
    FinishedNetwork("LorraraFinishedNetwork"),
    FinishedThroughput("LorraraFinishedThroughput"),
    FinishedUnknown("LorraraFinishedUnknown"),
    FailedUltLog("LorraraFailedUltLog")
}
