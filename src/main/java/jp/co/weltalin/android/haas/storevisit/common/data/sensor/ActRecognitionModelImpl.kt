/*
 * Starts and stops activity transition updates from Google Play services, which are delivered as
 * intents to ActRecognitionIntentService. registerReceiver sends the request built by the
 * service's companion. unregisterReceiver removes updates for the same PendingIntent, so both
 * calls must produce matching intents.
 */
package jp.co.weltalin.android.haas.storevisit.common.data.sensor

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.ActivityRecognition
import haas.NotificationHelper
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasO
import jp.co.weltalin.android.haas.storevisit.common.REQUEST_CODE_ACTIVITY_TRANSITION

internal class ActRecognitionModelImpl(private val context: Context) : ActRecognitionModel {
    /**
     * Rebuilt on each access, and register and unregister each read it once, both pointing at the
     * same service class.
     */
    private val pendingIntent: PendingIntent
        get() {
            val intent = Intent(context, ActRecognitionIntentService::class.java)
            if (hasO()) {
                // When hasO() is true, the PendingIntent comes from NotificationHelper instead of
                // PendingIntent.getService.
                return NotificationHelper.createServicePendingIntent(context, intent)
            }

            // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with this request code and
            // replaces its extras.
            return PendingIntent.getService(
                context,
                REQUEST_CODE_ACTIVITY_TRANSITION,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

    override fun registerReceiver() {
        val client = ActivityRecognition.getClient(context)
        val request = ActRecognitionIntentService.buildTransitionRequest()
        val transitionPendingIntent = pendingIntent
        // The call is asynchronous; success or failure is only logged, and nothing is retried or
        // returned to the caller.
        client.requestActivityTransitionUpdates(request, transitionPendingIntent)
            .addOnSuccessListener {
                SdkLog.debug(TAG, "requestActivityTransitionUpdates success.")
            }
            .addOnFailureListener {
                SdkLog.debug(TAG, "requestActivityTransitionUpdates failure.")
            }
    }

    override fun unregisterReceiver() {
        val client = ActivityRecognition.getClient(context)
        val transitionPendingIntent = pendingIntent
        client.removeActivityTransitionUpdates(transitionPendingIntent)
            .addOnSuccessListener {
                SdkLog.debug(TAG, "removeActivityTransitionUpdates success.")
            }
            .addOnFailureListener {
                SdkLog.debug(TAG, "removeActivityTransitionUpdates failure.")
            }
    }

    companion object {
        private const val TAG = "ActRecognitionModel"
    }

}
