/*
 * Reads and writes DisableItem as a JSON object with the keys targetVersion, disableFeature and
 * disableApp. fromJson fills locals from whichever keys appear, skips unknown ones and rejects
 * explicit nulls, while a bitmask records which fields were seen. When all three were seen, it
 * calls the primary constructor directly; otherwise it calls the synthetic defaults constructor,
 * so missing fields get their declared defaults. toJson always writes all three keys.
 */
package jp.co.weltalin.android.haas.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DisableItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DisableItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of("targetVersion", "disableFeature",
            "disableApp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "targetVersion")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "disableFeature")

    @Volatile
    private var constructorRef: Constructor<DisableItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DisableItem)"

    override fun fromJson(reader: JsonReader): DisableItem {
        var targetVersion: String? = null
        var disableFeature: List<String>? = null
        var disableApp: List<String>? = null
        // A set bit means the field was not supplied and should use its default: bit 0 is
        // targetVersion, bit 1 is disableFeature and bit 2 is disableApp.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    targetVersion = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("targetVersion", "targetVersion", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit null throws here, while a missing key falls back to the empty
                    // default.
                    disableFeature = listOfStringAdapter.fromJson(reader)?: throw Util.unexpectedNull("disableFeature", "disableFeature", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    disableApp = listOfStringAdapter.fromJson(reader)?: throw Util.unexpectedNull("disableApp", "disableApp", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    // An unknown key is skipped together with its value, so extra keys do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, meaning all three keys were read. If
        // only targetVersion is present, mask is 0xfffffffe, so the else branch passes bits 1 and
        // 2 set and both lists become empty.
        if (mask == 0xfffffff8.toInt()) {
            return DisableItem(targetVersion as String, disableFeature as List<String>, disableApp as List<String>)
        } else {
            // The reflective constructor lookup is cached in the volatile field, and a race
            // between threads only repeats the lookup. The mask and a null marker are passed as
            // the last two arguments.
            val localConstructor = this.constructorRef ?:
                    DisableItem::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(targetVersion, disableFeature, disableApp, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DisableItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("targetVersion")
        stringAdapter.toJson(writer, value_.targetVersion)
        writer.name("disableFeature")
        listOfStringAdapter.toJson(writer, value_.disableFeature)
        writer.name("disableApp")
        listOfStringAdapter.toJson(writer, value_.disableApp)
        writer.endObject()
    }
}
