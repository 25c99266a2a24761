/*
 * Gathers unrelated static helpers in the companion object of a class whose instances act as
 * Equality policies: 4x4 float-matrix math, host canonicalization backed by a hand-written IPv6
 * parser, UI composition wrappers, reflection class mapping, and building an OpenID Connect
 * authorization URI for an SSO login. The only shared state is the lazily created instance, the
 * login manager singleton, and NonceProvider's state and nonce. buildAuthorizationUri reads and
 * writes snonce and codeVerifier on the login manager and sets both NonceProvider fields.
 * canonicalizeHost depends on decodeIpv6, and transformRect depends on transformPoint; the other
 * helpers stand alone. Matrices are 16-float arrays indexed column by column, so a translation
 * sits at indices 12, 13 and 14.
 */
package haas

import android.app.ProgressDialog
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.view.KeyEvent

import java.io.UnsupportedEncodingException
import java.lang.annotation.Annotation
import java.net.IDN
import java.net.InetAddress
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern

import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.data.util.PKCEUtil
import jp.co.weltalin.yconnect.sso.AmrValues
import jp.co.weltalin.yconnect.sso.PassportFlowType
import jp.co.weltalin.yconnect.sso.ResponseMode
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import kotlin.math.max
import kotlin.math.min

/**
 * areEqual returns false for every pair, whatever policyId holds. policyId only changes what
 * toString prints.
 */
class AuthorizationUrlBuilder(@JvmField val policyId: Int) : Equality<Any?> {
    override fun areEqual(a: Any?, b: Any?): Boolean {
        return false
    }

    /**
     * Only policyId 3 has its own name; every other id falls back to the inherited toString text.
     */
    override fun toString(): String {

        return when (policyId) {
            3 -> {
                "NeverEqualPolicy"
            }
            else -> {
                super.toString()
            }
        }
    }


    companion object {
        /**
         * Filled lazily by getInstance2 with policyId 0; being a public var, it can also be
         * replaced from outside.
         */
        @JvmField
        var instance: AuthorizationUrlBuilder? = null

        /**
         * Four shared policy objects with ids 1 to 4. Since areEqual ignores the id, all four
         * answer false for any pair, including a value compared with itself.
         */
        @JvmField
        val ReferentialPolicy: Equality<Any?> = AuthorizationUrlBuilder(1)
        @JvmField
        val StructuralPolicy: Equality<Any?> = AuthorizationUrlBuilder(2)
        @JvmField
        val NeverEqualPolicy: Equality<Any?> = AuthorizationUrlBuilder(3)
        @JvmField
        val AlwaysEqualPolicy: Equality<Any?> = AuthorizationUrlBuilder(4)
        /**
         * Fifteen reserved user-property names kept as a plain array.
         */
        @JvmField
        val reservedUserProperties =
            arrayOf(
                "firebase_last_notification",
                "first_open_time",
                "first_visit_time",
                "last_deep_link_referrer",
                "user_id",
                "last_advertising_id_reset",
                "first_open_after_install",
                "lifetime_user_engagement",
                "session_user_engagement",
                "non_personalized_ads",
                "ga_session_number",
                "ga_session_id",
                "last_gclid",
                "session_number",
                "session_id",
            )
        /**
         * Fifteen short parameter keys, each beginning with an underscore.
         */
        @JvmField
        val reservedEventParams =
            arrayOf(
                "_ln",
                "_fot",
                "_fvt",
                "_ldl",
                "_id",
                "_lair",
                "_fi",
                "_lte",
                "_se",
                "_npa",
                "_sno",
                "_sid",
                "_lgclid",
                "_sno",
                "_sid",
            )

        /**
         * Maps the action of [keyEvent] to 2 for a press, 1 for a release and 0 otherwise.
         */
        @JvmStatic
        fun getKeyAction(keyEvent: KeyEvent): Int {
            // On Android, KeyEvent.ACTION_DOWN is 0 and ACTION_UP is 1, so any other action, such
            // as ACTION_MULTIPLE, falls to 0.
            return when (keyEvent.action) {
                0 -> 2
                1 -> 1
                else -> 0
            }
        }

        /**
         * Returns true only when node.c is set and either node.t() has no c (or is null) or
         * node.P.b_3 is true. A node whose c is null is always false.
         */
        @JvmStatic
        fun hasValidParent(node: androidx.compose.ui.node.e): Boolean {

            if (node.c != null) {
                val tNode: androidx.compose.ui.node.e? = node.t()
                if (tNode?.c == null || node.P.b_3) {
                    return true
                }
            }
            return false
        }

        /**
         * Maps a packed 2D point through a column-major matrix with z taken as 0, then divides by
         * the w row. Example: the identity gives w = 1 and returns the point unchanged. If m[3],
         * m[7] and m[15] are all 0, the denominator is 0 and w is infinite, so w is forced to 0
         * and the result is (0, 0) instead of infinity or NaN.
         */
        @JvmStatic
        fun transformPoint(matrix: FloatArray, point: Long): Long {

            val x = Offset.getX(point)
            val y = Offset.getY(point)

            var w =
                1 / (x * matrix[3] + y * matrix[7] + matrix[15])
            if (w.isInfinite() || w.isNaN()) {
                w = 0.0f
            }

            val mapX = (x * matrix[0] + y * matrix[4] + matrix[12]) * w
            val mapY = (x * matrix[1] + y * matrix[5] + matrix[13]) * w

            return Offsets.pack(mapX, mapY)
        }

        /**
         * Transforms the given [rect] by applying the transformation [matrix] on its anchors.
         */
        @JvmStatic
        fun transformRect(matrix: FloatArray, rect: RectBounds) {

            // All four corners are transformed, because a rotation or perspective can move any
            // corner to the new extreme; the rect is then overwritten in place with their
            // axis-aligned bounds. Example: rotating (0,0)-(2,1) by 90 degrees counterclockwise
            // gives corners spanning x -1..0 and y 0..2.
            val p1 = transformPoint(matrix, Offsets.pack(rect.left, rect.top))
            val p2 = transformPoint(matrix, Offsets.pack(rect.left, rect.bottom))
            val p3 = transformPoint(matrix, Offsets.pack(rect.right, rect.top))
            val p4 = transformPoint(matrix, Offsets.pack(rect.right, rect.bottom))

            rect.left = min(min(Offset.getX(p1), Offset.getX(p2)), min(Offset.getX(p3), Offset.getX(p4)))
            rect.top = min(min(Offset.getY(p1), Offset.getY(p2)), min(Offset.getY(p3), Offset.getY(p4)))
            rect.right = max(max(Offset.getX(p1), Offset.getX(p2)), max(Offset.getX(p3), Offset.getX(p4)))
            rect.bottom = max(max(Offset.getY(p1), Offset.getY(p2)), max(Offset.getY(p3), Offset.getY(p4)))
        }


        @JvmStatic
        fun createDataStore(
            name: String,
            corruptionHandler: CorruptionHandler? = null,
        ): DataStoreDelegate {
            // Each call makes its own IO-dispatched scope with a SupervisorJob, so one failing
            // child coroutine does not cancel its siblings. That scope and an empty migrations
            // provider are passed to DataStoreDelegate.
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            val produceMigrations = MigrationsProvider.EMPTY
            return DataStoreDelegate(
                name,
                corruptionHandler,
                produceMigrations,
                scope,
            )
        }


        /**
         * Sets [matrix] to the identity matrix.
         */

        @JvmStatic
        fun setIdentity(matrix: FloatArray) {
            // Writes all 16 entries, so any earlier contents are overwritten; an array shorter
            // than 16 throws at the first index past its end.
            for (i in 0..3) {
                for (j in 0..3) {
                    matrix[i * 4 + j] = if (i == j) 1.0f else 0.0f
                }
            }
        }

        @JvmStatic
        fun singletonSet(element: Any?): Set<Any?> {
            // Returns an immutable one-element set, and null is accepted as that element.
            return Collections.singleton(element)
        }


        /**
         * Returns lowercase ASCII for host names and a canonical text form for IP literals, or
         * null when the host can't be used. Any host containing ':' is treated as IPv6, with or
         * without surrounding brackets.
         */
        @JvmStatic
        fun canonicalizeHost(host: String): String? {
            if (!host.contains(":")) {
                try {
                    val result = IDN.toASCII(host).lowercase(Locale.US)
                    if (result.isEmpty()) return null

                    val length = result.length
                    for (i in 0 until length) {
                        val c = result[i]
                        // Rejects control characters, DEL and anything above it, and each of space
                        // # % / : ? @ [ \ ], all of which carry meaning inside a URL.
                        if (c.code <= 0x1f || c.code >= 0x7f || " #%/:?@[\\]".indexOf(c) != -1) {
                            return null
                        }
                    }
                    return result
                } catch (e: IllegalArgumentException) {
                    return null
                }
            }
            // Brackets are dropped by passing the range 1 until length-1. A host such as "[::1"
            // keeps its bracket, reaches decodeIpv6 whole and fails at the first character.
            val address: InetAddress? = if (host.startsWith("[") && host.endsWith("]")) {
                decodeIpv6(1, host.length - 1, host)
            } else {
                decodeIpv6(0, host.length, host)
            }
            if (address == null) return null
            val byteArray = address.address

            if (byteArray.size == 16) {
                // Find the longest run of at least two zero groups, written as "::".
                var longestRunOffset = -1
                var longestRunLength = 0
                var i = 0
                while (i < byteArray.size) {
                    val runStart = i
                    while (i < 16 && byteArray[i].toInt() == 0 && byteArray[i + 1].toInt() == 0) {
                        i += 2
                    }
                    val runLength = i - runStart
                    // runLength counts bytes, so 4 means two zero groups and a lone zero group is
                    // printed as 0. The strict > keeps the earliest run when two runs tie.
                    // Example: 1:0:0:0:0:0:0:1 has a 12-byte run at offset 2.
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunOffset = runStart
                        longestRunLength = runLength
                    }
                    i += 2
                }

                val result = TextBuffer()
                var j = 0
                while (j < byteArray.size) {
                    // At the run start one ':' is written, and the next group adds its own leading
                    // ':', giving "::". A run that reaches byte 16 gets a second ':'. Examples:
                    // all zeros prints "::", 0:0:0:0:0:0:0:1 prints "::1", and 1:0:0:0:0:0:0:1
                    // prints "1::1".
                    if (j == longestRunOffset) {
                        result.writeByte(':'.code)
                        j += longestRunLength
                        if (j == 16) result.writeByte(':'.code)
                    } else {
                        if (j > 0) result.writeByte(':'.code)
                        val group = (byteArray[j].toInt() and 0xff) shl 8 or (byteArray[j + 1].toInt() and 0xff)
                        result.writeHexadecimalUnsignedLong(group.toLong())
                        j += 2
                    }
                }
                return result.readUtf8()
            }
            if (byteArray.size == 4) return address.getHostAddress()
            throw AssertionError("Invalid IPv6 address: '$host'")
        }

        /**
         * Decode an IPv6 address like 1111:2222:3333:4444:5555:6666:7777:8888 or ::1.
         */
        @JvmStatic
        fun decodeIpv6(p: Int, limit: Int, input: String): InetAddress? {
            var pos = -1
            val address = ByteArray(16)
            var b = 0
            var groupOffset = -1
            var i = p
            while (i < limit) {
                if (b == address.size) return null // Too many groups.

                // Read a delimiter.
                if (i + 2 <= limit && input.startsWith("::", i)) {
                    // Compression "::" delimiter, which is anywhere in the input, including its
                    // prefix.
                    if (groupOffset != -1) return null // Multiple "::" delimiters.
                    // A "::" reserves one zero group before groupOffset is recorded. Groups read
                    // afterwards are written right after it and moved to the end once parsing
                    // finishes.
                    b += 2
                    groupOffset = b
                    if (i + 2 == limit) break
                    pos = i + 2
                } else {
                    // When no group has been read yet (b == 0), no ':' is needed before the first
                    // group.
                    if (b != 0) {
                        // Group separator ":" delimiter.
                        if (input.startsWith(":", i)) {
                            i++
                        } else {
                            // A '.' after a group means the group just read was really the first
                            // IPv4 octet. pos still points at that group's start, so decimal
                            // parsing restarts there and overwrites its two bytes.
                            if (input.startsWith(".", i)) {
                                // Embedded IPv4 address, written over the group read last.
                                val addressStart = b - 2
                                var addressOffset = addressStart
                                while (pos < limit) {
                                    if (addressOffset == address.size) return null // Too many groups.

                                    // Read a delimiter.
                                    if (addressOffset != addressStart) {
                                        if (input[pos] != '.') return null // Wrong delimiter.
                                        pos++
                                    }

                                    // Read 1 or more decimal digits for a value in 0..255.
                                    var value = 0
                                    var j = pos
                                    while (j < limit) {
                                        val c = input[j]
                                        if (c < '0' || c > '9') break
                                        if (value == 0 && pos != j) return null // Reject unnecessary leading '0's.
                                        value = value * 10 + c.code - '0'.code
                                        if (value > 255) return null // Value out of range.
                                        j++
                                    }
                                    if (j - pos == 0) return null // No digits.

                                    address[addressOffset++] = value.toByte()
                                    pos = j
                                }
                                if (addressOffset == b + 2) {
                                    b += 2 // We've decoded an IPv4 address.
                                    break
                                }
                            }
                            return null // Wrong delimiter.
                        }
                    }
                    pos = i
                }

                // Read a group, one to four hex digits.
                i = pos
                var groupValue = 0
                while (i < limit) {
                    val hexDigit = HostUtils.parseHexDigit(input[i])
                    if (hexDigit == -1) break
                    groupValue = (groupValue shl 4) + hexDigit
                    i++
                }
                val groupLength = i - pos
                // Five digits such as 12345 overflow one 16-bit group and are rejected. Zero
                // digits means two delimiters in a row or a stray character.
                if (groupLength == 0 || groupLength > 4) return null // Group is malformed.

                // We've successfully read a group. Assign its value to our byte array.
                address[b++] = (groupValue ushr 8 and 0xff).toByte()
                address[b++] = (groupValue and 0xff).toByte()
            }

            // If compression happened, the groups after "::" were written directly after the
            // ones before it; move them to the end of the address and zero the gap.
            if (b != address.size) {
                if (groupOffset == -1) return null // Address didn't have compression or enough groups.
                // Example "1::2": bytes 0-1 hold 1, bytes 2-3 the reserved zero group and bytes
                // 4-5 hold 2, so b = 6 and groupOffset = 4. The copy moves bytes 4-5 to 14-15, and
                // the fill clears 4 through 13, giving 1:0:0:0:0:0:0:2.
                System.arraycopy(
                    address,

                    groupOffset,
                    address,
                    address.size - (b - groupOffset),
                    b - groupOffset,
                )
                Arrays.fill(address, groupOffset, groupOffset + (address.size - b), 0.toByte())
            }
            // For raw bytes, getByAddress performs no name lookup. With 16 bytes it may return an
            // IPv4 address for mapped forms, which canonicalizeHost handles.
            return InetAddress.getByAddress(address)
        }

        @JvmStatic
        fun overflowToString(overflow: Int) = when (overflow) {
            1 -> {
                "Clip"
            }
            2 -> {
                "Ellipsis"
            }
            3 -> {
                "Visible"
            }
            else -> "Invalid"
        }


        @JvmStatic
        fun isFirstFlag(first: Int, second: Int): Boolean {

            return first == second
        }

        @JvmStatic
        fun isSecondFlag(first: Int, second: Int): Boolean {

            return first == second
        }

        @JvmStatic
        fun isMatchingFlag(first: Int, second: Int): Boolean {

            return first == second
        }

        /**
         * Post-multiplies by a translation of (dx, dy, 0), so the fourth column becomes the matrix
         * times (dx, dy, 0, 1) and the other columns stay. The column-2 terms are multiplied by 0
         * because z is 0. Example: on the identity with dx = 2 and dy = 3, entries 12 to 15 become
         * 2, 3, 0, 1.
         */
        @JvmStatic
        fun translateMatrix(matrix: FloatArray, dx: Float, dy: Float) {
            val tx =
                matrix[0] * dx + matrix[4] * dy +
                        matrix[8] * 0.0f +
                        matrix[12]
            val ty =

                matrix[1] * dx + matrix[5] * dy +
                        matrix[9] * 0.0f +
                        matrix[13]
            val tz =

                matrix[2] * dx + matrix[6] * dy +
                        matrix[10] * 0.0f +
                        matrix[14]
            val tw =

                matrix[3] * dx + matrix[7] * dy +
                        matrix[11] * 0.0f +
                        matrix[15]
            matrix[12] = tx
            matrix[13] = ty
            matrix[14] = tz
            matrix[15] = tw
        }

        /**
         * Provides [contentColor] and [textStyle] merged into the current text style to [content].
         */
        @JvmStatic
        fun provideContentColorTextStyle(
            contentColor: Long,
            textStyle: TextStyleSpec,
            content: ContentBlock,
            composer: UiComposer,
            changed: Int,
        ) {
            val restartComposer = composer.startRestartGroup(1479790536)
            // Each parameter has a slot in changed starting at bits 1, 4 and 7 for contentColor,
            // textStyle and content. A slot that is 0 is unknown, so the composer is asked, and 4
            // (changed) or 2 (same), shifted by 3 bits per slot, is set.
            var dirty = if ((changed and 6) == 0) {
                (if (restartComposer.changed(contentColor)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (restartComposer.changed(textStyle)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (restartComposer.changedInstance(content)) 256 else 128
            }
            // 0x93 keeps bit 0 plus the low 'same' bit of each slot. 146 (0x92) means all three
            // arguments are unchanged with bit 0 clear, and only then can the body be skipped, if
            // the composer also allows it.
            if ((dirty and 0x93) == 146 && restartComposer.shouldSkip()) {
                restartComposer.skipToGroupEnd()
            } else {
                val providedValues = arrayOfNulls<ProvidedLocal>(2)
                val textStyleLocal = TextLocals.localTextStyle
                // The style read through textStyleLocal is merged with textStyle and provided in
                // its place, beside contentColor wrapped as a ColorValue.
                val mergedStyle = (restartComposer.consume(textStyleLocal) as TextStyleSpec).merge(textStyle)
                providedValues[0] = ContentColorLocals.localContentColor.provides(ColorValue(contentColor))
                providedValues[1] = textStyleLocal.provides(mergedStyle)
                // (dirty shr 3) and 0x70 moves content's slot from bits 7-9 down to bits 4-6,
                // which is the slot of provide's second argument. Example: an unchanged content
                // bit of 128 becomes 16.
                LocalProviders.provide(providedValues, content, restartComposer, (dirty shr 3) and 0x70)
            }
            // Register how to recompose this call with the same arguments.
            val scope = restartComposer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ContentStyleRestartBlock(contentColor, textStyle, content, changed)
            }
        }

        /**
         * Shows the content for [state] inside the app's theme wrapper.
         */
        @JvmStatic
        fun themedScreen(state: ScreenState, composer: UiComposer, changed: Int) {
            val restartComposer = composer.startRestartGroup(-270385496)
            // state's slot covers bits 1-3 (mask 0xe). When that slot is 0 the composer is asked,
            // setting 4 for changed or 2 for same.
            val dirty = if ((changed and 0xe) == 0) {
                (if (restartComposer.changed(state)) 4 else 2) or changed
            } else {
                changed
            }
            // Skipping needs bit 1 set with bits 0 and 3 clear, and the composer must also agree.
            if ((dirty and 0xb) == 2 && restartComposer.shouldSkip()) {
                restartComposer.skipToGroupEnd()
            } else {
                // The screen content is a composable lambda, built under a fixed key, that
                // captures state; ThemeWrapper.wrap receives it together with a changed value of
                // 6.
                ThemeWrapper.wrap(
                    ComposableLambdas.create(restartComposer, 31121538, ScreenContentLambda(state, 0)),
                    restartComposer,
                    6,
                )
            }
            // Register how to recompose this call with the same arguments.
            val scope = restartComposer.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = ScreenRestartBlock(state, changed)
            }
        }

        @JvmStatic
        fun addSuppressed(throwable: Throwable, exception: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when a throwable is added to
            // itself, so an identical reference is skipped. Other pairs go through
            // PlatformSupport.IMPL.
            if (throwable !== exception) {
                PlatformSupport.IMPL.addSuppressed(throwable, exception)
            }
        }

        /**
         * Finishes [set] and returns the shared empty set when it has no elements.
         */
        @JvmStatic
        fun finishSet(set: MutableSetBuilder): MutableSetBuilder {
            // backing is built even when nothing was added. Callers must use the returned object,
            // since an empty set is swapped for the shared EMPTY.
            set.backing.build()
            return if (set.size <= 0) MutableSetBuilder.EMPTY else set
        }

        /**
         * Splits [fraction] into two weights: the first falls from 1 to 0 over the first half,
         * the second rises from 0 to 1 over the second half.
         */
        @JvmStatic
        fun blendWeights(fraction: Float, weights: FloatArray) {
            // Examples: 0.25 gives (0.5, 0), 0.5 gives (0, 0), 0.75 gives (0, 0.5) and 1 gives (0,
            // 1). Only indices 0 and 1 are written, so weights needs at least two entries.
            // Fractions outside 0..1 produce weights above 1; for example, 1.5 gives 2.
            if (fraction <= 0.5f) {
                weights[0] = 1.0f - fraction * 2.0f
                weights[1] = 0.0f
            } else {
                weights[0] = 0.0f
                weights[1] = fraction * 2.0f - 1.0f
            }
        }

        @JvmStatic
        fun clipToShape(modifier: UiModifier, shape: ClipShape): UiModifier {
            return androidx.compose.ui.graphics.a.a(modifier, 0.0f, shape, true, 124927)
        }

        @JvmStatic
        fun clipToBounds(modifier: UiModifier): UiModifier {
            return androidx.compose.ui.graphics.a.a(modifier, 0.0f, null, true, 126975)
        }

        @JvmStatic
        fun identityMatrix(): FloatArray {
            // A new array is built on each call, so one caller changing it cannot affect another.
            return floatArrayOf(
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f,
            )
        }

        @JvmStatic
        fun parseAttributes(string: String): HashMap<String, String> {

            val attributeMap: HashMap<String, String> = HashMap()
            // \w+ allows letters, digits and underscore in the name. The quoted value may hold
            // anything except a quote, including nothing.
            val pattern = "\\w+=\"[^\"]*\""
            val matcher = Pattern.compile(pattern).matcher(string)
            // Every quote is removed before splitting on '='. Example: a="1" b="x=y" gives only a
            // -> 1, because b=x=y splits into three parts. A repeated name keeps its last value,
            // and both sides are trimmed of characters up to space.
            while (matcher.find()) {
                // Trailing empty parts are dropped, so an empty value leaves a single part.
                val attribute = Pattern.compile("=").split(matcher.group().replace("\"", ""))
                if (attribute.size == 2) {
                    attributeMap[attribute[0].trim { it <= ' ' }] = attribute[1].trim { it <= ' ' }
                }
            }
            return attributeMap
        }


        /**
         * Returns the index of the item with key [inputDispatcher], or [hitIndex] when there is none.
         */
        @JvmStatic
        fun indexOfElement(
            message: LazyLayoutItem,
            inputDispatcher: Any?,
            hitIndex: Int,
        ): Int {
            // A null key or an empty layout returns hitIndex untouched, even when hitIndex is
            // outside the item range.
            if (inputDispatcher == null || message.itemCount() == 0) return hitIndex

            // fast path to check if the return value would be the same
            if (hitIndex < message.itemCount() && inputDispatcher == message.getKey(hitIndex)) {
                return hitIndex
            }
            // otherwise look the key up
            val index = message.getIndex(inputDispatcher)
            // getIndex reports an unknown key as -1, and in that case the caller's hitIndex is
            // returned.
            if (index != -1) {
                return index
            }
            return hitIndex
        }

        /**
         * Builds the authorization URI for the YConnect login flow.
         *
         * The method uses the YJLoginManager singleton and stores the generated state and nonce.
         *
         * @param prompt Value of the `prompt` query parameter.
         * @param loginTypeDetail Sent as `login_type_detail`.
         * @param serviceUrl Sent as `service_url` when not null.
         * @param idTokenHint Sent as `id_token_hint` when not null.
         * @param amrValues When not null, `amr_values` is set to `swk`.
         * @param responseMode When not null, `response_mode` is set to `json`.
         * @param flowType Sent as `passport_flow_type` when not null.
         */
        @JvmStatic
        fun buildAuthorizationUri(
            prompt: String,
            loginTypeDetail: SSOLoginTypeDetail,
            serviceUrl: String?,
            idTokenHint: String?,
            amrValues: AmrValues?,
            responseMode: ResponseMode?,
            flowType: PassportFlowType?,
        ): Uri {

            // Reads the client id, redirect scheme, scope and smart-login switch from the login
            // manager singleton, and writes snonce and codeVerifier back to it. The stored
            // verifier therefore belongs to the challenge in the most recent URI, or is empty when
            // that URI carried none.
            val loginManager = YJLoginManager.getInstance()

            val clientId = loginManager.getClientId()
            val builder = UrlBuilderHelper()
            builder.clientId = clientId
            builder.uriBuilder = Uri.Builder()
            builder.redirectUri = loginManager.getCustomUriScheme()
            // clientId, redirectUri, responseType and state are kept in builder fields and added
            // to uriBuilder directly, near the end of this method.
            builder.responseType = "code id_token"

            builder.appendQueryParameterIfAbsent("display", "inapp")
            builder.appendQueryParameterIfAbsent("prompt", prompt)
            builder.appendQueryParameterIfAbsent("login_type", "suggest")

            // Service URL only when one is given
            serviceUrl?.let {
                builder.appendQueryParameterIfAbsent("service_url", it)
            }

            // SNonce, created once and reused
            if (TextUtils.isEmpty(loginManager.snonce)) {
                // The snonce is generated only while loginManager.snonce is empty, so successive URIs
                // carry the same value. State, nonce and the PKCE pair are new on every call.
                loginManager.snonce = UUID.randomUUID().toString()
            }
            builder.appendQueryParameterIfAbsent("snonce", loginManager.snonce)

            // Create PKCE codes
            loginManager.codeVerifier = ""
            // loginManager.codeVerifier was cleared just above, so a failed challenge leaves no stale
            // verifier. 32 random bytes encode to 43 base64url characters without padding, inside
            // the 43..128 range RFC 7636 allows for a verifier.
            val verifierBytes = ByteArray(32)
            SecureRandom().nextBytes(verifierBytes)
            val codeVerifier = Base64.encodeToString(
                verifierBytes,
                Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP,
            )
            if (!TextUtils.isEmpty(codeVerifier)) {
                var codeChallenge = ""
                try {
                    // The challenge is the unpadded base64url SHA-256 digest of the verifier text,
                    // and the 32-byte digest encodes to 43 characters. The verifier is pure ASCII,
                    // so its ISO-8859-1 bytes match its characters one for one.
                    val sha256Digester = MessageDigest.getInstance("SHA-256")
                    val charset = Charset.forName("ISO_8859_1")
                    sha256Digester.update(codeVerifier.toByteArray(charset))
                    codeChallenge = Base64.encodeToString(
                        sha256Digester.digest(),
                        Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP,
                    )
                } catch (e: NoSuchAlgorithmException) {
                    PKCEUtil.a.value
                } catch (e: UnsupportedEncodingException) {
                    PKCEUtil.a.value
                }
                // If hashing failed, codeChallenge stays empty. No challenge parameters are sent,
                // and codeVerifier keeps the empty string set above.
                if (!TextUtils.isEmpty(codeChallenge)) {
                    loginManager.codeVerifier = codeVerifier
                    builder.appendQueryParameterIfAbsent("code_challenge", codeChallenge)
                    builder.appendQueryParameterIfAbsent("code_challenge_method", "S256")
                }
            }

            // SDK version
            builder.appendQueryParameterIfAbsent("sdk", "6.11.0a")

            builder.appendQueryParameterIfAbsent("login_type_detail", loginTypeDetail.a)

            builder.appendQueryParameterIfAbsent("scope", loginManager.getScope())

            // c_auth=1 is added only when smart login is allowed; otherwise the parameter is left
            // out entirely rather than sent as 0.
            if (loginManager.isSmartLoginAllowed()) {
                builder.appendQueryParameterIfAbsent("c_auth", "1")
            }

            // ID token hint only when one is given
            idTokenHint?.let {
                builder.appendQueryParameterIfAbsent("id_token_hint", it)
            }

            amrValues?.let {
                builder.appendQueryParameterIfAbsent("amr_values", "swk")
            }

            responseMode?.let {
                builder.appendQueryParameterIfAbsent("response_mode", "json")
            }

            flowType?.let {
                builder.appendQueryParameterIfAbsent(
                    "passport_flow_type",
                    flowType.a,
                )
            }

            // State
            val stateSecureRandom = SecureRandom()
            // 32 random bytes encode to 43 unpadded base64url characters, and the nonce below is
            // sized the same way.
            val stateRandomNumberBytes = ByteArray(32)
            stateSecureRandom.nextBytes(stateRandomNumberBytes)
            val state =
                Base64.encodeToString(
                    stateRandomNumberBytes,
                    Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP,
                )

            // Nonce
            val nonceSecureRandom = SecureRandom()
            val nonceRandomNumberBytes = ByteArray(32)
            nonceSecureRandom.nextBytes(nonceRandomNumberBytes)
            val nonce =
                Base64.encodeToString(
                    nonceRandomNumberBytes,
                    Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP,
                )

            // state goes into the builder field used for the final state parameter, while nonce is
            // appended right away. Both are also stored in NonceProvider, each write under the
            // NonceProvider class lock.
            builder.state = state
            builder.appendQueryParameterIfAbsent("nonce", nonce)
            synchronized(NonceProvider::class.java) {
                NonceProvider.state = state
            }
            synchronized(NonceProvider::class.java) {
                NonceProvider.nonce = nonce
            }

            // Only scheme, authority and path are taken from this parsed endpoint. Setting them on
            // uriBuilder leaves the query built so far in place.
            val authorizationUri = Uri.parse("https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/authorization")
            val scheme = authorizationUri.scheme
            val uriBuilder = builder.uriBuilder
            uriBuilder.scheme(scheme)
            uriBuilder.authority(authorizationUri.authority)
            uriBuilder.path(authorizationUri.path)
            // These four parameters are appended last, using builder field values set earlier in
            // this call.
            uriBuilder.appendQueryParameter("client_id", builder.clientId)
            uriBuilder.appendQueryParameter("response_type", builder.responseType)
            uriBuilder.appendQueryParameter("state", builder.state)
            uriBuilder.appendQueryParameter("redirect_uri", builder.redirectUri)
            uriBuilder.build().toString()
            val uri = uriBuilder.build()

            return uri
        }

        /**
         * Builds the authorization URI without ID token hint, AMR values, response mode or flow type.
         *
         * @param prompt Value of the `prompt` query parameter.
         * @param loginTypeDetail Sent as `login_type_detail`.
         * @param serviceUrl Sent as `service_url` when not null.
         */
        @JvmStatic
        fun buildAuthorizationUriWithDefaults(
            prompt: String,
            loginTypeDetail: SSOLoginTypeDetail,
            serviceUrl: String? = null,
        ): Uri {
            // Every call still produces new state, nonce and PKCE values and may set snonce,
            // exactly as the full method does.
            return buildAuthorizationUri(
                prompt = prompt,
                loginTypeDetail = loginTypeDetail,
                serviceUrl = serviceUrl,
                idTokenHint = null,
                amrValues = null,
                responseMode = null,
                flowType = null,
            )
        }

        @JvmStatic
        fun createProgressDialog(context: Context, message: String): ProgressDialog {
            // The second constructor argument is a theme resource id. With both cancel options
            // off, neither the back key nor a touch outside closes the dialog, so code must
            // dismiss it.
            return ProgressDialog(context, 2131952187).apply {
                setMessage(message)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
        }

        @JvmStatic
        fun getAnnotationClass(annotation: Annotation): TypeClass<*> =

            getKotlinClass(annotation.annotationType())

        @JvmStatic
        fun getJavaClass(typeClass: TypeClass<*>): Class<*> = (typeClass as ClassRef).jClass

        @JvmStatic
        fun getWrapperClass(typeClass: TypeClass<*>): Class<*> {
            val clazz = (typeClass as ClassRef).jClass
            if (!clazz.isPrimitive) {
                return clazz
            } else {
                val name = clazz.name
                // Primitive classes map to their boxed types, e.g. int to java.lang.Integer and
                // void to java.lang.Void. Non-primitive classes return unchanged before reaching
                // this branch.
                return when (name) {
                    "int" -> Int::class.javaObjectType
                    "boolean" -> Boolean::class.javaObjectType
                    "long" -> Long::class.javaObjectType
                    "char" -> Char::class.javaObjectType
                    "float" -> Float::class.javaObjectType
                    "double" -> Double::class.javaObjectType
                    "byte" -> Byte::class.javaObjectType
                    "short" -> Short::class.javaObjectType
                    "void" -> Void::class.javaObjectType
                    else -> clazz
                }

            }
        }

        @JvmStatic
        fun getKotlinClass(jClass: Class<*>): TypeClass<*> =

            ReflectionSupport.factory.getOrCreateKotlinClass(jClass)

        @JvmStatic
        fun getPrimitiveClass(typeClass: TypeClass<*>): Class<*>? {
            val jClass = (typeClass as ClassRef).jClass
            if (jClass.isPrimitive){
                return jClass
            }else{
                val name = jClass.name
              // The reverse of getWrapperClass: java.lang.Integer maps to int, java.lang.Void to
              // Void.TYPE, and any non-primitive class that is not one of the nine wrappers
              // returns null.
              return   when (name) {
                    "java.lang.Integer" -> Int::class.java
                    "java.lang.Boolean" -> Boolean::class.java
                    "java.lang.Long" -> Long::class.java
                      "java.lang.Character" ->     Char::class.java
                      "java.lang.Float" -> Float::class.java
                      "java.lang.Double" -> Double::class.java
                      "java.lang.Byte" -> Byte::class.java
                      "java.lang.Short" -> Short::class.java
                      "java.lang.Void" ->  Void.TYPE
                      else -> null
                }
            }

        }



        @JvmStatic
        @Synchronized
        fun getInstance2(): AuthorizationUrlBuilder {
            // @Synchronized makes the null check and the creation one step, so concurrent first
            // calls end up with a single instance. That instance has policyId 0, an id none of the
            // shared policies use.
            if (instance == null) {
                instance = AuthorizationUrlBuilder(0)
            }
            return instance!!
        }

        @JvmStatic
        fun getInstalledAppsFiltered(context: Context): ArrayList<String> {
            val packageManager: PackageManager = context.getPackageManager()
            val installedApps = ArrayList<String>()
            // Lists every installed application the package manager returns with metadata, keeping
            // the package names for which CommonUtils.isSignatureValid is true, in the order the
            // package manager gave them.
            val packages: List<ApplicationInfo> = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            for (packageInfo in packages) {
                if (CommonUtils.isSignatureValid(context, packageInfo.packageName)) {
                    installedApps.add(packageInfo.packageName)
                }
            }
            return installedApps
        }

        /**
         * Walks up from the layout node of [coordinator] to the top-most lookahead root and
         * returns its coordinator.
         */
        @JvmStatic
        fun findRootCoordinator(coordinator: androidx.compose.ui.node.l): androidx.compose.ui.node.l {
            var node: androidx.compose.ui.node.e = coordinator.i.i
            // The loop advances while node.t() has a non-null c, then returns node.O.c.M0(). The
            // !! operators throw NullPointerException if any of those values is null at that
            // point.
            while (node.t()?.c != null) {
                node.t()?.c!!
                node = node.t()!!.c!!
            }
            return node.O.c.M0()!!
        }
    }


}
