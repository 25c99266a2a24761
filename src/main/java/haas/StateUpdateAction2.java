/*
 * Wraps a controller as a one-argument function that applies its update to the given state with
 * zero arguments and returns VoidResult.INSTANCE.
 */
package haas;

public final class StateUpdateAction2 extends Lambda implements UnaryFunction {
    public final Controller controller;

    public StateUpdateAction2(Controller controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        Controller.ControllerState.applyUpdate((Controller.ControllerState) obj, this.controller, 0, 0);
        return VoidResult.INSTANCE;
    }
}
