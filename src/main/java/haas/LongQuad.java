/*
 * Immutable value of four longs with field-wise equality and a hash that agrees with it.
 */
package haas;

public final class LongQuad {
    public final long firstValue;
    public final long secondValue;
    public final long thirdValue;
    public final long fourthValue;

    public LongQuad(long firstValue, long secondValue, long thirdValue, long fourthValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof LongQuad)) return false;
        LongQuad that = (LongQuad) o;
        // All four pairs must match under PackedLongs.equal, checked in field order.
        return PackedLongs.equal(this.firstValue, that.firstValue)
            && PackedLongs.equal(this.secondValue, that.secondValue)
            && PackedLongs.equal(this.thirdValue, that.thirdValue)
            && PackedLongs.equal(this.fourthValue, that.fourthValue);
    }

    @Override
    public final int hashCode() {
        int level = PackedLongs.level;
        // Chains the first three fields through HashMixer.mixLong with multiplier 31, then adds
        // the fourth field's hash.
        int h = HashMixer.mixLong(HashMixer.mixLong(Long.hashCode(this.firstValue) * 31, 31, this.secondValue), 31, this.thirdValue);
        return Long.hashCode(this.fourthValue) + h;
    }
}
