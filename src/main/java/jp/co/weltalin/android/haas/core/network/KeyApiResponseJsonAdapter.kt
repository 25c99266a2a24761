/*
 * Reads and writes KeyApiResponse as JSON by matching the "val" and "ver" names and handing each
 * value to Moshi's nullable String and Int adapters.
 */
package jp.co.weltalin.android.haas.core.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class KeyApiResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<KeyApiResponse>() {

  /**
   * The order matters: selectName returns 0 for "val" and 1 for "ver", which matches the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("val",
      "ver")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "key")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "version")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("KeyApiResponse").append(')') }

  override fun fromJson(reader: JsonReader): KeyApiResponse {
    var key: String? = null
    var version: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A missing field stays null, and a repeated field keeps its last value.
      when (reader.selectName(options)) {
        0 -> key = nullableStringAdapter.fromJson(reader)
        1 -> version = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown field such as "extra" is consumed along with its value, so the loop goes on
          // to the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return KeyApiResponse(
        key = key,
        version = version
    )
  }

  override fun toJson(writer: JsonWriter, value: KeyApiResponse?) {
    if (value == null) {
      // Only a null response object is rejected; a null key or version is still written as JSON
      // null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("val")
    nullableStringAdapter.toJson(writer, value.key)
    writer.name("ver")
    nullableIntAdapter.toJson(writer, value.version)
    writer.endObject()
  }
}
