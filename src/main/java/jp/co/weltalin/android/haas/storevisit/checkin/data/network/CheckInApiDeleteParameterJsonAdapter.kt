/*
 * Moshi adapter that reads and writes CheckInApiDeleteParameter as a JSON object with the single
 * key "Cassette". fromJson matches each name against a prebuilt Options table and hands the value
 * to a String adapter taken from the Moshi instance. toJson writes that same key.
 */
package jp.co.weltalin.android.haas.storevisit.checkin.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CheckInApiDeleteParameterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckInApiDeleteParameter>() {

    /**
     * selectName returns index 0 for "Cassette" and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("Cassette")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cassette")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("CheckInApiDeleteParameter").append(')')
    }

    override fun fromJson(
        reader: JsonReader
    ): CheckInApiDeleteParameter {
        var cassette: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for Cassette throws unexpectedNull instead of being stored.
                    cassette = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cassette", "Cassette", reader)
                }
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields in the
                    // input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without Cassette fails here: {} throws missingProperty, while {"Cassette":"x"}
        // yields cassette = "x".
        return CheckInApiDeleteParameter(
            cassette = cassette
                ?: throw Util.missingProperty("cassette", "Cassette", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CheckInApiDeleteParameter?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Cassette")
        stringAdapter.toJson(writer, value.cassette)
        writer.endObject()
    }
}
