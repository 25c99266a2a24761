/*
 * Converts PolygonLog.NotFoundPolygon to and from a JSON object with the keys time, lat, lon and
 * type. fromJson fills local variables key by key, throws on an explicit null for time, lat or
 * lon, and throws again if any of those three keys never appeared. After that it constructs the
 * object and applies type only if the key was seen. toJson writes the four keys in a fixed order,
 * with type written even when null.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NAME_SHADOWING")
class PolygonLog_NotFoundPolygonJsonAdapter(moshi: Moshi) :
    JsonAdapter<PolygonLog.NotFoundPolygon>() {
    /**
     * selectName returns 0 for time, 1 for lat, 2 for lon, 3 for type and -1 for anything else;
     * the when branches rely on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("time", "lat", "lon", "type")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(), "time"
    )
    /**
     * One non-null String adapter serves both lat and lon, so a JSON null in either key throws
     * instead of yielding null; numeric lat values are read through this same String adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "lat"
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString(): String {
        return buildString(48) { append("GeneratedJsonAdapter(PolygonLog.NotFoundPolygon)") }
    }

    override fun fromJson(reader: JsonReader): PolygonLog.NotFoundPolygon {
        var time: Long? = null
        var lat: String? = null
        var lon: String? = null
        var type: String? = null
        // Distinguishes "type": null from a missing type key, because only a present key
        // overwrites the type set by the constructor.
        var type_isSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "time", "time", reader
                    )
                }
                1 -> {
                    lat = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lat", "lat", reader
                    )
                }
                2 -> {
                    lon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lon", "lon", reader
                    )
                }
                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    type_isSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in order time, lat, lon, so the first absent key is the one reported; for
        // example, {"time":1,"lon":"x"} fails on lat.
        @Suppress("SENSELESS_COMPARISON") return PolygonLog.NotFoundPolygon(
            time = time ?: throw Util.missingProperty("time", "time", reader),
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lon = lon ?: throw Util.missingProperty("lon", "lon", reader)
        ).apply {
            if (type_isSet) {
                this.type = type
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: PolygonLog.NotFoundPolygon?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.name("lat")
        stringAdapter.toJson(writer, value_.lat)
        writer.name("lon")
        stringAdapter.toJson(writer, value_.lon)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
