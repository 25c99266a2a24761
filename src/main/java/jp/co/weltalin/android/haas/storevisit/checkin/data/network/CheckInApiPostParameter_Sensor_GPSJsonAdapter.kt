/*
 * Converts CheckInApiPostParameter.Sensor.GPS to and from a JSON object of four numbers: Lat, Lon
 * and Altitude as Double, and Accuracy as Float. fromJson reads the keys in any order into
 * nullable locals and skips unknown ones. It builds the GPS only after the object closes, so every
 * key must be present and non-null. toJson writes the keys in the fixed order Lat, Lon, Accuracy,
 * Altitude.
 */
package jp.co.weltalin.android.haas.storevisit.checkin.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.haas.storevisit.checkin.data.network.CheckInApiPostParameter.Sensor.GPS

internal class CheckInApiPostParameter_Sensor_GPSJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GPS>() {

    /**
     * Indices follow this order: Lat 0, Lon 1, Accuracy 2, Altitude 3. The JSON key Lon feeds the
     * property named lng.
     */
    private val options = JsonReader.Options.of("Lat", "Lon", "Accuracy", "Altitude")

    /**
     * One Double adapter handles Lat, Lon and Altitude; only Accuracy uses the Float adapter.
     */
    private val doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(), "lat")

    private val floatAdapter = moshi.adapter<Float>(Float::class.java, emptySet(), "accuracy")

    /**
     * 56 matches the built text exactly: 21 prefix characters, 34 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("CheckInApiPostParameter.Sensor.GPS").append(')')
    }

    override fun fromJson(reader: JsonReader): GPS {
        var lat: Double? = null
        var lng: Double? = null
        var accuracy: Float? = null
        var altitude: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lat", "Lat", reader)
                // Errors for this key pair the property lng with the JSON name Lon, so a null Lon
                // reports both names.
                1 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lng", "Lon", reader)
                2 -> accuracy = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "accuracy", "Accuracy", reader)
                3 -> altitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "altitude", "Altitude", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GPS(
            lat = lat ?: throw Util.missingProperty("lat", "Lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "Lon", reader),
            accuracy = accuracy ?: throw Util.missingProperty("accuracy", "Accuracy", reader),
            altitude = altitude ?: throw Util.missingProperty("altitude", "Altitude", reader))
    }

    override fun toJson(writer: JsonWriter, value_: GPS?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("Lon")
        doubleAdapter.toJson(writer, value_.lng)
        writer.name("Accuracy")
        floatAdapter.toJson(writer, value_.accuracy)
        writer.name("Altitude")
        doubleAdapter.toJson(writer, value_.altitude)
        writer.endObject()
    }
}
