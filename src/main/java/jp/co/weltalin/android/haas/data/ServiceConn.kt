/*
 * Bridges this process to a bound remote service through a pair of Messengers and turns the
 * service's asynchronous replies into suspending calls. On connect it keeps the service Messenger
 * and at once sends request 1. startJob and stopJob send requests 2 and 3 and then wait on a job
 * channel, while getAppStatus waits on a status channel. ReplyHandler receives every reply on the
 * replyTo Messenger and routes it into one of the two unbounded channels. close ends both
 * channels, after which a receive with nothing buffered throws.
 */
package jp.co.weltalin.android.haas.data

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import java.lang.ref.WeakReference
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.model.AppStatus
import jp.co.weltalin.android.haas.util.getStringMap
import jp.co.weltalin.android.haas.util.putStringMap
import kotlinx.coroutines.channels.Channel

internal class ServiceConn : ServiceConnection {
    companion object {
        private const val TAG = "ServiceConn"
    }

    /**
     * Unbounded, so trySend from the handler never blocks or drops while the channel is open; a
     * status nobody is waiting for stays buffered and goes to the next getAppStatus call.
     */
    private val channelForAppStatus = Channel<AppStatus?>(Channel.UNLIMITED)
    /**
     * Holds one Unit per job reply; a leftover Unit, for example from an unknown reply, completes
     * the next startJob or stopJob right away.
     */
    private val channelForJob = Channel<Unit>(Channel.UNLIMITED)
    /**
     * Lazy, so the Handler is created on first use and tied to the Looper of the thread that first
     * sends a message; the handler keeps only a weak reference, so this Messenger does not keep
     * the connection alive.
     */
    private val replyTo by lazy {
        Messenger(ReplyHandler(WeakReference(this)))
    }
    /**
     * Null until onServiceConnected; while null, sendMessage sends nothing.
     */
    private var messenger: Messenger? = null
    private var componentName: ComponentName? = null

    /**
     * Package of the connected service, or null before the first connection.
     */
    val packageName get() = componentName?.packageName

    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        SdkLog.debug(TAG, "onServiceConnected. ${className.packageName}")

        componentName = className
        messenger = Messenger(service)
        // Sent as soon as the service is bound; whatever reply it brings is routed by ReplyHandler
        // into one of the channels.
        sendMessage(1)
    }

    override fun onServiceDisconnected(className: ComponentName?) {
        // Only logs: messenger and componentName keep their last values after a disconnect.
        SdkLog.debug(TAG, "onServiceDisconnected. $className")
    }

    /**
     * Packs the launch options under the same keys ReplyHandler reads back for what 4, sends
     * request 2 and suspends until a job reply (what 5, 6 or any unknown what) arrives.
     */
    suspend fun startJob(option: HaasJobScheduler.LaunchOptions) {
        val b = Bundle()
        b.putInt("haas_enabled", option.haasEnabled)
        b.putInt("sv_enabled", option.storeVisitEnabled)
        b.putStringMap("sv_send_option", option.storeVisitSendOptions)
        sendMessage(2, b)
        return channelForJob.receive()
    }

    /**
     * Sends request 3 and suspends until the next job reply, the same way as startJob.
     */
    suspend fun stopJob() {
        sendMessage(3)
        return channelForJob.receive()
    }

    /**
     * Suspends until ReplyHandler posts a status; null means the service answered with an unknown
     * message code.
     */
    suspend fun getAppStatus() = channelForAppStatus.receive()

    /**
     * Receivers on an empty closed channel get a ClosedReceiveChannelException; values already
     * buffered can still be received.
     */
    fun close() {
        channelForAppStatus.close()
        channelForJob.close()
    }

    private fun sendMessage(what: Int, data: Bundle = Bundle()) {
        messenger?.also { m ->
            val msg = Message.obtain(null, what)
            try {
                msg.replyTo = replyTo
                msg.data = data
                m.send(msg)
            } catch (e: Throwable) {
                SdkLog.warn(TAG, "schedule error.", e)
            }
        }
    }

    /**
     * Runs on the Looper of the thread that created replyTo and turns each reply into a channel
     * signal; once the connection has been collected, replies are dropped.
     */
    class ReplyHandler(private val ref: WeakReference<ServiceConn>) : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                4 -> {
                    // Missing keys fall back to Bundle defaults: 0 for longs, false for booleans,
                    // and an empty package name.
                    val data = msg.data
                    val packageName = data.getString("package_name") ?: ""
                    val sdkVersionCode = data.getLong("sdk_version_code")
                    val isLoggedIn = data.getBoolean("is_logged_in")
                    val locationPermissionGranted =
                        data.getBoolean("location_permission_granted")
                    val coarseLocationPermissionGranted =
                        data.getBoolean("coarse_location_permission_granted")
                    val fineLocationPermissionGranted =
                        data.getBoolean("fine_location_permission_granted")
                    val backgroundLocationPermissionGranted =
                        data.getBoolean("background_location_permission_granted")
                    val locationOptinNotGranted =
                        data.getBoolean("location_optin_not granted")
                    val lastScheduledTime =
                        data.getLong("last_scheduled_time")
                    val options = HaasJobScheduler.LaunchOptions()
                    // 3 is used when the service sent no value for the key.
                    options.haasEnabled =
                        data.getInt("haas_enabled", 3)
                    options.storeVisitEnabled =
                        data.getInt("sv_enabled", 3)
                    options.storeVisitSendOptions =
                        data.getStringMap("sv_send_option", emptyMap())
                    notifyMessageReceived(AppStatus(
                        packageName,
                        sdkVersionCode,
                        isLoggedIn,
                        locationPermissionGranted,
                        coarseLocationPermissionGranted,
                        fineLocationPermissionGranted,
                        backgroundLocationPermissionGranted,
                        locationOptinNotGranted,
                        lastScheduledTime,
                        options))
                }
                // What 5 and 6 carry no data, and each just releases a waiting startJob or
                // stopJob.
                5 -> {
                    notifyMessageReceived()
                }
                6 -> {
                    notifyMessageReceived()
                }
                else -> {
                    // null means error.
                    notifyMessageReceived(null)

                    // Signals both channels so whichever call is waiting, status or job, wakes up;
                    // the other signal stays buffered.
                    notifyMessageReceived()
                }
            }
        }

        /**
         * The trySend result is ignored; with an unbounded channel it only fails once close has
         * been called.
         */
        private fun notifyMessageReceived(data: AppStatus?) {
            val conn = ref.get() ?: return
            conn.channelForAppStatus.trySend(data)
        }

        private fun notifyMessageReceived() {
            val conn = ref.get() ?: return
            conn.channelForJob.trySend(Unit)
        }
    }
}
