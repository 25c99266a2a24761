/*
 * Renders one disaster-type row for the LazyColumn item at an index. It reads the row from the
 * list it shares with the item keys and hands the row to ShowHazardToggle with the row action.
 */
package haas;

import java.util.ArrayList;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import jp.co.weltalin.android.emg.ui.hazardmap.RowClickAction;

/**
 * One row of the disaster-type list (LazyColumn item at an index): the type's row
 * ({@link HazardMapComposables#ShowHazardToggle}), marked as having a hazard map when its
 * address is not empty; a tap goes to the row action with the row and its index.
 */
public final class HazardRowContent extends LambdaBase implements Function4 {
    public final ArrayList list;
    public final RowClickAction rowClickAction;

    public HazardRowContent(ArrayList list, RowClickAction rowClickAction) {
        super(4);
        this.list = list;
        this.rowClickAction = rowClickAction;
    }

    @Override
    public final Object invoke(Object itemScope, Object index, Object composer, Object changed) {
        Composer c = (Composer) composer;
        // index arrives boxed as a Number, and it must be within the list's bounds or get throws.
        int position = ((Number) index).intValue();
        HazardMapInfo.Row row = (HazardMapInfo.Row) this.list.get(position);
        // The enabled flag is url.length() > 0: a row whose address was null or empty (stored as
        // "" by HazardMapInfo.from) is drawn but cannot be tapped.
        HazardMapComposables.ShowHazardToggle(row.url.length() > 0, row, position, this.rowClickAction, c, 0);
        return Unit.INSTANCE;
    }
}
