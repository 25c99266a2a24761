/*
 * Polls the device's location receiver once a minute for a bounded session and exposes each poll
 * as a flow value. The GPS model is set to no-power priority, so it only gets fixes that other
 * clients trigger, at a 3-minute interval. getData registers the receiver on the main thread,
 * samples it on each ticker tick, and unregisters it when the session ends.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.data

import android.content.Context

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult

import java.util.concurrent.TimeUnit

import jp.co.weltalin.android.haas.core.data.sensor.GpsModel
import jp.co.weltalin.android.haas.core.data.sensor.GpsModelImpl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class SurroundingLocationDataSource(context: Context) {

    private val gpsModel: GpsModel

    init {
        val request = LocationRequest()
        request.setPriority(LocationRequest.PRIORITY_NO_POWER)
        request.setInterval(TimeUnit.MINUTES.toMillis(3))
        this.gpsModel = GpsModelImpl(context, request)
    }

    @OptIn(ObsoleteCoroutinesApi::class)
    suspend fun getData(): Flow<LocationResult?> = channelFlow {
        val waitChannel = ticker(
            delayMillis = INTERVAL,
            initialDelayMillis = INITIAL_DELAY,
            mode = TickerMode.FIXED_DELAY
        )
        val gpsChannel = withContext(Dispatchers.Main) {
            gpsModel.registerReceiver()
        }
        // The 9-minute timeout ends the loop by throwing, and runCatching absorbs that so
        // unregisterReceiver still runs.
        runCatching {
            withTimeout(TIMEOUT) {
                gpsModel.setScope(this)
                waitChannel.receive()
                while (true) {
                    // tryReceive does not wait: with no fix queued it gives null, which is still
                    // sent. Ticks fall near 5 s, 65 s, and so on up to 485 s, so at most nine
                    // values come before the timeout.
                    val locationResult = gpsChannel.tryReceive().getOrNull()
                    send(locationResult)
                    waitChannel.receive()
                }
            }
        }
        gpsModel.unregisterReceiver()
    }

    companion object {

        private val TAG = SurroundingLocationDataSource::class.java.simpleName

        /**
         * 位置情報を送る間隔(1分)
         */
        private val INTERVAL = TimeUnit.MINUTES.toMillis(1L)

        private val INITIAL_DELAY = TimeUnit.SECONDS.toMillis(5)

        /**
         * GPSを受け取るタイムアウト(9分)
         */
        private val TIMEOUT = TimeUnit.MINUTES.toMillis(9L)
    }
}
