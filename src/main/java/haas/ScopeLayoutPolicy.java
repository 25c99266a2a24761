/*
 * Sizes the layout to the width and height unpacked from the packed long, with no alignment lines,
 * and never measures or places its children.
 */
package haas;


import androidx.compose.ui.layout.MeasureScope;
import java.util.List;

public final class ScopeLayoutPolicy implements MeasurePolicy {

    public static final ScopeLayoutPolicy INSTANCE = new ScopeLayoutPolicy();

    @Override
    public final MeasureResult measure(MeasureScope measureScope, List measurables, long packed) {
        return measureScope.layout(LongPacker.unpackHigh(packed), LongPacker.unpackLow(packed), EmptyMap.INSTANCE, SimpleSync.INSTANCE);
    }
}
