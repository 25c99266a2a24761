/*
 * Reads and writes ForceStopApiResponse as a JSON object with the keys enableMinVersion and
 * disable. Each disable element is handled by the adapter Moshi returns for List<DisableItem>.
 * fromJson tracks the keys it has seen in a bitmask and chooses between the primary constructor
 * and the reflective defaults constructor. toJson always writes both keys.
 */
package jp.co.weltalin.android.haas.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ForceStopApiResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ForceStopApiResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("enableMinVersion", "disable")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "enableMinVersion")

    private val listOfDisableItemAdapter: JsonAdapter<List<DisableItem>> =
            moshi.adapter<List<DisableItem>>(Types.newParameterizedType(List::class.java,
            DisableItem::class.java), emptySet(), "disable")

    @Volatile
    private var constructorRef: Constructor<ForceStopApiResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ForceStopApiResponse)"

    override fun fromJson(reader: JsonReader): ForceStopApiResponse {
        var enableMinVersion: String? = null
        var disable: List<DisableItem>? = null
        // Bit 0 stands for enableMinVersion and bit 1 for disable; a set bit tells the constructor
        // to use the declared default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enableMinVersion = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("enableMinVersion", "enableMinVersion", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit null throws rather than taking the empty default; only a missing
                    // key uses the default.
                    disable = listOfDisableItemAdapter.fromJson(reader)?: throw Util.unexpectedNull("disable", "disable", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits are cleared. A body of {"disable":[]} leaves 0xfffffffe, so
        // enableMinVersion falls back to the empty string.
        if (mask == 0xfffffffc.toInt()) {
            return ForceStopApiResponse(enableMinVersion as String, disable as List<DisableItem>)
        } else {
            // The constructor is looked up once and kept in the volatile field; a concurrent first
            // call only repeats the lookup.
            val localConstructor = this.constructorRef ?:
                    ForceStopApiResponse::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(enableMinVersion, disable, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ForceStopApiResponse?) {
        // A null value is refused here, so nullable values must go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enableMinVersion")
        stringAdapter.toJson(writer, value_.enableMinVersion)
        writer.name("disable")
        listOfDisableItemAdapter.toJson(writer, value_.disable)
        writer.endObject()
    }
}
