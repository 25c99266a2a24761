/*
 * Routes translation alpha, clip bounds and layer type changes through one implementation chosen
 * once at class load: ApiViewProperty on API 29 and later, StandardViewProperty otherwise. Two
 * Property objects expose translation alpha and clip bounds by name, for property-based animation.
 */
package haas;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public final class ViewPropertyUtils {
    /**
     * Read on every call, so assigning a new value changes all later reads and writes.
     */
    public static StandardViewProperty impl;
    public static final Property<View, Float> translationAlphaProperty;
    public static final Property<View, Rect> clipBoundsProperty;

    static {
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ApiViewProperty();
        } else {
            impl = new StandardViewProperty();
        }
        translationAlphaProperty = new Property<View, Float>(Float.class, "translationAlpha") {
            @Override // android.util.Property
            public Float get(View view) {
                return Float.valueOf(ViewPropertyUtils.impl.getTranslationAlpha(view));
            }

            @Override // android.util.Property
            public void set(View view, Float f) {
                // The setter goes through setTranslationAlpha and therefore through impl, like the
                // getter.
                ViewPropertyUtils.setTranslationAlpha(view, f.floatValue());
            }
        };
        clipBoundsProperty = new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override // android.util.Property
            public Rect get(View view) {
                // Clip bounds bypass impl and call the View methods directly.
                return view.getClipBounds();
            }

            @Override // android.util.Property
            public void set(View view, Rect rect) {
                view.setClipBounds(rect);
            }
        };
    }

    public static void setClipBounds(View view, int i, int i2, int i3, int i4) {
        impl.setClipBounds(view, i, i2, i3, i4);
    }

    public static void setTranslationAlpha(View view, float f) {
        impl.setTranslationAlpha(view, f);
    }

    public static void setLayerType(View view, int i) {
        impl.setLayerType(view, i);
    }
}
