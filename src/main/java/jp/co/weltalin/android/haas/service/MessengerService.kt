/*
 * Runs a bound service that other apps reach through a Messenger. onBind starts a HandlerThread
 * and returns the binder of an IncomingHandler running on it, and onUnbind quits that thread. Each
 * incoming Message is first checked against the sender's uid, and a rejected sender gets
 * MSG_SIGNATURE_ERROR. Accepted requests are dispatched on what: MSG_GET_SETTING answers
 * MSG_SETTING_GOT with a Bundle of login, permission and preference values, while MSG_START_JOB
 * and MSG_STOP_JOB drive HaasJobScheduler and answer MSG_JOB_STARTED or MSG_JOB_STOPPED. Replies
 * go to each request's replyTo, and the EXTRA_ keys are the Bundle contract both sides share.
 */
package jp.co.weltalin.android.haas.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException

import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.isBackgroundLocationGranted
import jp.co.weltalin.android.haas.core.util.isCoarseLocationGranted
import jp.co.weltalin.android.haas.core.util.isFineLocationGranted
import jp.co.weltalin.android.haas.core.util.isYahooAppForUid
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.model.OptInState
import jp.co.weltalin.android.haas.util.getStringMap
import jp.co.weltalin.android.haas.util.putStringMap
import jp.co.weltalin.android.haas.util.isLoggedIn
import jp.co.weltalin.android.haas.util.isRefreshTokenExpired

private const val TAG = "MessengerService"

internal class MessengerService : Service() {

    /**
     * Created in onBind and quit in onUnbind, so incoming messages are handled on this thread
     * rather than on the main thread.
     */
    private lateinit var handlerThread: HandlerThread
    private lateinit var messenger: Messenger

    override fun onBind(intent: Intent?): IBinder? {
        // The thread is started before its looper is read on the next line, because getLooper
        // returns null for a thread that was never started.
        handlerThread = HandlerThread("MessengerHandler").apply { start() }
        val handler = IncomingHandler(this, handlerThread.looper)
        messenger = Messenger(handler)
        return messenger.binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // quit stops the looper and drops any messages still queued when the client unbinds.
        handlerThread.quit()
        return super.onUnbind(intent)
    }

    /**
     * Request codes are 1 to 3 and reply codes are 4 to 6 and 99. A client must use these same
     * values and Bundle keys for its Messages to be understood.
     */
    companion object {
        internal const val MSG_GET_SETTING = 1
        internal const val MSG_START_JOB = 2
        internal const val MSG_STOP_JOB = 3
        internal const val MSG_SETTING_GOT = 4
        internal const val MSG_JOB_STARTED = 5
        internal const val MSG_JOB_STOPPED = 6
        internal const val MSG_SIGNATURE_ERROR = 99

        internal const val EXTRA_PACKAGE_NAME = "package_name"
        internal const val EXTRA_SDK_VERSION_CODE = "sdk_version_code"
        internal const val EXTRA_IS_LOGGED_IN = "is_logged_in"
        internal const val EXTRA_LAST_SCHEDULED_TIME = "last_scheduled_time"
        internal const val EXTRA_COARSE_LOCATION_PERMISSION_GRANTED = "coarse_location_permission_granted"
        internal const val EXTRA_FINE_LOCATION_PERMISSION_GRANTED = "fine_location_permission_granted"
        internal const val EXTRA_LOCATION_PERMISSION_GRANTED = "location_permission_granted"
        internal const val EXTRA_BACKGROUND_LOCATION_PERMISSION_GRANTED = "background_location_permission_granted"
        internal const val EXTRA_LOCATION_OPTIN_NOT_GRANTED = "location_optin_not granted"
        internal const val EXTRA_HAAS_ENABLED = "haas_enabled"
        internal const val EXTRA_SV_ENABLED = "sv_enabled"
        internal const val EXTRA_SV_SEND_OPTION = "sv_send_option"
    }

    /**
     * Handles every message on the looper passed in, and keeps only the application context rather
     * than the Service it was given.
     */
    internal class IncomingHandler(
        context: Context,
        looper: Looper
    ) : Handler(looper) {

        private val applicationContext: Context = context.applicationContext


        /**
         * A DeadObjectException means the client process is gone and is only logged at debug
         * level, while other RemoteExceptions are logged as warnings. Neither is rethrown, so a
         * failed reply never ends handleMessage with an exception.
         */
        private fun sendReplyMessage(msg: Message, reply: Message) {
            try {
                msg.replyTo.send(reply)
            } catch (e: DeadObjectException) {
                SdkLog.debug(TAG, e.toString())
            } catch (e: RemoteException) {
                SdkLog.warn(TAG, "schedule error.", e)
            }
        }

        override fun handleMessage(msg: Message) {
            // msg.sendingUid identifies the calling app, and every request code must pass this
            // check before any state is read or any job is scheduled.
            if (!isYahooAppForUid(applicationContext, msg.sendingUid)) {
                SdkLog.info(TAG, "handleMessage error.")
                val reply = Message.obtain(null, MSG_SIGNATURE_ERROR)
                sendReplyMessage(msg, reply)
                return
            }

            val sdkPreferences = SdkPreferences(applicationContext)
            when (msg.what) {
                MSG_GET_SETTING -> {
                    // Reads as logged in only when a login exists and its refresh token has not
                    // expired, so a logged-in user with an expired token reports false.
                    val isLoggedIn = (isLoggedIn(applicationContext) && !isRefreshTokenExpired(applicationContext))
                    val coarseLocationPermissionGranted = isCoarseLocationGranted(applicationContext)
                    val fineLocationPermissionGranted = isFineLocationGranted(applicationContext)
                    // Either grant is enough: coarse true with fine false gives true.
                    val locationPermissionGranted = (coarseLocationPermissionGranted || fineLocationPermissionGranted)
                    val backgroundLocationPermissionGranted = isBackgroundLocationGranted(applicationContext)

                    val reply = Message.obtain(null, MSG_SETTING_GOT)
                    val replyData = Bundle().apply {
                        putString(EXTRA_PACKAGE_NAME, applicationContext.packageName)
                        putLong(
                            EXTRA_SDK_VERSION_CODE,
                            2L
                        )

                        putBoolean(EXTRA_IS_LOGGED_IN, isLoggedIn)
                        putBoolean(EXTRA_COARSE_LOCATION_PERMISSION_GRANTED, coarseLocationPermissionGranted)
                        putBoolean(EXTRA_FINE_LOCATION_PERMISSION_GRANTED, fineLocationPermissionGranted)
                        putBoolean(EXTRA_LOCATION_PERMISSION_GRANTED, locationPermissionGranted)
                        putBoolean(EXTRA_BACKGROUND_LOCATION_PERMISSION_GRANTED, backgroundLocationPermissionGranted)
                        // True only when the opt-in state equals OptInState.DISABLED, and any
                        // other state is reported as false.
                        putBoolean(EXTRA_LOCATION_OPTIN_NOT_GRANTED, sdkPreferences.isOptInEnabled == OptInState.DISABLED)

                        // These flags are sent as Ints, and MSG_START_JOB reads the same keys back
                        // as Ints.
                        putInt(EXTRA_HAAS_ENABLED, sdkPreferences.isHaasEnabled)
                        putInt(EXTRA_SV_ENABLED, sdkPreferences.isStoreVisitEnabled)
                        putStringMap(EXTRA_SV_SEND_OPTION, sdkPreferences.storeVisitSendOption)

                        putLong(EXTRA_LAST_SCHEDULED_TIME, sdkPreferences.lastScheduledTime)
                    }
                    reply.data = replyData

                    sendReplyMessage(msg, reply)
                }
                // Runs only when the request carries a Bundle. With null data, nothing is
                // scheduled and no MSG_JOB_STARTED reply is sent.
                MSG_START_JOB -> msg.data?.let {
                    val options = HaasJobScheduler.LaunchOptions().apply {
                        // Bundle.getInt returns 0 for a missing key, and the send-option map is
                        // read with emptyMap() as its default.
                        haasEnabled = it.getInt(EXTRA_HAAS_ENABLED).toInt()
                        storeVisitEnabled = it.getInt(EXTRA_SV_ENABLED).toInt()
                        storeVisitSendOptions =
                            it.getStringMap(EXTRA_SV_SEND_OPTION, emptyMap())
                    }
                    // The reply is sent only after scheduleInternal returns, so MSG_JOB_STARTED
                    // follows the scheduling call.
                    HaasJobScheduler.getInstance(applicationContext).scheduleInternal(options)
                    val reply = Message.obtain(null, MSG_JOB_STARTED)
                    sendReplyMessage(msg, reply)
                }
                MSG_STOP_JOB -> {
                    // As with starting, MSG_JOB_STOPPED is sent only after cancelInternal returns.
                    HaasJobScheduler.getInstance(applicationContext).cancelInternal()
                    val reply = Message.obtain(null, MSG_JOB_STOPPED)
                    sendReplyMessage(msg, reply)
                }
                else -> super.handleMessage(msg)
            }
        }
    }
}
