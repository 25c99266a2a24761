/*
 * Bundles unrelated roles into one class: kind records which constructor ran, and each constructor
 * puts different objects in value and context. Each method casts those fields back to the types
 * its role needs, so a method called on an instance built for another role throws
 * ClassCastException.
 */
package haas

import android.content.Context
import android.content.res.Resources
import java.lang.reflect.Method
import java.util.Collections
import jp.co.weltalin.android.emg.application.BousaiApplication
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResourceHolder2 : Observer2, StackTraceFilter, SitesCallback {

    val kind: Int
    var value: Any? = null
    var context: Any? = null

    constructor() {
        this.kind = 10
    }

    constructor(fallback: Method, composition: ArrayList<*>) {
        value = fallback
        context = Collections.unmodifiableList(composition)
        kind = 0
    }

    /**
     * The plain three-argument form stores objA in context and objB in value.
     */
    constructor(i: Int, objA: Any?, objB: Any?) {
        this.kind = i
        this.context = objA
        this.value = objB
    }

    /**
     * The flag is ignored; this overload stores objA in value and objB in context, the reverse of
     * the one above.
     */
    constructor(i: Int, objA: Any?, objB: Any?, flag: Boolean) {
        this.kind = i
        this.value = objA
        this.context = objB
    }

    constructor(context: Context) {
        this.kind = 8
        Preconditions.checkNotNull(context)
        val res = context.resources
        this.value = res
        // The package name comes from a Play Services string resource and is later passed to
        // getIdentifier in getStringResource.
        this.context = res.getResourcePackageName(com.google.android.gms.common.R.string.common_google_play_services_unknown_issue)
    }

    constructor(app: BousaiApplication) {
        this.kind = 4
        val dispatcher = Dispatchers.IO
        this.value = "https://weather-report.example/v2/app/badge?appid=%s"
        this.context = dispatcher
    }

    constructor(filters: Array<StackTraceFilter>) {
        this.kind = 5
        this.value = filters
        this.context = StackTraceTrimmer(21)
    }

    /**
     * Copies the lists into primitive arrays; values must be at least as long as indices, else the
     * loop throws. For indices [3, 7] and values [0.2, 0.9], value becomes [3, 7] and context
     * [0.2f, 0.9f].
     */
    constructor(indices: ArrayList<Int>, values: ArrayList<Float>) {
        this.kind = 2
        val size = indices.size
        val idxArray = IntArray(size)
        val valArray = FloatArray(size)

        for (i in 0 until size) {
            idxArray[i] = indices[i]
            valArray[i] = values[i]
        }

        this.value = idxArray
        this.context = valArray
    }

    /**
     * Two indices are paired with fractions 0 and 1; the three-index form below adds a midpoint at
     * 0.5.
     */
    constructor(idx1: Int, idx2: Int) {
        this.kind = 2
        this.value = intArrayOf(idx1, idx2)
        this.context = floatArrayOf(0.0f, 1.0f)
    }

    constructor(idx1: Int, idx2: Int, idx3: Int) {
        this.kind = 2
        this.value = intArrayOf(idx1, idx2, idx3)
        this.context = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    // --- Overrides / Methods ---

    // Stores the loaded sites, records whether any are registered, then forwards the result
    override fun onSitesLoaded(result: SitesResult?) {
        val holder = this.context as ConfigHolder
        // A null result throws here, before any state changes.
        val sites = result!!.sites
        (holder.state as RegisteredSitesState).sites = sites
        val size = (sites as List<*>).size
        val state = holder.state as RegisteredSitesState
        if (size == 0) {
            (state.preferences as PreferenceStore).putBoolean("IS_REGISTERED", false)
        } else {
            (state.preferences as PreferenceStore).putBoolean("IS_REGISTERED", true)
        }
        (this.value as SitesCallback).onSitesLoaded(result)
    }

    override fun filter(elements: Array<out StackTraceElement?>): Array<out StackTraceElement?> {
        if (elements.size <= 1024) return elements
        val filters = this.value as Array<*>
        var currentStack = elements
        // Only the first filter is tried; if it still leaves more than 1024 elements, the trimmer
        // built with 21 in the constructor handles the rest.
        for (i in 0..0) {
            val filter = filters[i] as StackTraceFilter
            if (currentStack.size <= 1024) break
            currentStack = filter.filter(elements)
        }
        return if (currentStack.size <= 1024) {
            currentStack
        } else {
            val trimmer = this.context as StackTraceTrimmer
            trimmer.filter(currentStack)
        }
    }

    override fun onError(message: String?) {
        (this.value as SitesCallback).onError(message)
    }

    // Kind 4: runs the fetch block on the stored IO dispatcher
    suspend fun fetchOnIoDispatcher(): Any? {
        // Only the kind 4 constructor stores Dispatchers.IO here; FetchBlock receives this holder.
        val dispatcher = this.context as CoroutineDispatcher
        return withContext(dispatcher, FetchBlock(this))
    }

    // Kind 8: Resource lookup helper
    fun getStringResource(key: String): String? {
        val packageName = this.context as String
        val res = this.value as Resources

        val id = res.getIdentifier(key, "string", packageName)
        // getIdentifier returns 0 for an unknown name, which is reported as null rather than
        // passed to getString.
        return if (id == 0) null else res.getString(id)
    }

    override fun stopObserving(input: Any?): AsyncTask2 {
        // Null input finishes at once with a completed task and leaves the session alone.
        if (input == null) return Tasks.forResult<Any>(null)

        val holder = (this.context as CallableTask).first as ControllerHolder
        // The session is prepared, then its reporter sends through the stored executor, then its
        // completion is completed, in that order.
        Session.prepare(holder.session as Session)

        val executor = this.value as java.util.concurrent.ExecutorService
        (holder.session as Session).reporter.send(executor, null)

        (holder.session as Session).completion.complete(null)

        return Tasks.forResult<Any>(null)
    }

    // Resolves a call node through its registered mapping, or the fallback mapping
    fun resolveNode(expressionContext: ExpressionContext, node: JsValue): JsValue {
        ExpressionChecks.verify(expressionContext)
        // Anything other than a call node is returned as is, after the context check.
        if (node !is CallNode) return node

        val callNode = node
        val resolvedParams = callNode.arguments
        val mappings = this.value as HashMap<String, NodeMapping> // Field 'value' contains the map
        val name = callNode.name

        // A mapping registered under the call's name takes precedence; otherwise the fallback in
        // context resolves every other name.
        val selectedStrategy = if (mappings.containsKey(name)) {
            mappings.getValue(name)
        } else {
            this.context as DefaultNodeMapping // Field 'context' contains the fallback
        }

        return selectedStrategy.resolve(name, expressionContext, resolvedParams)
    }

    // Helper to register multiple keys for a single strategy
    fun registerMapping(mapping: NodeMapping) {
        val keys = mapping.keys
        val mappings = this.value as HashMap<String, NodeMapping>

        // Each key's string form points at the same mapping; a key already present is overwritten
        // by the latest registration.
        for (key in keys) {
            val s = key.toString()
            mappings[s] = mapping
        }
    }

    // Kind 0: String.format with method metadata
    override fun toString(): String {
        // For a method foo declared in a.B with parts [x, y], the result is "a.B.foo() [x, y]";
        // other kinds use the default Object string.
        return if (this.kind == 0) {
            val formatString = "%s.%s() %s"
            val method = this.value as Method
            val clazz = method.declaringClass
            val name = method.name
            val parts = this.context as List<String>
            String.format(formatString, clazz.name, name, parts)
        } else {
            super.toString()
        }
    }
}
