/*
 * Converts CheckInApiPostParameter.Sensor to and from a JSON object with GPS, Pressure and Wifi
 * entries. The nested GPS object and the Wifi array are handed to adapters taken from the same
 * Moshi instance, so their shape and checks come from whatever adapters that instance supplies for
 * GPS and Wifi. All three keys are required and non-null on read, and unknown keys are skipped.
 * Writing emits GPS, Pressure and Wifi in that order.
 */
package jp.co.weltalin.android.haas.storevisit.checkin.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.haas.storevisit.checkin.data.network.CheckInApiPostParameter.Sensor
import jp.co.weltalin.android.haas.storevisit.checkin.data.network.CheckInApiPostParameter.Sensor.GPS
import jp.co.weltalin.android.haas.storevisit.checkin.data.network.CheckInApiPostParameter.Sensor.Wifi

internal class CheckInApiPostParameter_SensorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Sensor>() {

    private val options = JsonReader.Options.of("GPS", "Pressure", "Wifi")

    private val gPSAdapter = moshi.adapter<GPS>(GPS::class.java, emptySet(), "gps")

    private val floatAdapter = moshi.adapter<Float>(Float::class.java, emptySet(), "pressure")

    /**
     * Types.newParameterizedType builds the List<Wifi> type, so Moshi picks a collection adapter
     * that hands each element to its Wifi adapter. An empty array is accepted as an empty list.
     */
    private val listOfWifiAdapter = moshi.adapter<List<Wifi>>(Types.newParameterizedType(List::class.java, Wifi::class.java), emptySet(), "wifi")

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("CheckInApiPostParameter.Sensor").append(')')
    }

    override fun fromJson(reader: JsonReader): Sensor {
        var gps: GPS? = null
        var pressure: Float? = null
        var wifi: List<Wifi>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> gps = gPSAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "gps", "GPS", reader)
                // Pressure is read as a Float. A JSON null here fails at once, while an absent key
                // fails only after the object ends.
                1 -> pressure = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "pressure", "Pressure", reader)
                2 -> wifi = listOfWifiAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "wifi", "Wifi", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Sensor(
            gps = gps ?: throw Util.missingProperty("gps", "GPS", reader),
            pressure = pressure ?: throw Util.missingProperty("pressure", "Pressure", reader),
            wifi = wifi ?: throw Util.missingProperty("wifi", "Wifi", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Sensor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("GPS")
        gPSAdapter.toJson(writer, value_.gps)
        writer.name("Pressure")
        floatAdapter.toJson(writer, value_.pressure)
        writer.name("Wifi")
        // The Wifi list is written as a JSON array, one element at a time through the list
        // adapter.
        listOfWifiAdapter.toJson(writer, value_.wifi)
        writer.endObject()
    }
}
