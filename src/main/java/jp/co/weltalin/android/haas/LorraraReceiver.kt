/*
 * Receives a broadcast, logs it and hands its intent to LorraraSendJobIntentService.enqueueWork.
 */
package jp.co.weltalin.android.haas

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.service.LorraraSendJobIntentService

class LorraraReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        SdkLog.debug(TAG, "onReceive")

        // extrasがない場合は何もしない
        intent.extras ?: return
        // The intent is passed on unchanged, extras included, together with the receiving context.
        LorraraSendJobIntentService.enqueueWork(context, intent)
    }

    companion object {
        private const val TAG = "LorraraReceiver"
    }
}
