/*
 * Pushes an incoming value into an observable state, skipping values equal to the current one
 * unless the dirty flag forces an update. Every update clears the flag.
 */
package haas;

public final class StateSyncFunction extends LambdaBase implements UnaryFunction {
    public final MutableObservable<Object> state;
    public final BooleanHolder2 dirty;

    public StateSyncFunction(MutableObservable<Object> state, BooleanHolder2 dirty) {
        super(1);
        this.state = state;
        this.dirty = dirty;
    }

    @Override
    public final Object invoke(Object obj) {
        Observable2 observable2 = this.state;
        Object current = observable2.currentValue();
        // Updates when dirty, or when the state is null and obj is not. If both are null and the
        // flag is clear, the state is left alone.
        if (this.dirty.value || (current == null && obj != null)) {
            this.dirty.value = false;
            observable2.update(obj);
        } else if (current != null && !current.equals(obj)) {
            this.dirty.value = false;
            observable2.update(obj);
        }
        return UnitResult.INSTANCE;
    }
}
