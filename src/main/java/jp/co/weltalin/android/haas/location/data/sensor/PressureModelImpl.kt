/*
 * Streams readings from the device's first pressure sensor into a coroutine channel as
 * PressureData. The sensor list is looked up once at construction. registerReceiver creates the
 * channel and registers this listener, and onSensorChanged pushes the first value of each event.
 * unregisterReceiver removes the listener and closes the channel. When the device has no pressure
 * sensor, the channel is still returned but receives nothing until it is closed.
 */
package jp.co.weltalin.android.haas.location.data.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.location.model.PressureData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.onFailure

internal class PressureModelImpl(
    context: Context
) : PressureModel, SensorEventListener {

    companion object {
        private const val TAG = "PressureModelImpl"
    }

    private var channel: Channel<PressureData>? = null
    private val sensorManager: SensorManager

    private val sensorList: List<Sensor>


    init {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // An empty list means no pressure sensor, and it makes both registration and
        // unregistration skip the sensor manager.
        sensorList = sensorManager.getSensorList(Sensor.TYPE_PRESSURE)
    }

    override suspend fun registerReceiver(): ReceiveChannel<PressureData> {
        SdkLog.debug(TAG, "registerReceiver")
        return Channel<PressureData>().also {
            this.channel = it

            if (sensorList.isNotEmpty()) {
                // Only the first pressure sensor is used, at the normal delay rate.
                sensorManager.registerListener(this, sensorList[0], SensorManager.SENSOR_DELAY_NORMAL)
            }
        }
    }

    /**
     * Accuracy changes are ignored; readings are forwarded whatever their accuracy.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        return
    }

    override fun onSensorChanged(event: SensorEvent) {
        val value = event.values
        SdkLog.debug(TAG, "onSensorChanged pr $value")

        // Keeps only pressure events; values[0] is atmospheric pressure in hPa, e.g. about 1013.25
        // at sea level.
        if (event.sensor.type == Sensor.TYPE_PRESSURE) {
            if (value.isNotEmpty()) {
                // As in the battery model, the channel has no buffer and takes a value only while
                // a consumer waits on it; other readings are dropped and reach the else branch
                // with no exception.
                this.channel?.trySend(PressureData(value[0]))?.onFailure { throwable ->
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
    }

    private var scope: CoroutineScope? = null

    override fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }

    override fun unregisterReceiver() {
        SdkLog.debug(TAG, "unregisterReceiver")
        if (sensorList.isNotEmpty()) {
            // Removes the listener from the same first sensor that registerReceiver used.
            sensorManager.unregisterListener(this, sensorList[0])
        }
        // Closing ends the consumer's iteration, also in the no-sensor case where nothing was ever
        // sent.
        this.channel?.close()
    }
}
