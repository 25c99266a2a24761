/*
 * Placement block for a row of three placeables. The start item sits at the left edge and the end
 * item at the right edge, each centred vertically. The middle item is positioned by the horizontal
 * and vertical arrangements. The right edge is the width unpacked from constraints.
 */
package haas;

public final class PlaceRowLambda extends LambdaBase implements UnaryFunction {
    public final Controller startPlaceable;
    public final int height;
    public final Controller middlePlaceable;
    public final Arrangements.Horizontal horizontalArrangement;
    public final long constraints;
    public final Controller endPlaceable;
    public final DensityScope density;
    public final Arrangements.Vertical verticalArrangement;

    public PlaceRowLambda(Controller container, int height, Controller controller, Arrangements.Horizontal horizontal, long constraints, Controller controller2, DensityScope density, Arrangements.Vertical vertical, int flags) {
        super(1);
        this.startPlaceable = container;
        this.height = height;
        this.middlePlaceable = controller;
        this.horizontalArrangement = horizontal;
        this.constraints = constraints;
        this.endPlaceable = controller2;
        this.density = density;
        this.verticalArrangement = vertical;
    }

    @Override
    public final Object invoke(Object obj) {
        ControllerState controllerState = (ControllerState) obj;
        Controller start = this.startPlaceable;
        int startHeight = start.height;
        int height = this.height;
        // Integer centring: height 56 and a start item 24 high give startY 16.
        int startY = (height - startHeight) / 2;
        int middleY = 0;
        ControllerState.place(controllerState, start, 0, startY);
        Arrangements.Vertical center = Arrangements.CENTER;
        Arrangements.Horizontal horizontal = this.horizontalArrangement;
        boolean centered = Intrinsics.areEqual(horizontal, center);
        Controller middle = this.middlePlaceable;
        Controller end = this.endPlaceable;
        long constraints = this.constraints;
        int middleX;
        // Centred case: width 360 and a middle width of 200 give x 80. A start item 100 wide moves
        // it right to 100; otherwise an end item 120 wide moves it left by 40, to 40, so that it
        // ends at 240.
        if (centered) {
            int maxWidth = LongPacker.unpackWidth(constraints);
            int middleWidth = middle.width;
            middleX = (maxWidth - middleWidth) / 2;
            int startWidth = start.width;
            int shift;
            // keep the centered item clear of the start and end items
            if (middleX < startWidth) {
                shift = startWidth - middleX;
                middleX += shift;
            } else if (middleWidth + middleX > LongPacker.unpackWidth(constraints) - end.width) {
                shift = LongPacker.unpackWidth(constraints) - end.width - (middle.width + middleX);
                middleX += shift;
            }
        } else if (Intrinsics.areEqual(horizontal, Arrangements.END)) {
            // End arrangement: the middle item sits directly left of the end item.
            middleX = LongPacker.unpackWidth(constraints) - middle.width - end.width;
        } else {
            // Any other arrangement: x is the title inset in pixels, but never left of the start
            // item's right edge.
            float inset = TopBarDimens.titleInset;
            middleX = Math.max(this.density.roundToPx(inset), start.width);
        }
        // Vertical placement is centred, bottom-aligned, or otherwise at the top, since middleY
        // starts at 0.
        Arrangements.Vertical vertical = this.verticalArrangement;
        if (Intrinsics.areEqual(vertical, center)) {
            middleY = (height - middle.height) / 2;
        } else if (Intrinsics.areEqual(vertical, Arrangements.BOTTOM)) {
            middleY = height - middle.height;
        }
        ControllerState.place(controllerState, middle, middleX, middleY);
        ControllerState.place(controllerState, end, LongPacker.unpackWidth(constraints) - end.width, (height - end.height) / 2);
        return Unit.INSTANCE;
    }
}
