/*
 * Lets Moshi convert org.json JSONObject fields. Reading turns a JSON object into a JSONObject,
 * and writing emits its keys as one flat JSON object. It is registered in OBJECT_MAPPER.
 */
package jp.co.weltalin.android.haas.core.util

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import org.json.JSONException
import org.json.JSONObject

/**
 * JSONObjectを含めたdataクラスをJsonへ変換するアダプタ
 */
object JSONObjectAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): JSONObject? {
        // readJsonValue consumes the whole value. An array, a primitive or a null yields null, and
        // so does a JSONException from the constructor. Moshi reads numbers as Double.
        return reader.readJsonValue().let { it as? Map<*, *> }.let {
            it?.let { map ->
                try {
                    JSONObject(map)
                } catch (e: JSONException) {
                    null
                }
            }
        }
    }

    @ToJson
    @Throws(JSONException::class)
    fun toJson(writer: JsonWriter, value: JSONObject?) {
        // A null JSONObject is written as JSON null.
        value?.let { jsonObject ->
            writer.beginObject()
            jsonObject.keys().forEach {
                // Int, Double, String and Boolean are written as JSON primitives. Anything else,
                // including a Long or a nested object or array, is written as its toString() text,
                // so nesting comes back as a string.
                when (val data = jsonObject[it.toString()]) {
                    is Int -> writer.name(it.toString()).value(data)
                    is Double -> writer.name(it.toString()).value(data)
                    is String -> writer.name(it.toString()).value(data)
                    is Boolean -> writer.name(it.toString()).value(data)
                    else -> writer.name(it.toString()).value(data.toString())
                }
            }
            writer.endObject()
        } ?: writer.nullValue()
    }
}
