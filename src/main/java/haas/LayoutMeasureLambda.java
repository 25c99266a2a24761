/*
 * Measures content in the space left after a Controller's offset and applies the result to the
 * controller state passed in.
 */
package haas;


import androidx.compose.ui.layout.MeasureScope;
public final class LayoutMeasureLambda extends LambdaBase implements UnaryFunction {
    public final LayoutOwner owner;
    public final int maxWidth;
    public final Controller childMeasure;
    public final int maxHeight;
    public final MeasureScope scope;

    public LayoutMeasureLambda(LayoutOwner layoutOwner, int i, Controller controller, int i2, MeasureScope measureScope) {
        super(1);
        this.owner = layoutOwner;
        this.maxWidth = i;
        this.childMeasure = controller;
        this.maxHeight = i2;
        this.scope = measureScope;
    }

    @Override // haas.UnaryFunction
    public final Object invoke(Object obj) {
        Controller.ControllerState controllerState = (Controller.ControllerState) obj;
        LambdaBase lambda = this.owner.measurePolicy;
        Controller quietController = this.childMeasure;
        int x = quietController.x;
        int width = maxWidth - x;
        int y = quietController.y;
        long size = CommonUtils.makeLong(width, maxHeight - y);
        DefaultOffsets nameCallback = (DefaultOffsets) ((Function2) lambda).invoke(new ConstraintSize(size), this.scope.getLayoutDirection());
        Controller.ControllerState.applyMeasure(controllerState, quietController, nameCallback.value);
        return Unit.INSTANCE;
    }
}
