/*
 * Keeps an immutable set of ints in two 64-bit words, which cover a 128-id window starting at
 * lowerBound, plus a sorted overflow array for ids below that window. add and remove return a new
 * instance, or this when nothing changes. add slides the window upward when an id lands above it,
 * moving the old bits into the overflow array. union and without combine the words directly when
 * both sets share the window start and the same overflow array. Otherwise they add or remove ids
 * one by one through the iterator.
 */
package haas

/**
 * Immutable set of ints. Ids from [lowerBound] to [lowerBound] + 63 are kept in [lowerBits],
 * the next 64 in [upperBits], and smaller ids in the sorted [belowBound] array.
 */
class IdBitSet(
    @JvmField val upperBits: Long,
    @JvmField val lowerBits: Long,
    @JvmField val lowerBound: Int,
    @JvmField val belowBound: IntArray?,
) : Iterable<Int> {

    /**
     * Removing from EMPTY gives EMPTY and removing EMPTY gives this; both tests use identity, so
     * only the shared EMPTY instance takes these shortcuts.
     */
    fun without(other: IdBitSet): IdBitSet {
        val empty = EMPTY
        if (other === empty) {
            return this
        }
        if (this === empty) {
            return empty
        }
        // The overflow arrays are compared by reference, not content. For example, lowerBits
        // 0b1011 and-not 0b0010 gives 0b1001.
        if (other.lowerBound == lowerBound && other.belowBound === belowBound) {
            return IdBitSet(upperBits and other.upperBits.inv(), lowerBits and other.lowerBits.inv(), lowerBound, belowBound)
        }
        var result = this
        // Each id of other goes through remove, which returns the same instance for ids that are
        // not present.
        for (id in other) {
            result = result.remove(id)
        }
        return result
    }

    fun remove(id: Int): IdBitSet {
        // Offsets 0 to 63 address lowerBits, 64 to 127 address upperBits and negative offsets
        // address the overflow array; an offset of 128 or more leaves the set unchanged.
        val offset = id - lowerBound
        if (offset >= 0 && offset < 64) {
            val mask = 1L shl offset
            if ((lowerBits and mask) != 0L) {
                return IdBitSet(upperBits, lowerBits and mask.inv(), lowerBound, belowBound)
            }
        } else if (offset >= 64 && offset < 128) {
            val mask = 1L shl (offset - 64)
            if ((upperBits and mask) != 0L) {
                return IdBitSet(upperBits and mask.inv(), lowerBits, lowerBound, belowBound)
            }
        } else if (offset < 0) {
            val below = belowBound
            if (below != null) {
                // binarySearch needs the overflow array sorted, and add keeps it sorted by
                // inserting at the search's insertion point.
                val index = below.binarySearch(id)
                if (index >= 0) {
                    val length = below.size
                    val newSize = length - 1
                    // Removing the last overflow id stores null, not an empty array.
                    if (newSize == 0) {
                        return IdBitSet(upperBits, lowerBits, lowerBound, null)
                    }
                    // Example: overflow [3, 5, 9] without 5 finds index 1, copies [3] and then
                    // [9], giving [3, 9].
                    val newBelow = IntArray(newSize)
                    if (index > 0) {
                        below.copyInto(newBelow, 0, 0, index)
                    }
                    if (index < newSize) {
                        below.copyInto(newBelow, index, index + 1, length)
                    }
                    return IdBitSet(upperBits, lowerBits, lowerBound, newBelow)
                }
            }
        }
        return this
    }

    fun contains(id: Int): Boolean {
        val offset = id - lowerBound
        if (offset >= 0 && offset < 64) {
            return ((1L shl offset) and lowerBits) != 0L
        }
        if (offset >= 64 && offset < 128) {
            return ((1L shl (offset - 64)) and upperBits) != 0L
        }
        // An offset of 128 or more lies above the window and is not stored; offset 0 was handled
        // above.
        if (offset > 0) {
            return false
        }
        val below = belowBound ?: return false
        return below.binarySearch(id) >= 0
    }

    fun union(other: IdBitSet): IdBitSet {
        val empty = EMPTY
        if (other === empty) {
            return this
        }
        if (this === empty) {
            return other
        }
        if (other.lowerBound == lowerBound && other.belowBound === belowBound) {
            return IdBitSet(upperBits or other.upperBits, lowerBits or other.lowerBits, lowerBound, belowBound)
        }
        var result: IdBitSet
        // When this set has no overflow array, its ids are added into other; otherwise other's ids
        // are added into this.
        if (belowBound == null) {
            result = other
            for (id in this) {
                result = result.add(id)
            }
        } else {
            result = this
            for (id in other) {
                result = result.add(id)
            }
        }
        return result
    }

    /**
     * Yields the overflow ids first, then lowerBits from bit 0 upward, then upperBits, which is
     * ascending order while every overflow id is below lowerBound.
     */
    override fun iterator(): Iterator<Int> = kotlin.sequences.iterator {
        val below = belowBound
        if (below != null) {
            for (value in below) {
                yield(value)
            }
        }
        if (lowerBits != 0L) {
            for (bit in 0 until 64) {
                if ((lowerBits and (1L shl bit)) != 0L) {
                    yield(lowerBound + bit)
                }
            }
        }
        if (upperBits != 0L) {
            for (bit in 0 until 64) {
                if (((1L shl bit) and upperBits) != 0L) {
                    yield(64 + bit + lowerBound)
                }
            }
        }
    }

    fun add(id: Int): IdBitSet {
        val offset = id - lowerBound
        var lower = lowerBits
        if (offset >= 0 && offset < 64) {
            val mask = 1L shl offset
            if ((lower and mask) == 0L) {
                return IdBitSet(upperBits, lower or mask, lowerBound, belowBound)
            }
        } else {
            var upper = upperBits
            if (offset >= 64 && offset < 128) {
                val mask = 1L shl (offset - 64)
                if ((upper and mask) == 0L) {
                    return IdBitSet(upper or mask, lower, lowerBound, belowBound)
                }
            } else {
                val below = belowBound
                if (offset >= 128) {
                    if (!contains(id)) {
                        // Moves the bit window up so the id fits; bits falling below it go to belowBound.
                        var newLowerBound = (id + 1) / 64 * 64
                        var base = lowerBound
                        var list: ArrayList<Int>? = null
                        while (true) {
                            if (base >= newLowerBound) {
                                newLowerBound = base
                                break
                            }
                            if (lower != 0L) {
                                // The list is created lazily and seeded with the old overflow ids,
                                // so it stays sorted: old overflow first, then the lower word,
                                // then the upper word.
                                if (list == null) {
                                    list = ArrayList()
                                    if (below != null) {
                                        for (value in below) {
                                            list.add(value)
                                        }
                                    }
                                }
                                for (bit in 0 until 64) {
                                    if (((1L shl bit) and lower) != 0L) {
                                        list.add(bit + base)
                                    }
                                }
                            }
                            if (upper == 0L) {
                                lower = 0L
                                break
                            }
                            base += 64
                            lower = upper
                            upper = 0L
                        }
                        // When both words were empty no list was built, and the old overflow array
                        // is reused as it is.
                        return IdBitSet(upper, lower, newLowerBound, list?.toIntArray() ?: below).add(id)
                    }
                } else {
                    if (below == null) {
                        return IdBitSet(upper, lower, lowerBound, intArrayOf(id))
                    }
                    val index = below.binarySearch(id)
                    if (index < 0) {
                        // binarySearch returns minus the insertion point minus one for a missing
                        // id; for example, overflow [3, 9] and id 5 give -2, so insertAt is 1 and
                        // the result is [3, 5, 9].
                        val insertAt = -(index + 1)
                        val length = below.size
                        val newBelow = IntArray(length + 1)
                        below.copyInto(newBelow, 0, 0, insertAt)
                        below.copyInto(newBelow, insertAt + 1, insertAt, length)
                        newBelow[insertAt] = id
                        return IdBitSet(upperBits, lowerBits, lowerBound, newBelow)
                    }
                }
            }
        }
        return this
    }

    override fun toString(): String =
        super.toString() + " [" + map { it.toString() }.joinToString(", ") + ']'

    companion object {
        /**
         * Shared empty set; union and without recognise it by identity to skip work.
         */
        @JvmField
        val EMPTY = IdBitSet(0L, 0L, 0, null)
    }
}
