/*
 * Builds Compose Offsets from coordinates, reads them back and subtracts them, each by a direct
 * call on Offset.
 */
package haas

import androidx.compose.ui.geometry.Offset

/** Compose offsets made from and read as their coordinates. */
object Offsets {
    val ZERO: Offset get() = Offset.Zero

    @JvmStatic fun pack(x: Float, y: Float): Offset = Offset(x, y)

    @JvmStatic fun x(offset: Offset): Float = offset.x

    @JvmStatic fun y(offset: Offset): Float = offset.y

    /**
     * Subtraction is per coordinate: (5, 3) minus (2, 1) gives (3, 2).
     */
    @JvmStatic fun subtract(first: Offset, second: Offset): Offset = first - second
}
