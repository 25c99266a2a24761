/*
 * Static helpers plus a provider whose type code picks a flag value. Binary searches over sorted
 * offset lists and range lists return the hit index, or -(insertion point + 1) on a miss. A group
 * of accessors reads and writes a flat IntArray of five-int records, where slot 1 packs flag bits
 * over a 26-bit value. Bounds checks build their text through formatIndexMessage.
 */
package haas

import com.google.firebase.inject.Provider
import android.content.ContentResolver
import android.database.Cursor
import android.os.Looper
import java.security.MessageDigest
import java.util.Formatter
import kotlin.math.max
import kotlin.math.pow
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

/**
 * The type code picks which flag supplier get() reads; codes without a case fall back to
 * the default holder.
 */
class HelperUtils(@JvmField val type: Int) : Provider<Any> {
    companion object {
        @JvmField
        var instance: HelperState? = null

        @JvmField
        val UNIT_SCALE = DensityImpl(1.0f, 1.0f)

        /**
         * Needs the list sorted by wrapped offset. A negative offset counts back from size, so
         * with size 10 an offset of -3 compares as 7. If wrapped offsets [2, 5, 9] are searched
         * for 6, the search ends with low 2 and returns -3. An empty list gives -1.
         */
        @JvmStatic
        fun binarySearchOffset(list: ArrayList<Location2>, value: Int, size: Int): Int {
            var low = 0
            var high = list.size - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                var offset = list[mid].offset
                if (offset < 0) offset += size
                val cmp = offset.compareTo(value)
                if (cmp < 0) {
                    low = mid + 1
                } else if (cmp > 0) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return -(low + 1)
        }

        /**
         * Each nibble, most significant first, indexes CommonUtils.HEX_DIGITS. The loop then skips
         * leading '0' characters, so the result is at most eight characters long.
         */
        @JvmStatic
        fun intToHex(value: Int): String {
            if (value == 0) return "0"
            val hex = CommonUtils.HEX_DIGITS
            val cs = charArrayOf(
                hex[value shr 28 and 0xF],
                hex[value shr 24 and 0xF],
                hex[value shr 20 and 0xF],
                hex[value shr 16 and 0xF],
                hex[value shr 12 and 0xF],
                hex[value shr 8 and 0xF],
                hex[value shr 4 and 0xF],
                hex[value and 0xF]
            )
            var startIndex = 0
            while (startIndex < 8 && cs[startIndex] == '0') startIndex++
            if (startIndex < 0) throw IndexOutOfBoundsException(MultiTypeHandler.concat("startIndex: ", startIndex, ", endIndex: 8, size: 8"))
            if (startIndex > 8) throw IllegalArgumentException(MultiTypeHandler.concat("startIndex: ", startIndex, " > endIndex: 8"))
            return String(cs, startIndex, 8 - startIndex)
        }

        // Rounds half up to one decimal place.
        @JvmStatic
        fun roundFloat(value: Float): String {
            val decimal = 0
            // max keeps at least one decimal place, so the multiplier is 10.
            val decimalPlaces = max(1, decimal)
            val multiplier = 10.0.pow(decimalPlaces.toDouble()).toFloat()
            val raw = value * multiplier
            val i = raw.toInt()
            val rounded = i.toFloat()
            // Truncation plus the 0.5 test rounds half up. For 1.25f, raw is 12.5 and i is 12. The
            // remainder reaches 0.5, so 13 is kept and the result is "1.3".
            val adjustedRounded = if (raw - rounded >= 0.5f) (i + 1).toFloat() else rounded
            val result = adjustedRounded / multiplier
            return if (decimalPlaces > 0) result.toString() else result.toInt().toString()
        }

        /**
         * Returns value + 1 for a value of 0, 1 or 2, so 2 gives 3. Any other input gives 1.
         */
        @JvmStatic
        fun findMatchingValue(value: Int): Int {
            val values = intArrayOf(1, 2, 3)
            for (index in 0..2) {
                val v = values[index]
                if ((if (v != 0) v - 1 else throw NullPointerException()) == value) {
                    return v
                }
            }
            return 1
        }

        /**
         * The keys become the selection arguments. Column 0 of each row maps to column 1, and a
         * later row with the same key overwrites an earlier one.
         */
        @JvmStatic
        @Throws(GservicesException::class)
        fun queryGservices(
            resolver: ContentResolver,
            keys: Array<String>,
            helper: ValueProviderHelper
        ): HashMap<String, String> {
            val cursor: Cursor? =
                resolver.query(GservicesContract.CONTENT_URI, null, null, keys, null)
            val hashMap: HashMap<String, String>
            try {
                if (cursor == null) throw GservicesException("Failed to connect to GservicesProvider")
                // With capacity equal to the row count and load factor 1.0, filling every row
                // never resizes the map.
                hashMap = HashMap<String, String>(cursor.count, 1.0f)
                while (cursor.moveToNext()) {
                    hashMap[cursor.getString(0)] = cursor.getString(1)
                }
            } catch (e: Throwable) {
                // The cursor is closed before the rethrow. Any failure in close is attached as
                // suppressed, so the first cause is kept.
                try {
                    cursor?.close()
                } catch (e2: Throwable) {
                    e.addSuppressed(e2)
                }
                throw e
            }
            cursor?.close()
            return hashMap
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            // A thread without a Looper gets null here and reports false.
            return Looper.myLooper() == Looper.getMainLooper()
        }

        // Each entry occupies five ints; slot 1 packs flags in its high bits and a 26-bit value in its low bits.
        @JvmStatic
        fun hasBit26Flag(words: IntArray, index: Int): Boolean {
            // 0x4000000 is bit 26, the lowest flag bit, directly above the value that
            // getMaskedField1 reads.
            val bits = words[index * 5 + 1]
            return (bits and 0x4000000) != 0
        }

        @JvmStatic
        fun getFieldValue4(words: IntArray, index: Int): Int {
            return words[index * 5 + 4]
        }

        @JvmStatic
        fun getFieldValue3(words: IntArray, index: Int): Int {
            return words[index * 5 + 3]
        }

        /**
         * Bits 28 to 30, tested here and in the next two methods, are also read by computeSpan
         * through shr 28.
         */
        @JvmStatic
        fun hasBit28Flag(words: IntArray, index: Int): Boolean {
            val bits = words[index * 5 + 1]
            return (bits and 0x10000000) != 0
        }

        @JvmStatic
        fun hasBit29Flag(words: IntArray, index: Int): Boolean {
            val bits = words[index * 5 + 1]
            return (bits and 0x20000000) != 0
        }

        @JvmStatic
        fun hasBit30Flag(words: IntArray, index: Int): Boolean {
            val bits = words[index * 5 + 1]
            return (bits and 0x40000000) != 0
        }

        /**
         * A hit keeps its index, and a miss turns -(low + 1) back into low, so -3 becomes 2.
         */
        @JvmStatic
        fun findInsertionIndex(list: ArrayList<Location2>, value: Int, size: Int): Int {
            val idx = binarySearchOffset(list, value, size)
            return if (idx >= 0) idx else -(idx + 1)
        }

        @JvmStatic
        fun getMaskedField1(words: IntArray, index: Int): Int {
            val bits = words[index * 5 + 1]
            return bits and 0x3FFFFFF
        }

        @JvmStatic
        fun getFieldValue2(words: IntArray, index: Int): Int {
            return words[index * 5 + 2]
        }

        /**
         * shr is arithmetic, so a set bit 31 makes the classification negative, which classifyType
         * maps to 3. For example, slot 1 of 0x50000000 gives 5, which classifies as 2; with slot 4
         * at 10 the result is 12.
         */
        @JvmStatic
        fun computeSpan(words: IntArray, index: Int): Int {
            val base = index * 5
            val bits1 = words[base + 1]
            val field4 = words[base + 4]
            val classification = bits1 shr 28
            return field4 + classifyType(classification)
        }

        @JvmStatic
        fun setFieldValue3(index: Int, value: Int, words: IntArray) {
            RuntimeChecks.runtimeCheck(value >= 0)
            words[index * 5 + 3] = value
        }

        @JvmStatic
        fun setMaskedField1(index: Int, value: Int, words: IntArray) {
            RuntimeChecks.runtimeCheck(value >= 0 && value < 67108863)
            val slot = index * 5 + 1
            // The value fills the low 26 bits, and 0xFC000000 preserves flag bits 26 to 31.
            // Writing 5 over 0x40000123 gives 0x40000005.
            words[slot] = value or (words[slot] and 0xFC000000.toInt())
        }

        /**
         * Stops at the first mismatch, and a count of zero or less returns true. Indices are not
         * checked in advance, so reading past either array throws ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun regionEquals(
            offsetA: Int,
            offsetB: Int,
            count: Int,
            a: ByteArray,
            b: ByteArray
        ): Boolean {
            for (i in 0 until count) {
                if (a[i + offsetA] != b[i + offsetB]) return false
            }
            return true
        }

        /**
         * Every caller passes a position already known to be outside 0..size. A negative size
         * throws IllegalArgumentException instead of producing text.
         */
        @JvmStatic
        fun formatIndexMessage(index: Int, size: Int, prefix: String): String {
            return when {
                index < 0 -> LenientFormatter.format("%s (%s) must not be negative", prefix, index)
                size < 0 -> throw IllegalArgumentException(
                    MiscHelpers.buildIndexedString(26, size, "negative size: ")
                )

                else -> LenientFormatter.format("%s (%s) must not be greater than size (%s)", prefix, index, size)
            }
        }

        /**
         * The valid range is 0 until size, so with size 3 an index of 3 fails here, although
         * checkPosition would accept it.
         */
        @JvmStatic
        fun checkIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                val message = if (index < 0) {
                    LenientFormatter.format("%s (%s) must not be negative", "index", index)
                } else if (size < 0) {
                    throw IllegalArgumentException(
                        MiscHelpers.buildIndexedString(26, size, "negative size: ")
                    )
                } else {
                    LenientFormatter.format("%s (%s) must be less than size (%s)", "index", index, size)
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        @JvmStatic
        fun checkOffsetAndCount(arrayLength: Long, offset: Long, count: Long) {
            // (offset or count) is negative whenever either value is negative. Subtracting offset
            // from arrayLength avoids the overflow that offset + count could cause. With size 10,
            // offset 8 and count 3, the check finds 2 < 3 and throws.
            if ((offset or count) < 0L || offset > arrayLength || arrayLength - offset < count) {
                throw ArrayIndexOutOfBoundsException("size=$arrayLength offset=$offset byteCount=$count")
            }
        }

        @JvmStatic
        fun checkPosition(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(formatIndexMessage(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkRange(startIndex: Int, endIndex: Int, size: Int) {
            when {
                // The message names the first bound that lies outside 0..size. Only when both
                // bounds are inside does it report the reversed order, as with start 4, end 2 and
                // size 5.
                startIndex < 0 || endIndex < startIndex || endIndex > size -> {
                    val message = when {
                        startIndex < 0 || startIndex > size -> formatIndexMessage(
                            startIndex,
                            size,
                            "start index"
                        )

                        endIndex < 0 || endIndex > size -> formatIndexMessage(
                            endIndex,
                            size,
                            "end index"
                        )

                        else -> LenientFormatter.format(
                            "end index (%s) must not be less than start index (%s)",
                            endIndex,
                            startIndex
                        )
                    }
                    throw IndexOutOfBoundsException(message)
                }
            }
        }

        /**
         * The loop runs to the copy's size, so the source must hold at least that many elements.
         */
        @JvmStatic
        fun deepCopy(vector: AnimationVector): AnimationVector {
            val copy = vector.newVector()
            val size = copy.size()
            for (i in 0 until size) {
                copy.set(i, vector.get(i))
            }
            return copy
        }

        /**
         * For 0 to 7 the result equals the number of set bits, so 6 (binary 110) gives 2. Negative
         * values and values above 7 give 3.
         */
        @JvmStatic
        fun classifyType(value: Int): Int {
            return when (value) {
                0 -> 0
                1, 2, 4 -> 1
                3, 5, 6 -> 2
                else -> 3
            }
        }

        /**
         * The 16 digest bytes each become two hex digits, giving 32 characters. %02x formats a
         * Byte as unsigned, so -1 becomes "ff".
         */
        @JvmStatic
        fun md5Hex(str: String): String {
            val digest = MessageDigest.getInstance("MD5")
            val bytes = str.toByteArray(CharsetHolder.defaultCharset)
            digest.update(bytes)
            val result = digest.digest()
            return result.joinToString("") { value ->
                Formatter().run {
                    format("%02x", java.lang.Byte.valueOf(value))
                    toString()
                }
            }
        }

        /**
         * Ranges must be sorted and non-overlapping. A range matches when startIndex <= value <
         * endIndex. With [0,5) and [5,9), a value of 9 returns -3.
         */
        @JvmStatic
        fun findRangeByStart(value: Int, ranges: List<ParagraphRange>): Int {
            var low = 0
            var high = ranges.size - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val range = ranges[mid]
                val cmp = if (range.startIndex > value) 1 else if (range.endIndex <= value) -1 else 0
                if (cmp < 0) {
                    low = mid + 1
                } else if (cmp > 0) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return -(low + 1)
        }

        /**
         * Works the same way over line indexes, matching when startLineIndex <= value <
         * endLineIndex.
         */
        @JvmStatic
        fun findRangeByEnd(value: Int, ranges: List<ParagraphRange>): Int {
            var low = 0
            var high = ranges.size - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val range = ranges[mid]
                val cmp = if (range.startLineIndex > value) 1 else if (range.endLineIndex <= value) -1 else 0
                if (cmp < 0) {
                    low = mid + 1
                } else if (cmp > 0) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return -(low + 1)
        }

        /**
         * A TypeDescriptor is returned as it is. A type parameter erases through its first bound
         * that is a class other than an interface or annotation; if it has none, it uses its first
         * bound. A parameter with no bounds erases to Any.
         */
        @JvmStatic
        fun calculateErasure(type: TypeClassifier): TypeDescriptor {
            return when (type) {
                is TypeDescriptor -> type
                is TypeParameterInfo -> {
                    val upperBounds = type.upperBounds
                    var chosen: TypeInfo? = null
                    for (upper in upperBounds) {
                        val classifier =
                            ((upper as KTypeImpl).type.constructor.declarationDescriptor as? ClassDescriptor)
                        if (classifier != null && classifier.kind != ClassKind.INTERFACE && classifier.kind != ClassKind.ANNOTATION_CLASS) {
                            chosen = upper
                            break
                        }
                    }
                    val kt = chosen ?: upperBounds.firstOrNull()
                    kt?.let { calculateErasureOfType(it) }
                        ?: ReflectionSupport.factory.getOrCreateKotlinClass(Any::class.java)
                }

                else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $type")
            }
        }

        @JvmStatic
        fun calculateErasureOfType(type: TypeInfo): TypeDescriptor {
            return calculateErasure(type.classifier ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $type"))
        }

        /**
         * Swaps byte order, so 0x12345678 becomes 0x78563412. ushr fills with zeros, so a negative
         * input does not spread its sign bit.
         */
        @JvmStatic
        fun reverseBytes(value: Int): Int {
            val swapped = ((value and 0xFF) shl 24) or ((value and 0xFFFFFF.inv()) ushr 24)
            return swapped or ((value and 0xFF0000) ushr 8) or ((value and 0xFF00) shl 8)
        }
    }

    /**
     * Each call fetches the holder from its supplier again. For code 19, toInt keeps only the low
     * 32 bits of the long.
     */
    override fun get(): Any {
        return when (type) {
            14 -> (PlayServicesFlags.supplier.get() as PlayServicesHolder).primaryValue()
            15 -> (PlayServicesFlags.supplier.get() as PlayServicesHolder).secondaryValue()
            16 -> (PlayServicesFlags.supplier.get() as PlayServicesHolder).tertiaryValue()
            18 -> (TokenFlags.supplier.get() as TokenHolder).value()
            19 -> (PlayServicesFlags.supplier.get() as PlayServicesHolder).longValue().toInt()
            else -> (LazyHolder.INSTANCE.get() as DefaultFlagHolder).value()
        }
    }
}
