/*
 * Wraps two floats packed into one long, the first in the high 32 bits and the second in the low
 * 32, with equality and hashing on the packed bits. Unspecified packs two NaNs and prints as
 * "DpOffset.Unspecified"; any other value prints as a coordinate pair.
 */
package haas;

public final class DpOffset
{
    public static final int c;
    public static final long Unspecified;
    public final long packedValue;
    
    static {
        c = 0;
        EntityMapper.pack(0.0f, 0.0f);
        // Equality compares the long, so Unspecified still equals itself even though a float NaN
        // never equals NaN.
        Unspecified = EntityMapper.pack(Float.NaN, Float.NaN);
    }

    public DpOffset(final long packedValue) {
        this.packedValue = packedValue;
    }
    
    @Override
    public final boolean equals(final Object o) {
        return o instanceof DpOffset && this.packedValue == ((DpOffset)o).packedValue;
    }
    
    @Override
    public final int hashCode() {
        final long n = this.packedValue;
        return Long.hashCode(n);
    }
    
    @Override
    public final String toString() {
        String s;
        if (this.packedValue != DpOffset.Unspecified) {
            final StringBuilder sb = new StringBuilder("(");
            final long packedValue = this.packedValue;
            if (packedValue == DpOffset.Unspecified) {
                throw new IllegalStateException("DpOffset is unspecified".toString());
            }
            // The high half is shifted down for the first coordinate; the low half is masked to 32
            // bits for the second.
            final float intBitsToFloat = Float.intBitsToFloat((int)(packedValue >> 32L));
            if (packedValue == DpOffset.Unspecified) {
                throw new IllegalStateException("DpOffset is unspecified".toString());
            }
            final String string = sb.append(Js.e(intBitsToFloat)).append(", ").append(Js.e(Float.intBitsToFloat((int)(packedValue & 0xFFFFFFFFL)))).append(')').toString();
            return string;
        }
        else {
            s = "DpOffset.Unspecified";
        }
        return s;
    }
}
