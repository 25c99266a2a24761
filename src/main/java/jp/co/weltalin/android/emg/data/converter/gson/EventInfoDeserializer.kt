/*
 * Deserializes an event info object with Gson, then overwrites its eventExt field with the raw
 * JSON text of the "EventExt" member, so that member is kept as a string.
 */
package jp.co.weltalin.android.emg.data.converter.gson

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import haas.EventResponse

import java.lang.reflect.Type

class EventInfoDeserializer : JsonDeserializer<EventResponse.EventList.EventInfo2> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): EventResponse.EventList.EventInfo2? {
        // A new default Gson is used instead of the passed context, so this deserializer is not
        // re-entered for the same type.
        val e = Gson().fromJson(json, EventResponse.EventList.EventInfo2::class.java)
        json?.asJsonObject?.let {
            // EventExt is kept as raw JSON text, "[]" when absent
            val extJson = it.get("EventExt")?.toString() ?: "[]"
            e.eventExt = extJson
        }
        return e
    }
}
