/*
 * Static helpers, callable from Java, that wrap a packed long back into Compose Constraints and
 * read one bound. The many names are aliases over four getters, with width standing for the main
 * axis and height for the cross axis.
 */
package haas

import androidx.compose.ui.unit.Constraints

/** Reads the bounds of Compose layout constraints kept as their packed long. */
object LongPacker {
    @JvmStatic fun getMinWidth(constraints: Long): Int = Constraints(constraints).minWidth
    /**
     * An unbounded maximum comes back as Constraints.Infinity (Int.MAX_VALUE), so callers sizing
     * from it must check for that value.
     */
    @JvmStatic fun getMaxWidth(constraints: Long): Int = Constraints(constraints).maxWidth
    @JvmStatic fun getMinHeight(constraints: Long): Int = Constraints(constraints).minHeight
    @JvmStatic fun getMaxHeight(constraints: Long): Int = Constraints(constraints).maxHeight
    @JvmStatic fun minWidth(constraints: Long): Int = getMinWidth(constraints)
    @JvmStatic fun maxWidth(constraints: Long): Int = getMaxWidth(constraints)
    @JvmStatic fun minHeight(constraints: Long): Int = getMinHeight(constraints)
    @JvmStatic fun maxHeight(constraints: Long): Int = getMaxHeight(constraints)
    /**
     * Returns the maximum width, the same as maxWidth.
     */
    @JvmStatic fun unpackWidth(constraints: Long): Int = getMaxWidth(constraints)
    /** The width when there is nothing to measure: the minimum. */
    @JvmStatic fun widthOf(constraints: Long): Int = getMinWidth(constraints)
    @JvmStatic fun heightOf(constraints: Long): Int = getMinHeight(constraints)
    /** Main axis (horizontal, a wrapping row) and cross axis bounds. */
    @JvmStatic fun maxMain(constraints: Long): Int = getMaxWidth(constraints)
    @JvmStatic fun minMain(constraints: Long): Int = getMinWidth(constraints)
    @JvmStatic fun minCross(constraints: Long): Int = getMinHeight(constraints)
    /** The high and the low 32 bits of a packed long. */
    @JvmStatic fun unpackHigh(packed: Long): Int = (packed shr 32).toInt()
    @JvmStatic fun unpackLow(packed: Long): Int = packed.toInt()
}
