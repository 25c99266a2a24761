/*
 * Renders the hazard-map polygon row at a given index. It emits a PolygonRows item and a thin
 * divider inside its own group, or skips the group when the composer allows it. The four-argument
 * invoke unboxes its arguments for the typed overload.
 */
package haas;

import android.content.Context;

import java.util.ArrayList;

import jp.co.weltalin.android.emg.ui.hazardmap.HazardMapCallback;

public final class HazardMapComposable2 extends LambdaBase implements QuadFunction {
    public final HazardMapCallback $mapCallback;
    public final ArrayList<HazardPolygons.Info> $polygonInformationList;

    public HazardMapComposable2(ArrayList<HazardPolygons.Info> arrayList, HazardMapCallback callback) {
        super(4);
        this.$polygonInformationList = arrayList;
        this.$mapCallback = callback;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        invoke((ItemScope) obj, ((Number) obj2).intValue(), (UiComposer) obj3, ((Number) obj4).intValue());
        return UnitValue.INSTANCE;
    }

    public final void invoke(ItemScope scope, int index, UiComposer composer, int changed) {
        int dirty;
        // When the caller's bits under 14 are unset, scope is checked and 4 (changed) or 2 (same)
        // is recorded; index likewise sets 32 or 16.
        if ((changed & 14) == 0) {
            dirty = changed | (composer.changed(scope) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= composer.changedInt(index) ? 32 : 16;
        }
        // With changed 0 and both inputs the same, dirty is 18, and 18 & 731 is 18, not 146, so
        // the body still runs.
        if ((dirty & 731) != 146 || !composer.getSkipping()) {
            HazardPolygons.Info info = (HazardPolygons.Info) this.$polygonInformationList.get(index);
            composer.startGroup(-1808881805);
            // The title flag is true only for a non-empty title, and dirty 18 passes ((18 & 126)
            // << 3) & 896 = 128.
            PolygonRows.item(info.title.length() > 0, info, index, this.$mapCallback, composer, ((dirty & 126) << 3) & 896);
            float f = 0.5f;
            Dividers.line(null, f, ResourceColors.DEFAULT.get((Context) composer.consume(UiLocals.CONTEXT), 2131099841), composer, 48);
            composer.endGroup();
            return;
        }
        composer.skipToGroupEnd();
    }
}
