/*
 * Binds to the MessengerService component of each package from the installed-app lookup and asks
 * each connection for an AppStatus. It returns the connections that produced a status, together
 * with those statuses, in matching order. A connection that fails to bind, yields null or throws
 * is closed and unbound before the next package is tried. The returned connections are left bound
 * for the caller.
 */
package jp.co.weltalin.android.haas.data

import android.content.Context
import android.content.Intent
import java.util.concurrent.CancellationException
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.getInstalledYahooApps
import jp.co.weltalin.android.haas.model.AppStatus
import jp.co.weltalin.android.haas.service.MessengerService

internal class AppStatusDataSource(private val context: Context) {
    suspend fun getAppStatus(): Pair<List<ServiceConn>, List<AppStatus>> {
        val resultBindingList = ArrayList<ServiceConn>()
        val resultList = ArrayList<AppStatus>()

        getInstalledYahooApps(context)
            // Bindingを開始する
            .forEach { packageName ->
                val bindIntent = Intent().apply { setClassName(packageName, MessengerService::class.java.name) }
                // This is set only once a status is read, so the finally block can tell a kept
                // connection from one that must be released.
                var isBound = false
                val serviceConn = ServiceConn()
                try {
                    if (context.bindService(bindIntent, serviceConn, Context.BIND_AUTO_CREATE)) {
                        serviceConn.getAppStatus()?.also {
                            resultBindingList.add(serviceConn)
                            resultList.add(it)
                            isBound = true
                        }
                    }
                } catch (e: CancellationException) {
                    SdkLog.debug(TAG, "cancellation.")
                } catch (e: Throwable) {
                    SdkLog.warn(TAG, "schedule error.", e)
                } finally {
                    // Connections that did not yield a status are released again
                    if (!isBound) {
                        SdkLog.debug(TAG, "unbindService. $packageName")
                        serviceConn.close()
                        try {
                            // unbindService throws IllegalArgumentException for a connection that
                            // is not registered, so that case is only logged.
                            context.unbindService(serviceConn)
                        } catch (e: IllegalArgumentException) {
                            SdkLog.debug(TAG, "service not registered. $packageName")
                        }
                    }
                }
            }

        // Both lists have the same length, and index i of one belongs to index i of the other.
        return Pair(resultBindingList, resultList)
    }

    companion object {
        private const val TAG = "AppStatusDataSource"
    }
}
