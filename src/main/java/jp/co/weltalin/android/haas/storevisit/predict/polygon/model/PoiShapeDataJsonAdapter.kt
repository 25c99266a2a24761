/*
 * Converts PoiShapeData to and from a JSON object with the string fields gid and shape, using
 * Moshi. fromJson reads the whole object, hands each value to one shared String adapter and builds
 * the result only at the end, while toJson writes both fields in a fixed order.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PoiShapeDataJsonAdapter(
  moshi: Moshi
): JsonAdapter<PoiShapeData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("gid", "shape")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "gid")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PoiShapeData").append(')') }

  override fun fromJson(reader: JsonReader): PoiShapeData {
    var gid: String? = null
    var shape: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, so 0 is gid, 1 is shape and -1 is any other
      // key, which is skipped rather than rejected.
      when (reader.selectName(this.options)) {
        0 -> gid = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("gid", "gid", reader)
        1 -> shape = this.stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("shape", "shape", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws here after the object is closed, while an explicit JSON
    // null throws earlier, as the value is read.
    return PoiShapeData(
        gid = gid ?: throw Util.missingProperty("gid", "gid", reader),
        shape = shape ?: throw Util.missingProperty("shape", "shape", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PoiShapeData?) {
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("gid")
    this.stringAdapter.toJson(writer, value_.gid)
    writer.name("shape")
    this.stringAdapter.toJson(writer, value_.shape)
    writer.endObject()
  }
}
