/*
 * Streams barometric pressure readings from the platform SensorManager into a coroutine channel.
 * registerReceiver creates a new unbuffered channel and subscribes this listener to the default
 * pressure sensor. Each onSensorChanged callback launches a send in the scope given to setScope,
 * so setScope must be called before readings arrive or they are ignored. unregisterReceiver
 * unsubscribes and closes the channel, which ends the consumer's stream.
 */
package jp.co.weltalin.android.haas.storevisit.common.data.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.common.model.SerializeSensorData
import jp.co.weltalin.android.haas.storevisit.common.model.Vector3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

class SensorModelImpl(
    context: Context
) : SensorModel, SensorEventListener {
    /**
     * Null when the service is unavailable; registration is then skipped, and registerReceiver
     * still returns a channel that gets no data until it is closed.
     */
    private val sensorManager: SensorManager? =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private var channel: Channel<SerializeSensorData>? = null
    /**
     * Sends are launched here so the sensor callback itself never suspends.
     */
    private var scope: CoroutineScope? = null

    override suspend fun registerReceiver(): ReceiveChannel<SerializeSensorData> {
        // With default capacity each send suspends until the consumer receives, so readings wait
        // as suspended coroutines in the scope.
        val newChannel = Channel<SerializeSensorData>()
        channel = newChannel

        var sensor: Sensor? = null
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE)
        }
        // On a device without a pressure sensor no listener is registered, and the returned
        // channel stays empty.
        if (sensor != null) {
            sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
        }
        return newChannel
    }

    override fun unregisterReceiver() {
        SdkLog.debug(TAG, "unregisterReceiver")
        sensorManager?.unregisterListener(this)
        // Closing the channel ends the consumer's loop; readings already in flight are dropped by
        // the isClosedForSend check or, when it closes after that check, by the send's catch.
        channel?.close()
    }

    override fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }

    override fun onSensorChanged(event: SensorEvent?) {
        SdkLog.debug(TAG, "onSensorChanged ${event?.sensor?.type} ${event?.values?.asList()}")
        scope?.launch {
            if (event?.sensor?.type == Sensor.TYPE_PRESSURE) {
                // The field is read once so the null check, closed check and send all target the
                // same channel.
                val sendChannel = channel
                if (sendChannel != null && !sendChannel.isClosedForSend) {
                    // An empty values array yields 0f; for example, values [1013.2] sends pressure
                    // 1013.2 with both Vector3 fields zeroed.
                    val value = event.values.firstOrNull() ?: 0f
                    val data =
                        SerializeSensorData(value, Vector3(0f, 0f, 0f), Vector3(0f, 0f, 0f))
                    try {
                        sendChannel.send(data)
                    } catch (e: ClosedSendChannelException) {
                        SdkLog.debug(TAG, "channel closed, reading dropped")
                    }
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        SdkLog.debug(TAG, "onAccuracyChanged")
    }

    companion object {
        private const val TAG = "SensorModel"
    }
}
