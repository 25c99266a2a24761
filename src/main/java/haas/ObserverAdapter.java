/*
 * Adapts a ForceUpdateLambda to a LiveData Observer: each changed value is passed to the lambda.
 * Equality and hashing follow the wrapped lambda, so two adapters over an equal lambda count as
 * the same observer.
 */
package haas;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.FunctionAdapter;

public final class ObserverAdapter implements Observer, FunctionAdapter {
    public final ForceUpdateLambda observerAction;

    public ObserverAdapter(ForceUpdateLambda forceUpdateLambda) {
        this.observerAction = forceUpdateLambda;
    }

    @Override
    public final boolean equals(Object obj) {
        // The other object must be both an Observer and a FunctionAdapter before the delegates are
        // compared.
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        return this.observerAction.equals(((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final FunctionDelegate<?> getFunctionDelegate() {
        return this.observerAction;
    }

    @Override
    public final int hashCode() {
        return this.observerAction.hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        this.observerAction.invoke(obj);
    }
}
