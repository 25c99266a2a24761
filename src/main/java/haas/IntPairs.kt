/*
 * Masking low keeps a negative low, such as -1, from filling the high half with ones.
 */
package haas

/** Two ints packed in one long: the first in the high 32 bits, the second in the low. */
object IntPairs {
    @JvmStatic
    fun pack(high: Int, low: Int): Long = (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)
}
