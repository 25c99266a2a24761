/*
 * Maps each fC0 constant's ordinal to a fixed case number from 1 to 13, so switches keep working
 * if the enum's declaration order changes.
 */
package haas;

// Case indices of the fC0 constants, used by switch statements over that enum
public final class ExprTypeSwitchMap {
    /**
     * Sized to the current constant count. An entry left at zero matches no case label, so a
     * switch that uses it takes its default branch.
     */
    public static final int[] $SwitchMap$haas$fC0 = new int[fC0.values().length];

    static {
        // Each assignment has its own catch, so a constant missing at run time (NoSuchFieldError)
        // leaves only its own entry at zero instead of failing class initialization.
        try {
            $SwitchMap$haas$fC0[fC0.APPLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$haas$fC0[fC0.BLOCK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$haas$fC0[fC0.BREAK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$haas$fC0[fC0.CASE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$haas$fC0[fC0.DEFAULT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$haas$fC0[fC0.CONTINUE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$haas$fC0[fC0.DEFINE_FUNCTION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$haas$fC0[fC0.FN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$haas$fC0[fC0.IF.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$haas$fC0[fC0.QUOTE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$haas$fC0[fC0.RETURN.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$haas$fC0[fC0.SWITCH.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$haas$fC0[fC0.TERNARY.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
