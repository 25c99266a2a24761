/*
 * A non-instantiable holder whose one constant is the same object as kotlin.Unit.INSTANCE.
 */
package haas;

/** Hands on Kotlin's {@link kotlin.Unit}, so code that returns it returns the real Unit. */
public final class UnitValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private UnitValue() {
    }
}
