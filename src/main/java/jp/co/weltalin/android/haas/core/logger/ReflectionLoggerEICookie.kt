/*
 * Loads a CustomLogPvRequest class by name through the context's class loader and builds one
 * instance of it with the Context. It caches that instance together with its getEICookie method.
 * getEicookie then calls the cached method on each request. Any failure, whether at load time or
 * at call time, is logged, and the caller gets an empty string.
 */
package jp.co.weltalin.android.haas.core.logger

import android.content.Context
import java.lang.reflect.Method
import jp.co.weltalin.android.haas.core.util.SdkLog

/**
 * CustomLog モジュールを使って EI Cookie を取得するクラス
 */
internal class ReflectionLoggerEICookie(context: Context) {

    /**
     * Both fields stay null if the class, its constructor or its method cannot be found during
     * init.
     */
    private var pvRequestInstance: Any? = null
    private var pvRequestGetEICookieMethod: Method? = null

    init {
        context.classLoader
            .let { loader ->
                try {
                    loader.loadClass("jp.co.weltalin.android.customlog.CustomLogPvRequest")
                        .let { customLogEventRequestClass ->
                            pvRequestInstance =
                                customLogEventRequestClass.getConstructor(Context::class.java)
                                    .newInstance(context)
                            pvRequestGetEICookieMethod =
                                customLogEventRequestClass.getMethod("getEICookie")
                        }
                } catch (t: Exception) {
                    SdkLog.debug(TAG, "error in ReflectionLoggerEICookie init", t)
                }
            }
    }

    fun getEicookie(): String {
        return try {
            // If init failed, the !! throws a NullPointerException, which the catch turns into "".
            // A null or non-String result also gives "".
            pvRequestGetEICookieMethod!!.invoke(pvRequestInstance) as? String ?: ""
        } catch (t: Exception) {
            SdkLog.error(TAG, "reflection error.", t)
            return ""
        }
    }

    companion object {
        private val TAG = "ReflectionLoggerEICookie"
    }
}
