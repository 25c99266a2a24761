/*
 * Converts OptinResponse to and from a JSON object whose only recognized field is "optin", handing
 * the boolean value itself to the primitive Boolean adapter that Moshi supplies.
 */
package jp.co.weltalin.android.haas.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OptinResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OptinResponse>() {
  /**
   * selectName returns 0 for "optin" and -1 for any other field name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("optin")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "optin")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("OptinResponse").append(')') }

  override fun fromJson(reader: JsonReader): OptinResponse? {
    var optin: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null for optin throws here instead of leaving the field unset.
            optin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("optin", "optin",
                reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown fields are skipped together with their values, so input such as
          // {"optin":true,"x":1} still parses.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, optin is still null and a missing-property error is thrown; if
    // the key appeared twice, the last value wins.
    return OptinResponse(
        optin = optin ?: throw Util.missingProperty("optin", "optin", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OptinResponse?) {
    // A null value is rejected here; only an adapter wrapped with nullSafe can write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("optin")
    booleanAdapter.toJson(writer, value_.optin)
    writer.endObject()
  }
}
