/*
 * Looks up the CustomLogger singleton and its getUserAgent method once, by reflection, when the
 * object is built. getUserAgent then calls that method on every request. A missing class or a
 * failing call is logged, and getUserAgent returns null instead of throwing.
 */
package jp.co.weltalin.android.haas.core.logger

import android.content.Context
import java.lang.reflect.Method
import jp.co.weltalin.android.haas.core.util.SdkLog

internal class ReflectionLoggerUserAgent(context: Context) {

    private var loggerInstance: Any? = null
    private var methodGetUserAgent: Method? = null

    init {
        context.classLoader
            .let { loader ->
                try {
                    loader.loadClass("jp.co.weltalin.android.customlog.CustomLogger")
                        .let { loggerClass ->
                            loggerInstance = loggerClass.getMethod("getInstance").invoke(null)
                            methodGetUserAgent = loggerClass.getMethod("getUserAgent")
                        }
                } catch (t: Exception) {
                    SdkLog.debug(TAG, "error in ReflectionLoggerUserAgent init", t)
                }
            }
    }

    fun getUserAgent(): String? {
        return try {
            // The hard cast throws on a null or non-String result. The catch handles that, and a
            // null method left by a failed init, by returning null.
            methodGetUserAgent!!.invoke(loggerInstance) as String
        } catch (t: Exception) {
            SdkLog.error(TAG, "reflection error.", t)
            null
        }
    }

    companion object {
        private val TAG = "ReflectionLoggerUserAgent"
    }
}
