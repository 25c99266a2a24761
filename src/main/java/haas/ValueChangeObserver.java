/*
 * Reads the current InsetsValues from the reader on each result and calls the callback only when
 * the value differs from the last one seen; previous starts null. Equality and hash depend on the
 * callback alone, so two observers with the same callback are equal whatever their previous
 * values.
 */
package haas;


import kotlin.Unit;
public final class ValueChangeObserver implements ResultListener2 {
    public final UnaryFunction<InsetsValues, Unit> callback;
    public InsetsValues previous;

    public ValueChangeObserver(UnaryFunction<? super InsetsValues, Unit> function1) {
        this.callback = (UnaryFunction<InsetsValues, Unit>) function1;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValueChangeObserver)) {
            return false;
        }
        return Intrinsics.areEqual(((ValueChangeObserver) obj).callback, this.callback);
    }

    @Override
    public final void onResult(ModifierLocalReader value) {
        InsetsValues intValue = (InsetsValues) value.getCurrent(SharedHolder.viewModelFactory);
        if (!Intrinsics.areEqual(intValue, this.previous)) {
            // previous is updated before the callback runs, so a nested onResult with the same
            // value sees no change.
            this.previous = intValue;
            this.callback.invoke(intValue);
        }
    }

    public final int hashCode() {
        return this.callback.hashCode();
    }
}
