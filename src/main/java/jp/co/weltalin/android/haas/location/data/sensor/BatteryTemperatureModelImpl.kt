/*
 * Turns battery-changed broadcasts into a stream of BatteryTemperatureData on a coroutine channel.
 * registerReceiver creates the channel and subscribes this object as a broadcast receiver.
 * onReceive pushes each non-zero temperature into that channel. unregisterReceiver detaches the
 * receiver and closes the channel, which ends the consumer's iteration. The channel field is the
 * state all three share, so registerReceiver must run before any reading can flow.
 */
package jp.co.weltalin.android.haas.location.data.sensor

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.location.model.BatteryTemperatureData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.onFailure

internal class BatteryTemperatureModelImpl(
    private val context: Context
) : BroadcastReceiver(), BatteryTemperatureModel {

    companion object {
        private const val TAG = "BatteryTemperatureModel"
    }

    /**
     * Holds the channel from the latest registerReceiver call; a new call overwrites it, so only
     * that newest channel receives readings.
     */
    private var channel: Channel<BatteryTemperatureData>? = null

    @SuppressLint("MissingPermission")
    override suspend fun registerReceiver(): ReceiveChannel<BatteryTemperatureData> {
        SdkLog.debug(TAG, "registerReceiver")
        return Channel<BatteryTemperatureData>().also {
            this.channel = it

            val intentFilter = IntentFilter()
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)

            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering also delivers the
            // current battery state to onReceive at once, without waiting for the next change.
            context.registerReceiver(this, intentFilter)
        }
    }

    override fun onReceive(conext: Context, intent: Intent) {
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, e.g. 325 means 32.5 °C.
        val state = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)

        SdkLog.debug(TAG, "onReceive $state")
        // 0 is the default when the extra is absent, so a reading of exactly 0 is not sent either.
        if (state != 0) {
            // The channel has no buffer, so trySend succeeds only while a consumer is suspended on
            // receive; otherwise the reading is dropped with a failure that carries no exception
            // and falls to the else branch.
            this.channel?.trySend(BatteryTemperatureData(state))?.onFailure { throwable ->
                when (throwable) {
                    is ClosedSendChannelException -> {
                        SdkLog.debug(TAG, "closed send channel.")
                    }

                    is CancellationException -> {
                        SdkLog.debug(TAG, "cancellation.")
                    }

                    else -> {
                        SdkLog.warn(TAG, "sensor error.", throwable)
                    }
                }
            }
        }
    }

    private var scope: CoroutineScope? = null

    override fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }

    override fun unregisterReceiver() {
        SdkLog.debug(TAG, "unregisterReceiver")
        try {
            // Android throws IllegalArgumentException for a receiver that is not registered, so
            // calling this before registerReceiver, or twice, only logs.
            context.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            SdkLog.debug(TAG, "Battery temperature receiver is not registered")
        }

        // Closing lets a consumer looping over the channel finish; any later trySend fails with
        // ClosedSendChannelException.
        this.channel?.close()
    }
}
