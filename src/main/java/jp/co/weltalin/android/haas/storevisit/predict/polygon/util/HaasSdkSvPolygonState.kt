/*
 * Forwards each polygon log to the listener given at construction; with a null listener log does
 * nothing, so callers need no check.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.util

import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PolygonLog

/**
 * Hands polygon prediction logs to an optional listener (the SDK's debug screen sets one).
 */
internal class HaasSdkSvPolygonState(private val listener: HaasSdkSvPolygonListener?) {

    fun log(log: PolygonLog) {
        listener?.onLog(log)
    }

    interface HaasSdkSvPolygonListener {
        fun onLog(log: PolygonLog)
    }
}
