/*
 * Converts GpsData to and from a JSON object with six keys, handing each number to Moshi's own
 * Long, Double and Float adapters. fromJson reads the keys in any order into nullable locals and
 * skips unknown keys. It builds GpsData only after the object closes, so a key that is missing, or
 * present as JSON null, fails with an exception naming that key. toJson writes the same six keys
 * in a fixed order and rejects a null value.
 */
package jp.co.weltalin.android.haas.storevisit.predict.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GpsDataJsonAdapter(moshi: Moshi)
    : JsonAdapter<GpsData>() {

    /**
     * selectName returns an index into this list, and the when branches in fromJson assume 0 is
     * time through 5 is speed, so reordering these names would store values in the wrong fields.
     */
    private val options = JsonReader.Options.of("time", "lat", "lng", "accuracy", "altitude", "speed")

    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "time")
    /**
     * One adapter per value type is shared by every field of that type; this one serves lat, lng
     * and altitude.
     */
    private val doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(), "lat")
    private val floatAdapter = moshi.adapter<Float>(Float::class.java, emptySet(), "accuracy")

    override fun toString() = buildString(29) { append("GeneratedJsonAdapter(").append("GpsData").append(')') }

    override fun fromJson(reader: JsonReader): GpsData {
        var time: Long? = null
        var lat: Double? = null
        var lng: Double? = null
        var accuracy: Float? = null
        var altitude: Double? = null
        var speed: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any key not in options gives -1, which is handled by the skip branch below.
            when (reader.selectName(options)) {
                // A key present with a JSON null value throws here at once, while an absent key is
                // only caught after the loop.
                0 -> time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                1 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                2 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
                3 -> accuracy = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accuracy", "accuracy", reader)
                4 -> altitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("altitude", "altitude", reader)
                5 -> speed = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("speed", "speed", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its local null, so construction throws for it; a key repeated in
        // the input keeps the last value read.
        return GpsData(
            time = time ?: throw Util.missingProperty("time", "time", reader),
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
            accuracy = accuracy ?: throw Util.missingProperty("accuracy", "accuracy", reader),
            altitude = altitude ?: throw Util.missingProperty("altitude", "altitude", reader),
            speed = speed ?: throw Util.missingProperty("speed", "speed", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GpsData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options, and all six are always written.
        writer.beginObject()
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lng)
        writer.name("accuracy")
        floatAdapter.toJson(writer, value_.accuracy)
        writer.name("altitude")
        doubleAdapter.toJson(writer, value_.altitude)
        writer.name("speed")
        floatAdapter.toJson(writer, value_.speed)
        writer.endObject()
    }
}
