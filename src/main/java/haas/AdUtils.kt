/*
 * Groups unrelated helpers. Instances act as a string resolver that always answers null and as a
 * flag supplier whose kind picks which holder's flag is returned. The companion reads the
 * advertising ID and limit-ad-tracking flag through the advertising ID client, reads the login
 * access token and its expiry through reflection, and turns every failure into null or false,
 * which AdSyncCoroutine relies on when deciding whether to sync. It also fills text style
 * defaults, parses unsigned decimal strings with overflow checks, converts unsigned longs to
 * doubles and checks priority codes.
 */
package haas

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import jp.co.weltalin.yconnect.AppLoginExplicit
import jp.co.weltalin.yconnect.YJLoginManager
import java.util.Date

class AdUtils(val kind: Int) : StringResolver, FlagSupplier {

    override fun resolve(first: String, second: String): String? = null

    // Returns the flag value selected by kind.
    override fun get(): Any? = when (kind) {
        11 -> (MainFlagsHolder.supplier.get() as MainFlags).primaryFlag()
        12 -> (MainFlagsHolder.supplier.get() as MainFlags).secondaryFlag()
        13 -> (ExtraFlagsHolder.supplier.get() as ExtraFlags).enabledFlag()
        14 -> (MainFlagsHolder.supplier.get() as MainFlags).countFlag().toInt()
        15 -> (MainFlagsHolder.supplier.get() as MainFlags).thresholdFlag()
        16 -> (MainFlagsHolder.supplier.get() as MainFlags).fallbackFlag()
        17 -> (ClientFlagsHolder.supplier.get() as ClientFlags).clientFlag()
        18 -> (ServiceFlagsHolder.supplier.get() as ServiceFlags).serviceFlag()
        19 -> (LegacyFlagsHolder.supplier.get() as LegacyFlags).legacyFlag()
        else -> (MainFlagsHolder.supplier.get() as MainFlags).sizeFlag().toInt()
    }

    companion object {

        /**
         * Left and top come from the offset, right and bottom add width and height; offset (10,
         * 20) with size 30 by 40 gives 10, 20, 40, 60.
         */
        @JvmStatic
        fun boundsOf(offset: Long, size: Long): Bounds = Bounds(
            PackedOffset.x(offset),
            PackedOffset.y(offset),
            PackedOffset.x(offset) + PackedSize.width(size),
            PackedOffset.y(offset) + PackedSize.height(size)
        )

        /**
         * The client call blocks and throws if made on the main thread; that and every other
         * exception give null, which the sync treats as no usable ID.
         */
        @JvmStatic
        fun getAdvertisingId(context: Context): String? = try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (_: Exception) {
            null
        }

        /**
         * Both methods are looked up by name at run time; an exception thrown inside either call
         * arrives as InvocationTargetException, a ReflectiveOperationException, so it also gives
         * null.
         */
        @JvmStatic
        fun getAccessToken(context: Context): String? = try {
            val instanceMethod = AppLoginExplicit::class.java.getMethod("getInstance")
            val instance = instanceMethod.invoke(null)
            instance.javaClass.getMethod("getAccessToken", Context::class.java)
                .invoke(instance, context) as String?
        } catch (_: ReflectiveOperationException) {
            null
        }

        /**
         * This makes its own client call, separate from getAdvertisingId; a failure gives null
         * rather than false, so callers can tell an unknown flag from a real false.
         */
        @JvmStatic
        fun isLimitAdTrackingEnabled(context: Context): Boolean? = try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled
        } catch (_: Exception) {
            null
        }

        /**
         * Uses the same reflective lookup as getAccessToken on the login manager; any reflective
         * failure reports the token as not expired.
         */
        @JvmStatic
        fun isAccessTokenExpired(context: Context): Boolean = try {
            val instanceMethod = YJLoginManager::class.java.getMethod("getInstance")
            val instance = instanceMethod.invoke(null)
            val result = instance.javaClass.getMethod("isAccessTokenExpired", Context::class.java)
                .invoke(instance, context)

            result as Boolean
        } catch (_: ReflectiveOperationException) {
            false
        }

        // Alternates the characters of both strings; the first may be one character longer.
        @JvmStatic
        fun interleave(first: String, second: String): String {
            // Example: "abc" and "de" give "adbec", "ab" and "ab" give "abab", while "a" and "bc"
            // throw because the second is longer.
            val difference = first.length - second.length
            if (difference < 0 || difference > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val builder = StringBuilder(first.length + second.length)
            for (index in 0 until first.length) {
                builder.append(first[index])
                if (second.length > index) {
                    builder.append(second[index])
                }
            }
            return builder.toString()
        }

        /**
         * Epoch milliseconds are truncated, so 1999 ms gives 1.
         */
        @JvmStatic
        fun currentTimeSeconds(): Long = Date().time / 1000L

        // Fills every unset attribute of the style with its default value.
        @JvmStatic
        fun resolveDefaults(style: TextStyleSpec, direction: LayoutDirectionKind): TextStyleSpec {
            val span = style.spanStyle
            // Nullable span attributes take fixed defaults, unit values are tested with
            // isUnspecified, and font style and synthesis fall back to codes 0 and 1.
            val foreground = span.foreground.takeOrElse(DefaultForegroundProvider.instance)
            val fontSize = if (TextUnits.isUnspecified(span.fontSize)) SpanStyleDefaults.defaultFontSize else span.fontSize
            val fontWeight = span.fontWeight ?: FontWeightSpec.normal
            val fontStyle = FontStyleSpec(span.fontStyle?.value ?: 0)
            val fontSynthesis = FontSynthesisSpec(span.fontSynthesis?.value ?: 1)
            val fontFamily = span.fontFamily ?: FontFamilySpec.defaultFamily
            val fontFeatureSettings = span.fontFeatureSettings ?: ""
            val letterSpacing = if (TextUnits.isUnspecified(span.letterSpacing)) SpanStyleDefaults.defaultLetterSpacing else span.letterSpacing
            val baselineShift = BaselineShiftSpec(span.baselineShift?.multiplier ?: 0.0f)
            val geometricTransform = span.geometricTransform ?: GeometricTransformSpec.none
            val localeList = span.localeList ?: PlatformLocales.instance.current()
            val background = if (span.background == ColorValues.unspecified) SpanStyleDefaults.defaultBackground else span.background
            val textDecoration = span.textDecoration ?: TextDecorationSpec.none
            val shadow = span.shadow ?: ShadowSpec.none
            val drawStyle = span.drawStyle ?: FillDrawStyle.instance
            val spanStyle = SpanStyleSpec(
                foreground,
                fontSize,
                fontWeight,
                fontStyle,
                fontSynthesis,
                fontFamily,
                fontFeatureSettings,
                letterSpacing,
                baselineShift,
                geometricTransform,
                localeList,
                background,
                textDecoration,
                shadow,
                drawStyle
            )

            val paragraph = style.paragraphStyle
            // Int.MIN_VALUE marks an unset alignment, direction or hyphens value; alignment
            // becomes 5 and hyphens 1.
            val textAlign = if (TextAlignValues.isEqual(paragraph.textAlign, Int.MIN_VALUE)) 5 else paragraph.textAlign
            val textDirectionValue = paragraph.textDirection
            // Value 3 and the unset value are resolved by the layout direction's ordinal: 3
            // becomes 4 or 5 and unset becomes 1 or 2 for ordinals 0 and 1, any other ordinal
            // throws NoWhenBranchMatchedException, and other values pass through.
            val textDirection = if (TextDirectionValues.isEqual(textDirectionValue, 3)) {
                when (direction.ordinal) {
                    0 -> 4
                    1 -> 5
                    else -> throw NoWhenBranchMatchedException()
                }
            } else if (TextDirectionValues.isEqual(textDirectionValue, Int.MIN_VALUE)) {
                when (direction.ordinal) {
                    0 -> 1
                    1 -> 2
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                textDirectionValue
            }
            val lineHeight = if (TextUnits.isUnspecified(paragraph.lineHeight)) ParagraphStyleDefaults.defaultLineHeight else paragraph.lineHeight
            val textIndent = paragraph.textIndent ?: TextIndentSpec.none
            val lineBreak = if (paragraph.lineBreak == 0) LineBreakValues.simple else paragraph.lineBreak
            val hyphens = if (HyphensValues.isEqual(paragraph.hyphens, Int.MIN_VALUE)) 1 else paragraph.hyphens
            val textMotion = paragraph.textMotion ?: TextMotionSpec.staticMotion
            // platformStyle and lineHeightStyle are copied unchanged, since no default is applied
            // to them.
            val paragraphStyle = ParagraphStyleSpec(
                textAlign,
                textDirection,
                lineHeight,
                textIndent,
                paragraph.platformStyle,
                paragraph.lineHeightStyle,
                lineBreak,
                hyphens,
                textMotion
            )
            return TextStyleSpec(spanStyle, paragraphStyle, style.platformStyle)
        }

        // Parses an unsigned decimal number; returns null on bad input or overflow.
        @JvmStatic
        fun parseUInt(s: String): UInt? {
            RadixValidator.check(10)
            val length = s.length
            if (length == 0) {
                return null
            }
            var result = 0
            val firstChar = s[0]
            var index: Int
            // A leading character below '0' must be '+' followed by more text; "-5" and "+" return
            // null, "+5" gives 5, and any non-digit later also gives null.
            if (firstChar < '0') {
                index = 1
                if (length == 1 || firstChar != '+') {
                    return null
                }
            } else {
                index = 0
            }
            var limit = 119304647
            // XOR with Int.MIN_VALUE makes signed comparisons act as unsigned. Above the first
            // limit, the limit becomes 4294967295 / 10 = 429496729 once, and only a result above
            // that fails.
            while (index < length) {
                val digit = Character.digit(s[index].code, 10)
                if (digit < 0) {
                    return null
                }
                val shifted = result xor Int.MIN_VALUE
                if (shifted > (limit xor Int.MIN_VALUE)) {
                    if (limit != 119304647) {
                        return null
                    }
                    limit = ((-1L and 0xffffffffL) / (10L and 0xffffffffL)).toInt()
                    if (shifted > (limit xor Int.MIN_VALUE)) {
                        return null
                    }
                }
                // The addition can still wrap: "4294967296" reaches 429496729, scales to
                // 4294967290, and adding 6 wraps to 0, below the scaled value, so null is
                // returned; "4294967295" parses fully.
                val scaled = result * 10
                result = scaled + digit
                if ((result xor Int.MIN_VALUE) < (scaled xor Int.MIN_VALUE)) {
                    return null
                }
                index++
            }
            return result.toUInt()
        }

        // Parses an unsigned decimal number; returns null on bad input or overflow.
        @JvmStatic
        fun parseULong(s: String): ULong? {
            RadixValidator.check(10)
            val length = s.length
            // An empty string goes straight to null; the sign rules match parseUInt.
            if (length != 0) {
                val firstChar = s[0]
                var roundUp = 1
                var index: Int
                if (firstChar < '0') {
                    if (length == 1 || firstChar != '+') {
                        return null
                    }
                    index = 1
                } else {
                    index = 0
                }
                val radix = 10L
                var result = 0L
                var limit = 512409557603043100L
                while (true) {
                    if (index >= length) {
                        return result.toULong()
                    }
                    val digit = Character.digit(s[index].code, 10)
                    if (digit < 0) {
                        break
                    }
                    val shifted = result xor Long.MIN_VALUE
                    // On the first pass above the starting limit, the limit becomes the unsigned
                    // maximum over the radix: for 10 the quotient is 1844674407370955160, the
                    // remainder 15 is not below 10, so roundUp stays 1 and the limit is
                    // 1844674407370955161.
                    if (shifted > (limit xor Long.MIN_VALUE)) {
                        if (limit != 512409557603043100L) {
                            break
                        }
                        if (radix < 0L) {
                            limit = if (Long.MAX_VALUE < (radix xor Long.MIN_VALUE)) 0L else 1L
                        } else {
                            val quotient = (Long.MAX_VALUE / radix) shl 1
                            if (((-1L - quotient * radix) xor Long.MIN_VALUE) < (radix xor Long.MIN_VALUE)) {
                                roundUp = 0
                            }
                            limit = quotient + roundUp
                        }
                        if (shifted > (limit xor Long.MIN_VALUE)) {
                            break
                        }
                    }
                    val scaled = result * radix
                    // A sum below the scaled value means it wrapped, so "18446744073709551616"
                    // returns null while one less gives the maximum.
                    result = (digit.toLong() and 0xffffffffL) + scaled
                    if ((result xor Long.MIN_VALUE) < (scaled xor Long.MIN_VALUE)) {
                        break
                    }
                    index++
                    roundUp = 1
                }
            }
            return null
        }

        // Converts an unsigned 64-bit value to a double.
        @JvmStatic
        fun unsignedToDouble(l: Long): Double = (l ushr 11).toDouble() * 2048 + (l and 0x7ffL)

        @JvmStatic
        fun checkPriority(priority: Int) {
            var p = priority
            var flag = true
            if (p != 100 && p != 102 && p != 104) {
                if (p == 105) {
                    p = 105
                } else {
                    flag = false
                }
            }
            ArgumentChecks.checkArgument(
                flag,
                "priority %d must be a Priority.PRIORITY_* constant",
                p
            )
        }

        @JvmStatic
        fun priorityName(priority: Int): String = when (priority) {
            100 -> "HIGH_ACCURACY"
            102 -> "BALANCED_POWER_ACCURACY"
            104 -> "LOW_POWER"
            105 -> "PASSIVE"
            else -> throw IllegalArgumentException()
        }
    }
}
