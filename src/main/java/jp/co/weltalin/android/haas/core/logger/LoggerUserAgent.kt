/*
 * Reads CustomLogger's user agent once, when each instance is constructed, and holds it unchanged.
 */
package jp.co.weltalin.android.haas.core.logger

import jp.co.weltalin.android.customlog.CustomLogger

internal class LoggerUserAgent {
    companion object {
        private val TAG = LoggerUserAgent::class.java.simpleName
    }

    val userAgent: String = CustomLogger.getInstance().userAgent
}
