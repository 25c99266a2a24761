/*
 * Forwards polygon log entries to an optional listener.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.util

import jp.co.weltalin.android.haas.storevisit.polygon.model.PolygonLog

class HaasSdkSvPolygonState(private val listener: HaasSdkSvPolygonListener?) {


    fun log(log: PolygonLog) {
        // With a null listener, the log entry is silently dropped.
        listener?.onLog(log)
    }


    interface HaasSdkSvPolygonListener {

        fun onLog(log: PolygonLog)
    }
}
