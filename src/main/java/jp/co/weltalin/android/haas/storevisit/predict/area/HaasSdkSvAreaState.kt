package jp.co.weltalin.android.haas.storevisit.predict.area

import jp.co.weltalin.android.haas.storevisit.predict.area.model.AreaLog

/**
 * Hands area prediction logs to an optional listener (the SDK's debug screen sets one).
 */
class HaasSdkSvAreaState(private val listener: HaasSdkSvAreaListener?) {

    fun log(log: AreaLog) {
        listener?.onLog(log)
    }

    interface HaasSdkSvAreaListener {
        fun onLog(log: AreaLog)
    }
}
