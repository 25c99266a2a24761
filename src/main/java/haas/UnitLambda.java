/*
 * Single shared no-op function. invoke casts its argument to a controller state and returns Unit,
 * and an argument of any other type throws ClassCastException.
 */
package haas;


import kotlin.Unit;
public final class UnitLambda extends LambdaBase implements UnaryFunction {
    public static final UnitLambda INSTANCE = new UnitLambda(1);

    @Override
    public final Object invoke(Object obj) {
        Controller.ControllerState controllerState = (Controller.ControllerState) obj;
        return Unit.INSTANCE;
    }

    public UnitLambda(int i) {
        super(i);
    }
}
