package haas;

import android.view.ViewGroup;

public final class LayoutParamsHolder {
    public static final ViewGroup.LayoutParams WRAP_CONTENT_PARAMS;

    static {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        WRAP_CONTENT_PARAMS = new ViewGroup.LayoutParams(-2, -2);
    }
}
