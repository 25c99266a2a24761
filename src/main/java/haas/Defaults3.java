/*
 * Supplies default values through three shared no-argument functions, selected by kind.
 */
package haas;

import kotlin.Unit;

import java.util.LinkedHashMap;

public final class Defaults3 extends LambdaBase implements NoArgFunction {
    public static final Defaults3 falseDefault;
    public static final Defaults3 mapDefault;
    public static final Defaults3 unitDefault;
    public final int kind;

    public Defaults3(final int arity, final int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind 2 returns a new LinkedHashMap on every call, so callers never share a map. Kind 1
        // returns Unit, and kind 0 or any other value returns Boolean.FALSE.
        switch (this.kind) {
            case 2: {
                return new LinkedHashMap<>();
            }
            case 1: {
                return Unit.INSTANCE;
            }
            default: {
                return Boolean.FALSE;
            }
        }
    }

    static {
        falseDefault = new Defaults3(0, 0);
        unitDefault = new Defaults3(0, 1);
        mapDefault = new Defaults3(0, 2);
    }
}
