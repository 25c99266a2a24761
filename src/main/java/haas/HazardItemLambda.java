/*
 * Gives LazyColumn one key per row by reading the disaster-type label of the row at the requested
 * index.
 */
package haas;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/** The disaster-type list's item key: the row's disaster type (the list holds each type once). */
public final class HazardItemLambda extends LambdaBase implements Function1 {
    public final ArrayList list;

    public HazardItemLambda(ArrayList list, int kind) {
        super(1);
        this.list = list;
    }

    @Override
    public final Object invoke(Object index) {
        // Keys must be unique within a LazyColumn. The label serves because HazardMapInfo.from
        // makes one row per map entry, and map keys are distinct.
        return ((HazardMapInfo.Row) this.list.get(((Number) index).intValue())).kind.label;
    }
}
