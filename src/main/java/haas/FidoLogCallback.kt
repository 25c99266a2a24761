/*
 * Keeps the log and the kind only to write them into one debug line when the connection reports it
 * has finished.
 */
package haas

import jp.co.weltalin.yconnect.data.storage.FidoLogList

/**
 * Told when the updated FIDO log has been handed on to the other apps (SharedDataSender):
 * writes which log was shared, under the sender's number for this kind of send (3: FIDO log).
 */
class FidoLogCallback(private val fidoLog: FidoLogList.FidoLog, private val kind: Int) : ConnectionCallback {
    override fun onFinished() {
        AppLog.debug("SharedDataSender", "shared data sent ($kind): $fidoLog")
    }
}
