package haas;

/*
 * Open-addressing map from keys to int values.
 * The map uses group-scan with quadratic probing via triangular numbers.
 * Metadata, keys and values are stored in 3 separate arrays with corresponding indices.
 */
public final class CompactHashMap<K> extends HashMapBase<K> {
    /**
     * Slots that can still go from empty to full before a rehash is needed. Reusing a deleted slot
     * does not lower it.
     */
    public int growthLeft;

    public CompactHashMap() {
        this(null);
    }

    /**
     * Returns the first slot along the probe sequence of hash whose byte is empty or deleted. It
     * loops forever if no such slot exists, so at least one free slot must always remain.
     */
    public final int findEmptySlot(int hash) {
        int mask = this.mask;
        int pos = hash & mask;
        int step = 0;

        while (true) {
            long m;
            {
                // Load the group of 8 metadata bytes and adjust for possible unalignment
                long[] metadata = this.metadata;
                int index = pos >> 3;
                int modulo = (pos & 7) << 3;
                long shiftedLower = metadata[index] >>> modulo;
                long shiftedUpper = metadata[index + 1] << (64 - modulo);
                // In Java a shift by 64 is a shift by 0, so when modulo is 0 the sign mask drops
                // shiftedUpper. Example: pos 13 gives index 1 and modulo 40, which takes bytes 5
                // to 7 of word 1 and bytes 0 to 4 of word 2.
                m = shiftedUpper & (-(long) modulo >> 63) | shiftedLower;
            }
            long w = m;
            // Empty or deleted slots
            long matches = w & ~w << 7;
            long valueMask = 0x8080808080808080L;
            // A byte qualifies when bit 7 is set and bit 0 is clear. That is 128 (empty) or 254
            // (deleted), never the 255 sentinel and never a full byte below 128.
            long p = matches & valueMask;
            if (p != 0) {
                int index = Long.numberOfTrailingZeros(p);
                int byteOffset = index >> 3;
                return ((pos + byteOffset) & mask);
            } else {
                // Steps grow by 8 for each group, so the groups start 8, 24, 48, ... bytes past
                // the first position.
                step += 8;
                pos = ((pos + step) & mask);
            }
        }
    }

    /**
     * Returns the index of the key if present, otherwise the inverted index of the slot
     * reserved for it.
     */
    public final int put(K key) {
        int hash;
        {
            int hc = (key != null ? key.hashCode() : 0) * -0x3361d2af;
            hash = hc ^ (hc << 16);
        }

        // The low 7 bits, hash1, are the tag kept in the metadata byte, so a full byte never has
        // bit 7 set. The higher bits pick the start position.
        int hashMix = hash >>> 7;

        int hash1 = hash & 127;

        int mask = this.mask;
        int pos = hashMix & mask;
        int step = 0;

        // Start searching the groups
        while (true) {
            long m;
            {
                // Load the long and adjust for possible unalignment
                long[] metadata = this.metadata;
                int index = pos >> 3;
                int modulo = (pos & 7) << 3;
                long shiftedLower = metadata[index] >>> modulo;
                long shiftedUpper = metadata[index + 1] << (64 - modulo);
                m = shiftedUpper & (-(long) modulo >> 63) | shiftedLower;
            }
            long w = m;
            // Find the differences with hash
            long hashBytes = hash1 * 0x0101010101010101L;
            long comparison = (w ^ hashBytes);
            // This flags bytes equal to hash1. A borrow can also flag a neighbouring byte, so
            // every candidate is checked against the key.
            long matches = ~comparison & (comparison - 0x0101010101010101L);
            long valueMask = 0x8080808080808080L;
            long p = matches & valueMask;
            while (p != 0) {
                int index = Long.numberOfTrailingZeros(p);
                p &= p - 1;
                int byteOffset = index >> 3;
                int i = (pos + byteOffset) & mask;
                if (ObjectChecks.areEqual(keys[i], key)) {
                    // We've found the element we wanted, return the offset!
                    return i;
                }
            }
            // Slot was not found, so we need to try checking the next group

            // Is there an empty slot in this group?
            long empties = ~w << 6 & w & valueMask;
            // Only an empty byte (128: bit 7 set, bit 1 clear) ends the search. Deleted slots keep
            // the chain going because the key may lie beyond them.
            if (empties != 0) {
                // The search restarts from the beginning, so an earlier deleted slot is reused
                // before this group's empty one.
                int insertStart = findEmptySlot(hashMix);
                // Without room left, rehash unless the found slot is a deleted one
                if (this.growthLeft == 0 && (this.metadata[insertStart >> 3] >> ((insertStart & 7) << 3) & 0xFFL) != 254L) {
                    {
                        int currentMask = this.mask;
                        if (currentMask > 8 && Long.compare(size * 32L ^ 0x8000000000000000L, currentMask * 25L ^ 0x8000000000000000L) <= 0) {
                            rehash(currentMask);
                        } else {
                            rehash(HashCapacity.doubleOddSize(this.mask));
                        }
                    }
                    // The rehash replaced the arrays, so the slot must be found again.
                    insertStart = findEmptySlot(hashMix);
                }
                {
                    size++;
                    int growthLeft = this.growthLeft;
                    long[] metadata = this.metadata;
                    int index = insertStart >> 3;
                    long word = metadata[index];
                    int shift = (insertStart & 7) << 3;
                    // Only a previously empty slot uses up growth room
                    this.growthLeft = growthLeft - ((word >> shift & 0xFFL) == 128L ? 1 : 0);
                    metadata[index] = word & ~(255L << shift) | (long) hash1 << shift;
                    // If we insert into a position across the group boundary, we write into the replicated bytes
                    // as well.
                    {
                        int currentMask = this.mask;
                        // mask & 7 is always 7. Slot j below 7 is mirrored at byte mask + 1 + j,
                        // after the sentinel. For j of 7 or more this rewrites slot j itself.
                        // Example: with mask 15, slot 2 is mirrored at byte 18.
                        int clonedIndex = (insertStart - 7 & currentMask) + (currentMask & 7);
                        int clonedOffset = clonedIndex >> 3;
                        int clonedShift = (clonedIndex & 7) << 3;
                        metadata[clonedOffset] = ~(255L << clonedShift) & metadata[clonedOffset] | (long) hash1 << clonedShift;
                    }
                }
                // A new slot s comes back as -s - 1, which is always negative, so callers can tell
                // it from a found index.
                return ~insertStart;
            } else {
                step += 8;
                pos = (pos + step) & mask;
            }
        }
    }


    /**
     * Fill metadata, keys, and values with empty/unset states, depending on the capacity.
     * Note that, to reduce implementation complexity, the maximum capacity is one less than a power of 2.
     */
    public final void allocate(int capacity) {
        // The mask is at least 7. Slots run from 0 to mask - 1, and byte mask holds the sentinel.
        int h = capacity > 0 ? Math.max(7, HashCapacity.bitMask(capacity)) : 0;
        this.mask = h;

        long[] metadata;
        if (h == 0) {
            metadata = HashCapacity.EMPTY_LONG_ARRAY;
        } else {
            // Room for the slots, the sentinel and 7 mirror bytes, rounded up to whole longs, so
            // the index + 1 read stays in bounds. Example: mask 15 needs 23 bytes, so 3 longs.
            metadata = new long[(h + 15 & ~7) >> 3];
            Clock.fillEmpty(metadata);
        }
        this.metadata = metadata;

        {
            // Write the sentinel byte after the last slot
            int index = h >> 3;
            long sentinelMask = 255L << ((h & 7) << 3);
            metadata[index] = metadata[index] & ~sentinelMask | sentinelMask;
        }
        {
            // During a rehash size still counts the old entries, so they are already charged
            // against the growth room.
            this.growthLeft = HashCapacity.shrinkCapacity(mask) - size;
        }

        {
            this.keys = new Object[h];
        }
        this.values = new int[h];
    }

    /**
     * Marks the slot deleted rather than empty so probe chains through it still reach later keys.
     * Growth room is not given back.
     */
    public final void erase(int index) {
        size--;

        long[] metadata = this.metadata;
        // Mark the slot and its replicated byte as deleted
        metadata[index >> 3] = (metadata[index >> 3] & ~(255L << ((index & 7) << 3))) | (254L << ((index & 7) << 3));
        int mask = this.mask;
        int clonedIndex = (index - 7 & mask) + (mask & 7);
        metadata[clonedIndex >> 3] =
                (metadata[clonedIndex >> 3]
                    & ~(255L << ((clonedIndex & 7) << 3)))
                    | (254L << ((clonedIndex & 7) << 3));

        keys[index] = null;

    }

    /**
     * The old arrays are captured before allocate replaces them. Reinsertion skips key comparison
     * because the old keys are already distinct.
     */
    public final void rehash(int capacity) {
        long[] oldMetadata = this.metadata;
        Object[] oldKeys = this.keys;
        int[] oldValues = this.values;
        int oldMask = this.mask;
        allocate(capacity);

        Object[] newKeys = this.keys;
        int[] newValues = this.values;
        {
            int oldIndex = 0;
            while (oldIndex < oldMask) {
                // Only full slots are moved
                if ((oldMetadata[oldIndex >> 3] >> ((oldIndex & 7) << 3) & 0xFFL) < 0x80L) {
                    Object k = oldKeys[oldIndex];

                    int hash;
                    {
                        int hc = (k != null ? k.hashCode() : 0) * -0x3361d2af;
                        hash = hc ^ (hc << 16);
                    }

                    int pos = findEmptySlot(hash >>> 7);
                    long hash1 = hash & 0x7F;
                    long[] metadata = this.metadata;
                    int index = pos >> 3;
                    int shift = (pos & 7) << 3;
                    metadata[index] = (metadata[index] & ~(255L << shift)) | (hash1 << shift);

                    int mask = this.mask;
                    int clonedIndex = (pos - 7 & mask) + (mask & 7);
                    int clonedOffset = clonedIndex >> 3;
                    int clonedShift = (clonedIndex & 7) << 3;
                    metadata[clonedOffset] =
                           (metadata[clonedOffset] & ~(255L << clonedShift)) |
                                   (hash1 << clonedShift);
                    newKeys[pos] = k;
                    newValues[pos] = oldValues[oldIndex];
                }
                oldIndex++;
            }
        }
    }

    public CompactHashMap(int capacity) {
        super();

        if (capacity < 0) throw new IllegalArgumentException("Capacity must be a positive value.");

            allocate(HashCapacity.growCapacity(capacity));

    }

    public CompactHashMap(Object unused) {
        // The argument is ignored; the requested capacity is 6.
        this(6);
    }

}
