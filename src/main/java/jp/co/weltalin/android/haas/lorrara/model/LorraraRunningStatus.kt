package jp.co.weltalin.android.haas.lorrara.model

/**
 * State of network logging as last set by HaasNetworkLogging and the send service.
 */
enum class LorraraRunningStatus {
    NOT_INITIALIZED,
    INITIALIZED,
    STARTED,
    STARTED_ONE_TIME,
    STOPPED,
    SENT,
    SEND_FAILED
}
