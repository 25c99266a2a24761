/*
 * Resolves a CustomLogger singleton and a CustomLogSender class by name through reflection. It
 * creates one sender from the Context, an empty string and the logger's app hierarchy id, then
 * caches the sender's logEvent(String, HashMap) method. doEventBeacon passes each event through
 * that cached method. Failures during setup or sending are only logged and never thrown to the
 * caller.
 */
package jp.co.weltalin.android.haas.core.logger

import android.content.Context
import java.lang.reflect.Method
import java.util.HashMap
import jp.co.weltalin.android.haas.core.util.SdkLog

/**
 * CustomLog モジュールを使ってイベントをロギングするクラス
 */
internal class ReflectionLoggerEvent(context: Context) {

    private var logSenderInstance: Any? = null
    private var methodLogEvent: Method? = null

    init {
        context.classLoader
            .let { loader ->
                try {
                    // Only used to read the hierarchy id that goes into the sender constructor;
                    // the logger is not kept after init.
                    var loggerInstance: Any?
                    loader.loadClass("jp.co.weltalin.android.customlog.CustomLogger")
                        .let { loggerClass ->
                            loggerInstance = loggerClass.getMethod("getInstance").invoke(null)
                            val hierarchyMethod = loggerClass.getMethod("getAppHierarchyId")

                            // The sender class is looked up only after the logger lookups succeed.
                            // If any step throws, the rest of the block is skipped and both fields
                            // stay null.
                            loader.loadClass("jp.co.weltalin.android.customlog.CustomLogSender")
                                .let { eventRequestClass ->
                                    logSenderInstance =
                                        eventRequestClass.getConstructor(
                                            Context::class.java,
                                            String::class.java,
                                            String::class.java
                                        )
                                            .newInstance(context, "", hierarchyMethod?.invoke(loggerInstance))
                                    // getMethod matches the declared parameter types exactly, so
                                    // the target must declare a HashMap parameter, which is why
                                    // doEventBeacon takes a HashMap.
                                    methodLogEvent = eventRequestClass.getMethod(
                                        "logEvent",
                                        String::class.java,
                                        HashMap::class.java
                                    )
                                }
                        }
                } catch (t: Exception) {
                    SdkLog.debug(TAG, "error in ReflectionLoggerEvent init", t)
                }
            }
    }

    /**
     * EventBeaconを発行する
     *
     * @param eventName イベント名
     * @param params パラメータ
     */
    fun doEventBeacon(eventName: String, params: HashMap<String, String?>) {
        try {
            // When init failed, methodLogEvent is null and the !! throws. The catch logs it, so
            // the event is dropped without reaching the caller.
            methodLogEvent!!.invoke(logSenderInstance, eventName, params)
        } catch (t: Exception) {
            SdkLog.error(TAG, "reflection error.", t)
        }
    }

    companion object {
        private val TAG = "ReflectionLoggerEvent"
    }
}
