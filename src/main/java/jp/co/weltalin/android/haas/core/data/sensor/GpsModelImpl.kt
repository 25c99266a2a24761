/*
 * Bridges fused-location callbacks into a coroutine channel. setScope must be called before
 * updates arrive, because each callback sends through a coroutine launched in that scope. Without
 * a scope, results are dropped. registerReceiver opens a fresh channel and starts updates with
 * this object as the callback. unregisterReceiver removes the updates and closes the channel.
 */
package jp.co.weltalin.android.haas.core.data.sensor

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import jp.co.weltalin.android.haas.core.extension.hasValidLocation
import jp.co.weltalin.android.haas.core.util.SdkLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

internal class GpsModelImpl(context: Context, private val request: LocationRequest) :
    LocationCallback(),
    GpsModel {

    companion object {
        private const val TAG = "GpsModel"
    }

    private var scope: CoroutineScope? = null
    private val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    private var channel: Channel<LocationResult>? = null

    override fun onLocationResult(locationResult: LocationResult) {
        SdkLog.debug(TAG, "onLocationResult $locationResult")
        // The send runs in a new coroutine because the callback itself cannot suspend.
        scope?.launch {
            try {
                // Results failing hasValidLocation are not forwarded. A send after
                // unregisterReceiver throws ClosedSendChannelException, which is only logged.
                if (locationResult.hasValidLocation()) channel?.send(locationResult)
            } catch (e: Throwable) {
                when (e) {
                    is ClosedSendChannelException -> SdkLog.debug(TAG, "closed send channel.")
                    is CancellationException -> SdkLog.debug(TAG, "cancellation.")
                    else -> SdkLog.warn(TAG, "sensor error.", e)
                }
            }
        }
    }

    @Suppress("MISSING_PERMISSION")
    @SuppressLint("MissingPermission")
    override suspend fun registerReceiver(): ReceiveChannel<LocationResult> {
        // CONFLATED keeps only the newest result, so send never suspends and a slow reader sees
        // the latest location.
        val _channel = Channel<LocationResult>(Channel.CONFLATED)
        channel = _channel
        fusedLocationProviderClient.requestLocationUpdates(request, this, null)
        return _channel
    }

    override fun unregisterReceiver() {
        SdkLog.debug(TAG, "unregisterReceiver")
        fusedLocationProviderClient.removeLocationUpdates(this)
        // Closing lets a consumer's loop over the channel end, and sends still pending from
        // earlier callbacks then fail.
        channel?.close()
    }

    override fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }
}
