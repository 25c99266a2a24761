/*
 * A one-argument function object that applies Controller.ControllerState.update to the state it is
 * given, using the stored target and the startIndex to endIndex range, and then returns Unit.
 */
package haas;


import kotlin.Unit;
public final class ConfigUpdateFunction extends LambdaBase implements UnaryFunction {
    public final Controller target;
    public final int startIndex;
    public final int endIndex;

    public ConfigUpdateFunction(int startIndex, int endIndex, Controller target) {
        super(1);
        this.target = target;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a ControllerState, or this cast throws ClassCastException.
        Controller.ControllerState.update((Controller.ControllerState) obj, this.target, this.startIndex, this.endIndex);
        return Unit.INSTANCE;
    }
}
