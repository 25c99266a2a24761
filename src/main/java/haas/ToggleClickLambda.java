/*
 * Wraps one row click as a no-argument function: the constructor fixes the action, the row and its
 * position, and each invoke passes that row and the boxed position to the action and returns Unit.
 */
package haas;

import kotlin.Unit;

import jp.co.weltalin.android.emg.ui.hazardmap.RowClickAction;

/** A row's click: hands the row and its position to the row action. */
public final class ToggleClickLambda extends LambdaBase implements NoArgFunction {
    public final RowClickAction onToggle;
    public final HazardMapInfo.Row row;
    public final int position;

    public ToggleClickLambda(RowClickAction onToggle, HazardMapInfo.Row row, int position) {
        super(0);
        this.onToggle = onToggle;
        this.row = row;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        this.onToggle.invoke(this.row, Integer.valueOf(this.position));
        return Unit.INSTANCE;
    }
}
