/*
 * Hands the two floats to EntityMapper.pack and returns its single long.
 */
package haas;

/** Packs two floats into one long as Compose's Offset and Size do: the first in the high 32 bits. */
public final class OffsetPacking {
    private OffsetPacking() {
    }

    public static long pack(float first, float second) {
        return EntityMapper.pack(first, second);
    }
}
