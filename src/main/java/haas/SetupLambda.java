/*
 * One-argument function that applies ControllerState.update to the given state with this
 * controller and two zero arguments, then returns Unit.
 */
package haas;


import kotlin.Unit;
public final class SetupLambda
extends LambdaBase
implements UnaryFunction {
    public final Controller controller;

    public SetupLambda(Controller controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object object) {
        Controller.ControllerState.update((Controller.ControllerState)object, this.controller, 0, 0);
        return Unit.INSTANCE;
    }
}
