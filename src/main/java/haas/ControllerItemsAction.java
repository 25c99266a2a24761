/*
 * Function object that, applied to a Controller.ControllerState, attaches each Controller in the
 * captured list to it in list order and then returns the unit value.
 */
package haas;

import java.util.ArrayList;

public final class ControllerItemsAction extends LambdaBase implements UnaryFunction {
    public final ArrayList items;

    public ControllerItemsAction(ArrayList items) {
        super(1);
        this.items = items;
    }

    @Override
    public final Object invoke(Object receiver) {
        Controller.ControllerState controllerState = (Controller.ControllerState) receiver;
        ArrayList items = this.items;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            Controller.ControllerState.attach(controllerState, (Controller) items.get(i));
        }
        return UnitValue.INSTANCE;
    }
}
