/*
 * Produces a flow of location results that, after a five-second wait and then at one-minute
 * spacing, emits whatever fix the GPS receiver's channel holds at that moment, or null if it holds
 * none. The receiver is built once in init around a request set to the no-power priority. Each
 * collection registers the receiver, emits until the nine-minute timeout ends the loop, and then
 * unregisters it.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import android.content.Context
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import jp.co.weltalin.android.haas.core.data.sensor.GpsModel
import jp.co.weltalin.android.haas.core.data.sensor.GpsModelImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import validation.PriorityValidator
import java.util.concurrent.TimeUnit

internal class SurroundingLocationDataSource(context: Context) {

    companion object {
        private const val TAG = "SurroundingLocationDataSource"

        /**
         * With FIXED_DELAY the minute is counted from when the previous tick was received, so a
         * slow downstream send stretches the spacing.
         */
        private val INTERVAL = TimeUnit.MINUTES.toMillis(1)
        private val INITIAL_DELAY = TimeUnit.SECONDS.toMillis(5)

        /**
         * With the five-second start and one-minute spacing, ticks fall at about 5 s, 65 s, …, 485
         * s, so up to nine values are sent before the timeout at 540 s.
         */
        private val TIMEOUT = TimeUnit.MINUTES.toMillis(9)
    }

    private val gpsModel: GpsModel
    init {
        val locationRequest = LocationRequest().apply {
            PriorityValidator.validatePriority(LocationRequest.PRIORITY_NO_POWER)
            a_5 = LocationRequest.PRIORITY_NO_POWER
            U0(TimeUnit.MINUTES.toMillis(3L))
        }
        gpsModel = GpsModelImpl(context, locationRequest)
    }

    suspend fun getData(): Flow<LocationResult?> {
        return channelFlow<LocationResult?> {
            val waitChannel = ticker(
                delayMillis = INTERVAL,
                initialDelayMillis = INITIAL_DELAY,
                mode = TickerMode.FIXED_DELAY
            )

            // The receiver is registered on the main dispatcher; the channel it returns is then
            // read from the flow's own context.
            val gpsChannel = withContext(Dispatchers.Main) {
                gpsModel.registerReceiver()
            }
            // runCatching absorbs the timeout exception and any other failure inside the loop, so
            // unregisterReceiver is still reached and the flow completes without an error.
            runCatching {
                withTimeout(TIMEOUT) {
                    gpsModel.setScope(this)
                    // The first receive holds back the first emission for the initial delay.
                    waitChannel.receive()
                    while (true) {
                        // tryReceive does not wait: if no fix arrived since the last tick, null is
                        // sent.
                        val location = gpsChannel.tryReceive().getOrNull()
                        send(location)
                        waitChannel.receive()
                    }
                }
            }
            gpsModel.unregisterReceiver()
        }
    }
}
