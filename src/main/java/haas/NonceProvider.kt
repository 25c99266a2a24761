/*
 * Gathers unrelated helpers behind one class. An instance acts as a clock, as a last-location
 * requester, and as a Provider whose providerId picks which flag value get() returns. The
 * companion holds static utilities: WebView cookies for the portal domain, background elevation
 * and alpha of views, pointer-change tests, a small script call evaluator, a binary search,
 * layout-node root and bounds lookups, Compose state helpers and result-channel events. The cookie
 * helpers follow one order: make sure a CookieSyncManager exists, set or read through
 * CookieManager, then flush.
 */
package haas

import com.google.firebase.inject.Provider
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import androidx.compose.runtime.ParcelableSnapshotMutableState
import com.google.android.gms.internal.location.zzee
import com.google.android.gms.location.LastLocationRequest

class NonceProvider(@JvmField val providerId: Int) : TimeSource, Provider<Any>, ErrorListener {

    /**
     * Wall-clock milliseconds since the epoch, so the value can jump if the device clock is
     * changed.
     */
    override fun getTime(): Long =  System.currentTimeMillis()

    /**
     * Uses the first path the client supports: the callback feature, then the request feature.
     * Otherwise it reads the last location synchronously and completes the callback at once with
     * it, which may be null.
     */
    override fun requestLastLocation(clientObject: Any, completerObject: Any) {
        val callback = completerObject as Completer
        val context = clientObject as LocationClient
        // Built once and used by both asynchronous paths.
        val request = LastLocationRequest(Long.MAX_VALUE, 0, false, null)
        when {
            context.hasFeature(LocationFeatures.CALLBACK_FEATURE) -> {
                (context.getService() as LocationService).fetchLastLocationWithCallback(
                    request,
                    zzee(4, null, LocationResultCallback(callback), null, null)
                )
            }
            context.hasFeature(LocationFeatures.REQUEST_FEATURE) -> {
                (context.getService() as LocationService).fetchLastLocation(request, LocationResultCallback(callback))
            }
            else -> {
                callback.complete((context.getService() as LocationService).getLastLocation())
            }
        }
    }

    /**
     * Dispatches on providerId. Ids 15, 17, 18 and 20 read the primary flags and 19 reads the
     * secondary flags. Every other id goes to the fallback flags, including 16, the id of
     * defaultInstance. maxCount and maxAge are converted with toInt before being returned as Any.
     */
    override fun get(): Any = when(providerId) {
        15 -> (PrimaryFlagSource.supplier.get() as PrimaryFlags).maxCount().toInt()
        17 -> (PrimaryFlagSource.supplier.get() as PrimaryFlags).isEnabled()
        18 -> (PrimaryFlagSource.supplier.get() as PrimaryFlags).mode()
        19 -> (SecondaryFlagSource.supplier.get() as SecondaryFlags).value()
        20 -> (PrimaryFlagSource.supplier.get() as PrimaryFlags).maxAge().toInt()
        else -> (FallbackFlagSource.supplier.get() as FallbackFlags).value()
    }

    companion object {

        @JvmField
        var cookieDomain: String? = null

        @JvmField
        var cookieSuffix: String? = null

        @JvmStatic
        @Synchronized
        fun getCachedValue(): String? {
            return cookieDomain
        }

        /**
         * Does nothing for a null or empty list. The portal domain attribute is appended to each
         * cookie unless the cookie already contains it, so it is never added twice. All cookies
         * are flushed once, after the loop.
         */
        @JvmStatic
        fun setCookies(context: Context?, cookies: List<String>?) {
            if (cookies.isNullOrEmpty()) {
                return
            }

            val cookieManager = CookieManager.getInstance()
            for (cookie in cookies) {
                val domainValue =
                    if (cookie.contains("domain=.portal.example")) cookie else "$cookie;domain=.portal.example"
                // CookieSyncManager.getInstance throws IllegalStateException until createInstance
                // has run. With a null context no instance is created, but the cookie is still
                // set.
                try {
                    CookieSyncManager.getInstance()
                } catch (e: IllegalStateException) {
                    if (context != null) {
                        CookieSyncManager.createInstance(context)
                    }
                }

                cookieManager.setCookie("https://portal.example", domainValue)
            }
            flushCookies()
        }

        @JvmStatic
        fun flushCookies() {
            CookieManager.getInstance().flush()
        }

        /**
         * Turns on cookie acceptance for the whole app's CookieManager, and third-party cookies
         * for this WebView only.
         */
        @JvmStatic
        fun enableCookies(webView: WebView) {
            CookieManager.getInstance().run {
                setAcceptCookie(true)
                setAcceptThirdPartyCookies(webView, true)
            }
        }

        /**
         * Returns the Cookie header value stored for the portal URL, or null when there is none.
         * It creates the sync manager first, as setCookies does.
         */
        @JvmStatic
        fun readCookie(context: Context?): String? {
            val cookieManager = CookieManager.getInstance()
            try {
                CookieSyncManager.getInstance()
            } catch (e: IllegalStateException) {
                if (context != null) {
                    CookieSyncManager.createInstance(context)
                }
            }
            return cookieManager.getCookie("https://portal.example")
        }

        /**
         * Each of the five names is overwritten with an empty value that expires at the epoch,
         * which makes the WebView drop it. The flush runs once, after all of them.
         */
        @JvmStatic
        fun expireCookieAll(context: Context?) {
            val cookieManager = CookieManager.getInstance()

            expireCookie(context, cookieManager, "Y")
            expireCookie(context, cookieManager, "T")
            expireCookie(context, cookieManager, "SSL")
            expireCookie(context, cookieManager, "YLF")
            expireCookie(context, cookieManager, "_n")
            flushCookies()
        }

        /**
         * Returns true only when a cookie named _n has a non-blank value. Example: "Y=a; _n=xyz"
         * splits into "Y=a" and "_n=xyz", and the second splits into "_n" and "xyz", so the result
         * is true. "_n=" gives a blank value and is skipped.
         */
        @JvmStatic
        fun hasSessionCookie(context: Context?): Boolean {
            val  cookies: String? = readCookie(context)

            if (isBlank(cookies)) {
                return false
            }

            // Splits on runs of semicolons and spaces; dropLastWhile removes empty trailing pieces
            // left by a final separator.
            for (cookie in cookies!!.split("[; ]+".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()) {
                when {
                    cookie.contains("=") -> {
                        // limit = 2 keeps any '=' inside the value, and a piece containing '='
                        // always yields two parts, so value[1] exists.
                        val value = cookie.split("=".toRegex(), limit = 2)
                            .toTypedArray()
                        if (!isBlank(value[0]) && !isBlank(value[1]) && value[0].trim { it <= ' ' } == "_n") {
                            return true
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun isBlank(str: String?): Boolean {
            // True for null, for empty text, and for text made only of characters at or below a
            // space, control characters included.
            return TextUtils.isEmpty(str) || str!!.trim { it <= ' ' }.isEmpty()
        }

        @JvmStatic
        fun joinCookies(cookies: List<String>): String {
            if (cookies.isEmpty()) {
                return ""
            }
            val joined = StringBuilder()
            for (cookie in cookies) {
                joined.append(cookie)
                joined.append("; ")
            }
            return joined.substring(0, joined.length - 1)
        }

        @JvmStatic
        fun expireCookie(context: Context?, cookieManager: CookieManager, name: String) {
            // An empty value with an expiry date in the past removes the cookie of this name on
            // the portal domain.
            val expiredCookie = "$name=;domain=.portal.example;expires=1 Jan 1970 00:00:00 GMT;"

            try {
                CookieSyncManager.getInstance()
            } catch (e: IllegalStateException) {
                if (context != null) {
                    CookieSyncManager.createInstance(context)
                }
            }

            cookieManager.setCookie("https://portal.example", expiredCookie)
        }

        /**
         * Has an effect only when the background is a BackgroundDrawable; any other background is
         * left alone.
         */
        @JvmStatic
        fun refreshElevation(layout: ViewGroup) {
            val drawable = layout.background
            if (drawable is BackgroundDrawable) {
                updateElevation(layout, drawable)
            }
        }

        /**
         * Returns early when the overlay is missing or disabled. Otherwise it sums elevationOf
         * over every View ancestor and stops at the first parent that is not a View. Example:
         * ancestors at 2 and 4 give 6. The shadow is rebuilt only when that sum differs from the
         * stored parentElevation, so unchanged layouts cause no redraw.
         */
        @JvmStatic
        fun updateElevation(layout: View, background: BackgroundDrawable) {
            val shadowInfo = background.state.overlay
            if (shadowInfo == null || !shadowInfo.enabled) {
                return
            }

            var elevation = 0F

            var parent: ViewParent? = layout.parent
            while (parent is View) {
                val view = parent
                elevation += ViewHelper.impl.elevationOf(view)
                parent = parent.getParent()
            }

            if (background.state.parentElevation != elevation) {
                background.state.parentElevation = elevation
                background.refreshShadow()
            }
        }

        /**
         * Like refreshElevation, this ignores backgrounds of any other type.
         */
        @JvmStatic
        fun setBackgroundAlpha(layout: ViewGroup, alpha: Float) {
            val drawable = layout.background
            if (drawable is BackgroundDrawable) {
                drawable.setAlphaLevel(alpha)
            }
        }

        /**
         * Shared empty arrays, so callers need not allocate a new zero-length array each time.
         */
        @JvmField
        val EMPTY_INT_ARRAY = IntArray(0)

        @JvmField
        val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any>(0)

        @JvmField
        var sharedStore: SharedStore = SharedStore()

        /**
         * Id 16 matches none of the cases in get(), so this instance returns the fallback flag
         * value.
         */
        @JvmField
        val defaultInstance = NonceProvider(16)

        /**
         * type != 0 && type == 1 is the same as type == 1. So 1 yields AlternateSessionHandler,
         * and every other value, 0 included, yields DefaultSessionHandler.
         */
        @JvmStatic
        fun createSessionHandler(type: Int): SessionHandler =
            if (type != 0 && type == 1) AlternateSessionHandler() else DefaultSessionHandler()

        /**
         * Returns the movement since the previous event. A consumed change reports ZERO unless
         * ignoreOffset is true.
         */
        @JvmStatic
        fun getEffectiveOffset(change: PointerChange, ignoreOffset: Boolean): Long {
            val baseOffset = Offsets.subtract(change.position, change.previousPosition)
            val effectiveOffset = if (!ignoreOffset && change.isConsumed()) {
                Offsets.ZERO
            } else {
                baseOffset
            }
            return effectiveOffset
        }

        /**
         * True only on the event where the pointer goes from not pressed to pressed.
         */
        @JvmStatic
        fun isCutOff(change: PointerChange) = !change.previousPressed && change.pressed

        /**
         * True only on the event where the pointer goes from pressed to released.
         */
        @JvmStatic
        fun isOverflowing(change: PointerChange) = change.previousPressed && !change.pressed

        /**
         * The same release test as isOverflowing, but only for a change that has not been
         * consumed.
         */
        @JvmStatic
        fun isOutOfBounds(change: PointerChange) = !change.isConsumed() && change.previousPressed && !change.pressed

        // Returns true when the pointer lies outside the bounds widened by the given slop size.
        @JvmStatic
        fun  isWithinSlop(change: PointerChange, bounds: Long, viewConfiguration: Long): Boolean = if (PointerTypes.matches(change.type, 1)) {
            val x = Offsets.x(change.position)
            val y = Offsets.y(change.position)
            val topLeftOffset = -SizeValues.width(viewConfiguration)
            // bounds holds the width in its upper 32 bits and the height in its lower 32 bits.
            // Each edge is moved outward by the slop size. Example: width 100 and slop width 8
            // accept x from -8 to 108. Changes whose type does not match 1 fall back to the plain
            // bounds test.
            val bottomRightOffset = SizeValues.width(viewConfiguration) + ((bounds shr 32).toInt()).toFloat()
            val topLeftY = -SizeValues.height(viewConfiguration)
            val bottomRightY = SizeValues.height(viewConfiguration) + ((bounds and 0xFFFFFFFFL).toInt()).toFloat()
            x < topLeftOffset || x > bottomRightOffset
                    || y < topLeftY || y > bottomRightY
        } else {
            isPointerOutside(change, bounds)
        }

        @JvmStatic
        fun isPointerOutside(change: PointerChange, bounds: Long): Boolean {
            val x = Offsets.x(change.position)
            val y = Offsets.y(change.position)
            // Points exactly on an edge count as inside: x equal to 0 or to the width is not
            // outside.
            return x < 0F || x > ((bounds shr 32).toInt()).toFloat() || y < 0F || y > ((bounds and 0xFFFFFFFFL).toInt()).toFloat()
        }

        @JvmStatic
        fun isNonSafeMethod(method: String): Boolean {
            // The comparison is case-sensitive, so "get" also returns true.
            return method != "GET" && method != "HEAD"
        }

        @JvmStatic
        fun setComposableContent(owner: ComposeRecorderImpl, content: Function2<ComposeRecorderImpl, Int, Unit>) = content(owner, 1)

        /**
         * A member stored under the call's name wins: it is invoked if it is a ScriptFunction, and
         * the call fails otherwise. Only when no such member exists is the built-in hasOwnProperty
         * handled. Its argument count is checked against 1, its first argument is evaluated and
         * turned into a string, and the result tells whether the object has that key. Any other
         * name fails.
         */
        @JvmStatic
        fun evaluateFunctionCall(
            context: ScriptObject,
            callNode: CallNode,
            scopeValues: ScriptScope,
            callArguments: ArrayList<ScriptValue>
        ): ScriptValue {
            val functionName = callNode.name
            if (context.containsKey(functionName)) {
                val member = context.getStore(functionName)
                return if (member is ScriptFunction) {
                    member.call(scopeValues, callArguments)
                } else {
                    throw IllegalArgumentException("$functionName is not a function")
                }
            }

            return if ("hasOwnProperty" == functionName) {
                ArgumentChecks.requireCount("hasOwnProperty", 1, callArguments)

                if (context.containsKey(scopeValues.evaluator.evaluate(scopeValues, callArguments[0]).stringValue())) ScriptValue.TRUE_VALUE else ScriptValue.FALSE_VALUE
            } else {
                throw IllegalArgumentException("Object has no function $functionName")
            }
        }

        /**
         * Searches only the first size elements, which must be in ascending order. A hit returns
         * an index of the value. A miss returns the bitwise inverse of the insertion point, which
         * is always negative. Example: [1, 3, 5] with 4 ends with low at 2 and returns -3. ushr
         * keeps the midpoint right even if low + high overflows.
         */
        @JvmStatic
        fun binarySearchIndex(size: Int, value: Int, array: IntArray): Int {
            var low = 0
            var high = size - 1

            while (low <= high) {
                val mid = (low + high) ushr 1
                val midVal = array[mid]
                when {
                    midVal < value -> low = mid + 1
                    midVal > value -> high = mid - 1
                    else -> return mid
                }
            }
            return low.inv()
        }

        /**
         * Climbs parentCoordinates to the topmost node. If that node has the type checked below,
         * the search then follows its k chain until it ends and returns the last node reached.
         */
        @JvmStatic
        fun findRootNode(node: NodeCoordinates): NodeCoordinates {
            var parent = node.parentCoordinates()

            var root: NodeCoordinates = node

            while (parent != null) {
                root = parent
                parent = root.parentCoordinates()
            }

            val body = root as? androidx.compose.ui.node.p ?: return root
            var core = body.k

            while (core != null) {
                root = core
                core = root.k
            }
            return root
        }

        /**
         * A node with a parent gets the bounds its parent computes for it, with the flag set to
         * true. A root gets a box from the origin to its packed width and height.
         */
        @JvmStatic
        fun findBoundingBox(node: NodeCoordinates): Bounds {
            val parent = node.parentCoordinates()
            return if (parent != null) {
                parent.boundsOf(node, true)
            } else {
                val size = node.packedSize()
                Bounds(0F, 0F, ((size shr 32).toInt()).toFloat(), ((size and 0xFFFFFFFFL).toInt()).toFloat())
            }
        }

        /**
         * The first call for a holder creates an empty vector and stores it in the holder, so
         * later calls return that same vector.
         */
        @JvmStatic
        fun getThreadVector(): ItemVector<*> {
            val holder = ThreadState.vectorHolder
            var vector = holder.current() as ItemVector<*>?
            if (vector == null) {
                vector = ItemVector<VectorItem?>(arrayOfNulls<VectorItem>(0))
                holder.update(vector)
            }
            return vector
        }

        /**
         * apply updates the preferences in memory at once and writes to disk in the background.
         * The action should only stage edits on the editor it receives.
         */
        @JvmStatic
        fun editPreferences(preferences: SharedPreferences, action: EditorAction) {
            val editor = preferences.edit()
            action.invoke(editor)
            editor.apply()
        }

        /**
         * A weight at or above THRESHOLD counts as heavy. The result is 3 for heavy and styled, 1
         * for heavy only, 2 for styled only and 0 for neither.
         */
        @JvmStatic
        fun compareOrdering(weight: TextWeight, style: Int): Int {
            val isHeavy = weight.value.compareTo(TextWeight.THRESHOLD.value) >= 0
            val isStyled = StyleFlags.matches(style, 1)

            return when {
                isStyled && isHeavy -> 3
                isHeavy -> 1
                isStyled -> 2
                else -> 0
            }
        }

        @JvmStatic
        fun createState(value: Any?, policy: MutationPolicy<Any?>): ParcelableSnapshotMutableState<Any?> =
            ParcelableSnapshotMutableState(value, policy)

        /**
         * Inside two nested groups that must stay paired, this reuses the state in the next slot.
         * When that slot holds the empty marker, it first creates a state with the equality policy
         * and stores it. The value is written on every call, so the state always holds the latest
         * argument.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun rememberState(value: Any?, composer: ComposeRecorder): StateHolder<Any?> {
            composer.startGroup(-1058319986)
            composer.startGroup(-492369756)
            var slot = composer.nextSlot()
            if (slot === ComposeRecorder.markers.empty) {
                slot = createState(value, Policies.EQUALITY)
                composer.storeSlot(slot)
            }
            composer.endGroup()
            val state = slot as StateHolder<Any?>
            state.value = value
            composer.endGroup()
            return state
        }

        /**
         * Success, Complete and Failure all reach the receiver through the same channel, wrapped
         * in a ResultEvent.
         */
        @JvmStatic
        fun emitFlowValue(output: ResultChannel, value: Any?) {
            val success = LoadResult.Success<Any?>(0)
            success.value = value
            output.send(ResultEvent(success))
        }

        @JvmStatic
        fun completeFlow(output: ResultChannel) {
            output.send(ResultEvent(LoadResult.Complete<Any?>()))
        }

        @JvmStatic
        fun failFlow(output: ResultChannel, cause: Throwable) {
            output.send(ResultEvent(LoadResult.Failure<Any?>(cause)))
        }

    }

}
