/*
 * Sends one SharedData to every installed app whose signature CommonUtils.isSignatureValid
 * accepts. It binds each such app's SharedDataService and calls setSharedData through the binder.
 * pendingCount counts successful binds; each onServiceConnected lowers it and calls finish once it
 * reaches zero. finish acts only once, because of the done flag, whether the last answer, the
 * 10-second timeout on the main handler or an empty bind loop triggers it. It cancels the timeout,
 * unbinds every connection and notifies the callback. done is never reset, so an instance finishes
 * only once.
 */
package haas

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import jp.co.weltalin.yconnect.sdk.ISharedDataService
import jp.co.weltalin.yconnect.sdk.SharedData
import jp.co.weltalin.yconnect.sdk.SharedDataService

/**
 * Hands the login data on to the maker's other installed apps: binds the SharedDataService of
 * each app that passes the signature check, sets the shared data there, and unbinds all once
 * every bound service has answered or ten seconds have passed; the callback is then told once.
 * (The sending counterpart of SharedDataConnector, which clears the shared data.)
 */
class SharedDataSender(context: Context) {
    /**
     * The application context is kept so that the bindings, which last until finish unbinds them,
     * do not hold the caller's Activity.
     */
    private val context: Context = context.applicationContext
    private val handler = Handler(Looper.getMainLooper())
    private val connections = ArrayList<ServiceConnection>()
    private var pendingCount = 0
    private var done = false
    private var callback: ConnectionCallback? = null
    private val timeoutTask = Runnable { finish() }

    fun send(sharedData: SharedData, callback: ConnectionCallback?) {
        this.callback = callback
        // The timeout is posted before any bind, so a service that binds but never connects still
        // ends the send after 10 seconds.
        handler.postDelayed(timeoutTask, 10000)
        for (packageName in installedApps()) {
            val connection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                    // A failing remote call still counts as an answer.
                    runCatching { ISharedDataService.Stub.asInterface(binder)?.setSharedData(sharedData) }
                    // This locks on the sender, the same monitor that the bind loop and the
                    // @Synchronized finish use, so the decrement and the done check cannot
                    // interleave.
                    synchronized(this@SharedDataSender) {
                        pendingCount--
                        if (pendingCount <= 0) finish()
                    }
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                }
            }
            val intent = Intent().setClassName(packageName, SharedDataService::class.java.name)
            // bindService can throw SecurityException when the target does not let this app bind
            // its service. runCatching turns that into false, which counts as not bound.
            val bound = runCatching { context.bindService(intent, connection, Context.BIND_AUTO_CREATE) }.getOrDefault(false)
            synchronized(this) {
                // Every connection is recorded, including the ones that failed to bind, so finish
                // unbinds them all. runCatching in finish absorbs the IllegalArgumentException
                // thrown for a connection that was never bound.
                if (bound) pendingCount++
                connections.add(connection)
            }
        }
        // No bind succeeded, so no answer will come.
        if (pendingCount == 0) finish()
    }

    @Synchronized
    private fun finish() {
        if (done) return
        done = true
        // done already blocks a second run, but removing the pending timeout stops the handler
        // from calling finish again for nothing.
        handler.removeCallbacks(timeoutTask)
        for (connection in connections) {
            runCatching { context.unbindService(connection) }
        }
        callback?.onFinished()
        // The callback is cleared after it is called, so the sender no longer references the
        // caller.
        callback = null
    }

    /** The installed apps signed with the maker's key (the apps that share login data). */
    private fun installedApps(): List<String> =
        context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            .map { it.packageName }
            .filter { CommonUtils.isSignatureValid(context, it) }
}
