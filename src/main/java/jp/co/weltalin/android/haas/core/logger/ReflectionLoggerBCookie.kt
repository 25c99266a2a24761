/*
 * Loads a page-view request class from a logging library at runtime through the app's class loader
 * and reads a cookie string from it. The constructor first tries the first class with its
 * getEICookie method. Only if the instance or the method is still missing does it fall back to the
 * second class with getBcookie. getBcookie later invokes whichever method was found.
 */
package jp.co.weltalin.android.haas.core.logger

import android.content.Context
import java.lang.reflect.Method
import jp.co.weltalin.android.haas.core.util.SdkLog

/**
 * ログ SDK の PvRequest をリフレクションでラップし、B cookie を取得するクラスです。
 */
internal class ReflectionLoggerBCookie(context: Context) {
    /**
     * Both fields stay null if neither class can be loaded and built, and getBcookie relies on
     * that.
     */
    private var pvRequestInstance: Any? = null
    private var pvRequestGetEICookieMethod: Method? = null

    init {
        val classLoader = context.classLoader
        try {
            val clazz = classLoader.loadClass("jp.co.weltalin.android.customlog.CustomLogPvRequest")
            pvRequestInstance = clazz.getConstructor(Context::class.java).newInstance(context)
            pvRequestGetEICookieMethod = clazz.getMethod("getEICookie")
        } catch (e: Exception) {
            SdkLog.debug(TAG, "error in ReflectionLoggerBCookie init", e)
        }

        // The first attempt can fail partway, for example when the constructor succeeds but
        // getEICookie is missing. So both fields are checked here and then overwritten together.
        if (pvRequestInstance == null || pvRequestGetEICookieMethod == null) {
            try {
                val pvRequestClass =
                    classLoader.loadClass("jp.co.weltalin.android.yssens.YSSensPvRequest")
                pvRequestInstance = pvRequestClass.getConstructor(Context::class.java).newInstance(context)
                pvRequestGetEICookieMethod = pvRequestClass.getMethod("getBcookie")
            } catch (e: Exception) {
                SdkLog.debug(TAG, "error in ReflectionLoggerBCookie init", e)
            }
        }
    }

    fun getBcookie(): String {
        return try {
            // A null method makes the !! throw, which the catch turns into an empty string; a
            // result that is not a String also gives an empty string.
            pvRequestGetEICookieMethod!!.invoke(pvRequestInstance) as? String ?: ""
        } catch (e: Exception) {
            SdkLog.error(TAG, "reflection error.", e)
            ""
        }
    }

    companion object {
        private const val TAG = "ReflectionLoggerBCookie"
    }
}
