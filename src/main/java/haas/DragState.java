/*
 * Holds drag configuration on top of SuspendHelper: the controller, the orientation, a behavior
 * that starts as DragBehaviors.DEFAULT, a ScrollHelper bound to this state, and an edge animation
 * chosen by orientation.
 */
package haas;

public final class DragState extends SuspendHelper {
    public DragController controller;
    public Orientation orientation;
    public ProgressListener behavior;
    public final ScrollHelper scrollHelper;
    public final Animation edgeSpec;

    public DragState(DragController controller, final UnaryFunction function, final Orientation orientation, final boolean b, final EventEmitter eventEmitter, final NoArgFunction noArgFunction, final Listener listener, final Listener listener2) {
        super(function, b, eventEmitter, noArgFunction, listener, listener2);
        this.controller = controller;
        this.orientation = orientation;
        this.behavior = DragBehaviors.DEFAULT;
        this.scrollHelper = new ScrollHelper(this);
        // Vertical picks EdgeSpecs.VERTICAL and every other orientation picks HORIZONTAL. The
        // choice is fixed here and does not follow later changes to the orientation field.
        this.edgeSpec = (orientation == Orientation.Vertical) ? EdgeSpecs.VERTICAL : EdgeSpecs.HORIZONTAL;
    }
}
