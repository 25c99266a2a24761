/*
 * Converts CheckInApiPostParameter.Sensor.Wifi to and from a JSON object with SSID and BSSID as
 * strings and RSSI and Frequency as integers. The read path collects each known key into a
 * nullable local and discards unknown keys with skipName and skipValue. Only after endObject does
 * it build the Wifi, failing if any of the four keys is absent or was null. The write path emits
 * all four in the order SSID, BSSID, RSSI, Frequency.
 */
package jp.co.weltalin.android.haas.storevisit.checkin.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.haas.storevisit.checkin.data.network.CheckInApiPostParameter.Sensor.Wifi

internal class CheckInApiPostParameter_Sensor_WifiJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Wifi>() {

    private val options = JsonReader.Options.of("SSID", "BSSID", "RSSI", "Frequency")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "ssid")

    /**
     * RSSI and Frequency share this Int adapter, just as SSID and BSSID share the String adapter
     * above.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "rssi")

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("CheckInApiPostParameter.Sensor.Wifi").append(')')
    }

    override fun fromJson(reader: JsonReader): Wifi {
        var ssid: String? = null
        var bssid: String? = null
        var rssi: Int? = null
        var frequency: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ssid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ssid", "SSID", reader)
                1 -> bssid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "bssid", "BSSID", reader)
                // A number with a fraction, such as -60.5, is rejected by the Int adapter rather
                // than rounded.
                2 -> rssi = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "rssi", "RSSI", reader)
                3 -> frequency = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "frequency", "Frequency", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // unknown keys of any shape are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Wifi(
            ssid = ssid ?: throw Util.missingProperty("ssid", "SSID", reader),
            bssid = bssid ?: throw Util.missingProperty("bssid", "BSSID", reader),
            rssi = rssi ?: throw Util.missingProperty("rssi", "RSSI", reader),
            frequency = frequency ?: throw Util.missingProperty("frequency", "Frequency", reader))
    }

    /**
     * Passing null throws NullPointerException. Callers that need null output wrap this adapter
     * with nullSafe(), which writes JSON null before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value_: Wifi?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SSID")
        stringAdapter.toJson(writer, value_.ssid)
        writer.name("BSSID")
        stringAdapter.toJson(writer, value_.bssid)
        writer.name("RSSI")
        intAdapter.toJson(writer, value_.rssi)
        writer.name("Frequency")
        intAdapter.toJson(writer, value_.frequency)
        writer.endObject()
    }
}
