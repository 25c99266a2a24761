/*
 * Builds a lookup table from BitwiseOperatorPredicateType ordinals to case numbers 1 to 7, one per
 * operator, used when switching on that enum.
 */
package haas;

public final class BitwiseOperatorSwitchMaps {
    /**
     * Sized to the enum's constant count and indexed by ordinal; any slot not assigned below stays
     * 0.
     */
    public static final int[] $SwitchMap$haas$BitwiseOperatorPredicateType = new int[BitwiseOperatorPredicateType.values().length];

    static {
        // Each assignment sits in its own try, so a constant missing at run time
        // (NoSuchFieldError) skips only its own slot and leaves it 0; for example, without
        // BITWISE_NOT the others still get 1, 2, 4, 5, 6 and 7.
        try {
            $SwitchMap$haas$BitwiseOperatorPredicateType[BitwiseOperatorPredicateType.BITWISE_AND.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$haas$BitwiseOperatorPredicateType[BitwiseOperatorPredicateType.BITWISE_LEFT_SHIFT.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$haas$BitwiseOperatorPredicateType[BitwiseOperatorPredicateType.BITWISE_NOT.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$haas$BitwiseOperatorPredicateType[BitwiseOperatorPredicateType.BITWISE_OR.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$haas$BitwiseOperatorPredicateType[BitwiseOperatorPredicateType.BITWISE_RIGHT_SHIFT.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$haas$BitwiseOperatorPredicateType[BitwiseOperatorPredicateType.BITWISE_UNSIGNED_RIGHT_SHIFT.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$haas$BitwiseOperatorPredicateType[BitwiseOperatorPredicateType.BITWISE_XOR.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
