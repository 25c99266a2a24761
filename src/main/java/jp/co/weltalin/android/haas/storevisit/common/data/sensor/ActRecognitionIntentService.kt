/*
 * Receives activity transition results from Google Play services and stores each transition event
 * through the local activity recognition data source. Each non-null intent first puts the service
 * in the foreground with a notification. The service then extracts the ActivityTransitionResult,
 * hands every event to the repository one at a time, and leaves the foreground. The repository is
 * created in onCreate, so it exists before onHandleIntent runs on the worker thread. The companion
 * builds the request that ActRecognitionModelImpl registers, so only the transitions it lists
 * arrive here.
 */
package jp.co.weltalin.android.haas.storevisit.common.data.sensor

import android.app.IntentService
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import haas.NotificationChannelDefaults
import haas.NotificationChannelSetup
import haas.StoreVisitNotificationChannel
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasO
import jp.co.weltalin.android.haas.storevisit.R
import jp.co.weltalin.android.haas.storevisit.common.NOTIFICATION_CHANNEL_ID
import jp.co.weltalin.android.haas.storevisit.common.NOTIFICATION_ID_ACTIVITY_RECOGNITION
import jp.co.weltalin.android.haas.storevisit.common.NOTIFICATION_TEXT
import jp.co.weltalin.android.haas.storevisit.common.NOTIFICATION_TITLE
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository.LocalActRecognitionDataSource as ActRecognitionRepository

/**
 * Activity Recognition のデータを取得するIntentService.
 */
class ActRecognitionIntentService : IntentService("ActRecognitionIntentService") {
    /**
     * Set in onCreate, and onHandleIntent depends on that order, because reading it before it is
     * set throws UninitializedPropertyAccessException.
     */
    private lateinit var repository: ActRecognitionRepository
    /**
     * Computed on every access, so each handled intent registers the channel again (when hasO() is
     * true) and builds a new Notification.
     */
    private val notification: Notification
        get() {
            if (hasO()) {
                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                val channel = StoreVisitNotificationChannel.create()
                NotificationChannelSetup.configure(channel)
                NotificationChannelDefaults.applyTo(channel)
                notificationManager.createNotificationChannel(channel)
            }

            // Posted on NOTIFICATION_CHANNEL_ID with the title and text from Constants, and
            // auto-cancel dismisses it when tapped.
            return NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_baseline_store)
                .setContentTitle(NOTIFICATION_TITLE)
                .setContentText(NOTIFICATION_TEXT)
                .setAutoCancel(true)
                .build()
        }

    override fun onCreate() {
        SdkLog.debug(TAG, "onCreate.")

        super.onCreate()
        // Created after super.onCreate, with this service passed in as its Context.
        repository = ActRecognitionRepository(this)
    }

    override fun onDestroy() {
        SdkLog.debug(TAG, "onDestroy.")

        super.onDestroy()
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent returns before startForeground, so no notification is shown for it.
        intent ?: return
        // Entering the foreground before any parsing keeps the service in the foreground while the
        // events are written.
        startForeground(NOTIFICATION_ID_ACTIVITY_RECOGNITION, notification)

        SdkLog.debug(TAG, "onHandleIntent. ${ActivityTransitionResult.hasResult(intent)}")

        if (!ActivityTransitionResult.hasResult(intent)) {
            return
        }

        // extractResult can return null, and the safe calls then turn a missing result into no
        // saved events.
        val transitionResult = ActivityTransitionResult.extractResult(intent)
        transitionResult?.transitionEvents?.forEach { event ->
            SdkLog.debug(
                TAG,
                "transitionEvents. ${event.activityType}, ${event.transitionType}, ${System.currentTimeMillis()}"
            )

            // Events are stored in the order the result lists them, with one repository call for
            // each.
            saveActivityTransition(event)
        }

        // Passing true also removes the notification posted by startForeground.
        stopForeground(true)
    }

    private fun saveActivityTransition(event: ActivityTransitionEvent) {
        repository.addData(event)
    }

    companion object {
        private const val TAG = "ActRecognitionIntentService"

        /**
         * Builds seven transitions: ENTER for vehicle, bicycle, running, walking, still and
         * on-foot, plus EXIT for still, so leaving a still state is also reported.
         */
        fun buildTransitionRequest(): ActivityTransitionRequest {
            val transitions = mutableListOf<ActivityTransition>()
            transitions +=
                ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.IN_VEHICLE)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .build()
            transitions +=
                ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.ON_BICYCLE)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .build()
            transitions +=
                ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.RUNNING)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .build()
            transitions +=
                ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.WALKING)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .build()
            transitions +=
                ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.STILL)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .build()
            transitions +=
                ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.ON_FOOT)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .build()
            // This is the only EXIT transition in the request, so no other activity reports
            // leaving.
            transitions +=
                ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.STILL)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                    .build()

            return ActivityTransitionRequest(transitions)
        }
    }

}
