/*
 * Acts as a one-argument function that places a controller's state at an offset derived from its
 * size, then returns Unit.
 */
package haas;

public final class CenterLayoutFunction extends LambdaBase implements UnaryFunction {
    public final Controller chart;
    public final int offset;

    public CenterLayoutFunction(Controller controller, int i) {
        super(1);
        this.chart = controller;
        this.offset = i;
    }

    @Override
    public final Object invoke(Object obj) {
        Controller.ControllerState controllerState = (Controller.ControllerState) obj;
        // Both axes share this half-offset, and integer division truncates toward zero. With
        // offset 10, width 100 and measured width 60, x is -5 - (100 - 60) / 2 = -25.
        int i = (-this.offset) / 2;
        Controller controller = this.chart;
        Controller.ControllerState.place(controllerState, controller, i - ((controller.width - controller.measuredWidth()) / 2), i - ((controller.height - controller.measuredHeight()) / 2), null, 12);
        return Unit.INSTANCE;
    }
}
