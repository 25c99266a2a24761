/*
 * Holds two untyped fields, store and guard, whose meaning depends on the constructor. The pairs
 * are a preference store with the IO dispatcher, a request builder with a name, a token map with a
 * lock object, a feedback sender with an address string, or pointer input with a change map. Each
 * method casts the fields to the types it needs, so it works only on an instance built by the
 * matching constructor. Every operation on the token map runs while holding the lock on guard.
 */
package haas

import android.content.Context
import com.google.gson.Gson
import jp.co.weltalin.android.emg.application.BousaiApplication
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList

class WorkStore : RequestFactory {
    @JvmField
    val store: Any

    @JvmField
    val guard: Any

    constructor(application: BousaiApplication) {
        val prefs = PreferenceStore()
        prefs.preferences = application.getSharedPreferences("badge_preferences", Context.MODE_MULTI_PROCESS)
        store = prefs
        guard = Dispatchers.IO
    }

    constructor(builder: RequestBuilder, name: String) {
        store = builder
        guard = name
    }

    override fun createRequest(payload: RequestPayload): RequestBuilder {
        val builder = (store as RequestBuilder).copy()
        builder.attach(guard as String, payload)
        return builder
    }

    constructor() {
        store = mutableMapOf<WorkId, WorkToken>()
        guard = Any()
    }

    fun containsKey2(id: WorkId): Boolean {
        synchronized(guard) {
            return (store as MutableMap<WorkId, WorkToken>).containsKey(id)
        }
    }

    constructor(sender: FeedbackSender) {
        guard = "https://speech-feedback.example/SpeechService/v3/feedback"
        store = sender
    }

    constructor(changes: PointerChangeMap, input: PointerInput) {
        guard = changes
        store = input
    }

    /**
     * Creates and stores a token the first time an id is seen, and returns that same token on
     * later calls.
     */
    fun getOrCreateEntry(id: WorkId): WorkToken {
        synchronized(guard) {
            return (store as MutableMap<WorkId, WorkToken>).getOrPut(id) {
                WorkToken(id)
            }
        }
    }

    /**
     * Reads all preferences on the IO dispatcher held in guard, keeping the read off the calling
     * thread.
     */
    suspend fun runOnIoDispatcher(): Any {
        return withContext(guard as CoroutineDispatcher) {
            (store as PreferenceStore).preferences.all
        }
    }

    /**
     * Returns the enter/exit flag of the first pointer with this id. An unknown id gives false.
     */
    fun isFlagSet(pointerId: Long): Boolean {
        val pointers = (store as PointerInput).pointers as ArrayList<*>
        val size = pointers.size
        var i = 0
        while (i < size) {
            val obj = pointers[i] as PointerData
            if (PointerIds.areEqual(obj.id, pointerId)) {
                val data = (obj as PointerData?)
                return data?.issuesEnterExit ?: false
            }
            i++
        }
        return false
    }

    fun removeEntry(id: WorkId): WorkToken? {
        synchronized(guard) {
            return (store as MutableMap<WorkId, WorkToken>).remove(id)
        }
    }

    /**
     * Collects the matching entries first and removes them in a second pass, so the map is not
     * changed while its entries are being iterated. Both passes run under the lock, and the
     * removed tokens are returned.
     */
    fun removeByWorkSpecId(str: String): List<WorkToken> {
        synchronized(guard) {
            val entries = (store as MutableMap<WorkId, WorkToken>).entries
            val matching = mutableMapOf<WorkId, WorkToken>()
            val entryIterator = entries.iterator()
            while (entryIterator.hasNext()) {
                val next = entryIterator.next()
                if ((next.key as WorkId).workSpecId == str) {
                    matching.put(next.key, next.value)
                }
            }
            val keys = matching.keys
            val tokens = (store as MutableMap<WorkId, WorkToken>)
            val keyIterator = keys.iterator()
            while (keyIterator.hasNext()) {
                tokens.remove(keyIterator.next())
            }
            return matching.values.toList()
        }
    }

    /**
     * Stores the status as JSON. If serialization throws, the key is removed instead, so a failed
     * save leaves no earlier value behind.
     */
    fun saveMapStatus(status: MapStatus) {
        val result = runCatching {
            Gson().toJson(status, MapStatus::class.java)
        }
        val prefs = store as PreferenceStore
        result.onSuccess {
            prefs.putString("map_status", it as String)
        }
        if (result.exceptionOrNull() != null) {
            prefs.remove("map_status")
        }
    }
}
