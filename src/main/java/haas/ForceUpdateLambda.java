/*
 * A one-argument function object: invoke casts its input to ResultWrapper and argument to the
 * activity, calls the static ForceUpdateHandler.handleUpdateInfo and returns Unit.
 */
package haas;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;

/**
 * The region gate's observer body (kind 0 of the R8-merged ActionCallback): hands each update
 * result to ForceUpdateHandler for the screen it was registered on.
 */
public final class ForceUpdateLambda extends LambdaBase implements UnaryFunction {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ForceUpdateLambda(int kind, Object owner, Object argument) {
        // Arity 1, matching the single-argument invoke.
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object o) {
        ResultWrapper resultWrapper = (ResultWrapper) o;
        FragmentActivity fragmentActivity = (FragmentActivity) argument;
        ((ForceUpdateHandler) owner).getClass();
        ForceUpdateHandler.handleUpdateInfo(fragmentActivity, resultWrapper);
        return Unit.INSTANCE;
    }
}
