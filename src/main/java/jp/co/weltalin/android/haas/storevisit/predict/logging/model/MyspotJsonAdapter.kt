/*
 * Converts Myspot to and from a JSON object with the keys lat, lng and threshold. fromJson matches
 * each name against a prebuilt options table and reads the values through Moshi's Double and Int
 * adapters. It builds the Myspot only after the object is closed. toJson writes the three fields
 * in a fixed order. An explicit null or a missing key raises an error through Util, and unknown
 * keys are skipped.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MyspotJsonAdapter(moshi: Moshi) : JsonAdapter<Myspot>() {

    /**
     * Indices 0, 1 and 2 of this table are the cases matched in fromJson's when, so reordering the
     * names would route values into the wrong field.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("lat", "lng", "threshold")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "lat")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "threshold")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Myspot)"
    }

    override fun fromJson(reader: JsonReader): Myspot {
        // Each field starts null so that an absent key can be told apart from a present value; for
        // example {"lat":1.0,"lng":2.0} ends with threshold still null, and the constructor call
        // then throws missingProperty.
        var lat: Double? = null
        var lng: Double? = null
        var threshold: Int? = null
        reader.beginObject()
        // Duplicate keys are not rejected: a later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null value fails here with unexpectedNull,
                // separately from the missing-key check below.
                0 -> lat =
                    doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lat",
                        "lat",
                        reader
                    )

                1 -> lng =
                    doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lng",
                        "lng",
                        reader
                    )

                2 -> threshold =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "threshold",
                        "threshold",
                        reader
                    )

                -1 -> {
                    // selectName returns -1 for a name outside the table without consuming it, so
                    // both the name and its value must be skipped before the next read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Myspot(
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
            threshold = threshold ?: throw Util.missingProperty("threshold", "threshold", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Myspot?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lng)
        writer.name("threshold")
        intAdapter.toJson(writer, value_.threshold)
        writer.endObject()
    }
}
