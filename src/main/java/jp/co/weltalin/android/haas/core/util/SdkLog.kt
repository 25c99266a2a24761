/*
 * A logging facade whose methods write nothing. debug has an empty body, and info, warn and error
 * only format a tag string and discard it. The LOG_ constants are shared message texts for callers
 * to pass as msg.
 */
package jp.co.weltalin.android.haas.core.util

/**
 * SDKのログを出力するクラス
 */
object SdkLog {
    /**
     * With an isCurrent() result X and the tag Net, this formats to {HAAS}X[Net].
     */
    private const val LOG_FORMAT = "{HAAS}%s[%s]"
    const val LOG_REFLECTION_ERROR = "reflection error."
    const val LOG_DELETE_DB_FAILED = "deleted database failed."
    const val LOG_DB_ERROR = "db error."
    const val LOG_CANCELLATION = "cancellation."
    const val LOG_CLOSED_SEND_CHANNEL = "closed send channel."
    const val LOG_SCHEDULE_ERROR = "schedule error."
    const val LOG_REQUEST_FAILED = "request failed."
    const val LOG_ENCODER_ERROR = "encoder error."
    const val LOG_SENSOR_ERROR = "sensor error."
    const val LOG_LAUNCH_FAILED = "launch failed."

    /**
     * Every level ignores both msg and t.
     */
    fun debug(tag: String, msg: String, t: Throwable? = null) {
        // デバッグログは出力しない
    }

    fun info(tag: String, msg: String, t: Throwable? = null) {
        // タグの整形のみ行い、出力はしない
        String.format(LOG_FORMAT, isCurrent(), tag)
    }

    fun warn(tag: String, msg: String, t: Throwable? = null) {
        // タグの整形のみ行い、出力はしない
        String.format(LOG_FORMAT, isCurrent(), tag)
    }

    fun error(tag: String, msg: String, t: Throwable? = null) {
        // タグの整形のみ行い、出力はしない
        String.format(LOG_FORMAT, isCurrent(), tag)
    }

    private fun isCurrent(): String {
        return ""
    }
}
