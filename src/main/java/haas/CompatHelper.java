/*
 * Wraps single platform calls on RenderNode, WindowInsets.Builder and CoordinatorLayout in static
 * methods, passing the arguments through unchanged except where noted.
 */
package haas;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CompatHelper {
    public static final void disableCompositingLayer(RenderNode target) {
        target.setUseCompositingLayer(false, null);
    }

    public static final void setScaleY(RenderNode target, float scale) {
        target.setScaleY(scale);
    }

    public static final void setTappableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static final void saveStyleableData(CoordinatorLayout target, Context context, int[] attrs, AttributeSet attrset, TypedArray input, int resid) {
        // defStyleAttr is fixed at 0, so only resid is recorded as the default style, alongside
        // attrset and the typed array.
        target.saveAttributeDataForStyleable(context, attrs, attrset, input, 0, resid);
    }
}
