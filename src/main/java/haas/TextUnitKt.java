/*
 * Reads text sizes packed into longs, with the float's bits in the low 32 bits and a unit index
 * above them, and renders them as text.
 */
package haas;

public final class TextUnitKt {
  public static final TextUnitValue[] unitTypes = {
    new TextUnitValue(0L),
    new TextUnitValue(4294967296L),
    new TextUnitValue(8589934592L)
  };
  public static final long unspecified = TextUnitPacker.pack(0L, Float.NaN);

  public static final boolean isSameUnit(long a, long b) {
    // Compares the whole packed values, so the sizes must match as well as the units.
    return a == b;
  }

  // The unit type is stored in bits 32..39 of the packed value.
  public static final long getType(long j) {
    return unitTypes[(int) ((j & 1095216660480L) >>> 32)].packedValue;
  }

  public static final float getValue(long j) {
    return Float.intBitsToFloat((int) (j & 4294967295L));
  }

  public static String toDisplayString(long j) {
    long type = getType(j);
    // Example: unit index 1 with value 16 yields "16.0.sp", and index 0 yields "Unspecified"
    // whatever the value.
    return TextUnitValue.areEqual(type, 0L) ? "Unspecified" :
            TextUnitValue.areEqual(type, 4294967296L) ? getValue(j) + ".sp" :
                    TextUnitValue.areEqual(type, 8589934592L) ? getValue(j) + ".em" :
                            "Invalid";
  }
}
