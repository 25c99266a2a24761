/*
 * Deferred update that writes a new state, name, owner, value and args into a MutableStore when
 * invoked. It records whether the state or the name actually changed. Only then, and only if a
 * pending listener exists, it fires that listener once, clears it and notifies the store's
 * listeners. Owner, value and args are overwritten without counting as a change.
 */
package haas;

import kotlin.Unit;

public final class StateUpdateAction extends LambdaBase implements NoArgFunction {
    public final MutableStore<Object> store;
    public final RegisterState owner;
    public final StateValue newState;
    public final String name;
    public final Object value;
    public final Object[] args;

    public StateUpdateAction(MutableStore<Object> mutableStore, RegisterState registerState, StateValue stateValue, String str, Object obj, Object[] objArr) {
        super(0);
        this.store = mutableStore;
        this.owner = registerState;
        this.newState = stateValue;
        this.name = str;
        this.value = obj;
        this.args = objArr;
    }

    @Override
    public final Object invoke() {
        MutableStore<Object> mutableStore = this.store;
        boolean z = false;
        // State is compared by reference, while the name is compared with ObjectChecks.areEqual.
        if (mutableStore.state != this.newState) {
            mutableStore.state = this.newState;
            z = true;
        }
        if (!ObjectChecks.areEqual(mutableStore.name, this.name)) {
            mutableStore.name = this.name;
            z = true;
        }
        mutableStore.owner = this.owner;
        mutableStore.value = this.value;
        mutableStore.args = this.args;
        StateValue.Listener listener = mutableStore.pending;
        if (listener != null && z) {
            listener.onChanged();
            mutableStore.pending = null;
            mutableStore.notifyListeners();
        }
        return Unit.INSTANCE;
    }
}
