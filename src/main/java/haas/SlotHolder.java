/*
 * Base class holding one lambda slot. The given NoArgFunction must be a LambdaBase, or the cast
 * throws ClassCastException.
 */
package haas;

public abstract class SlotHolder<T> {
    public final LambdaBase slot;

    public SlotHolder(NoArgFunction noArgFunction) {
        this.slot = (LambdaBase) noArgFunction;
    }

    public SlotHolder() {
        throw null;
    }
}
