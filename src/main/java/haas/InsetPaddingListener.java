/*
 * Grows a view by the top system inset each time insets are applied, starting from the base height
 * and padding given at construction.
 */
package haas;

import android.view.View;
import android.view.ViewGroup;

/**
 * システムバー上端のインセット分だけ高さと上パディングを広げる
 */
public final class InsetPaddingListener implements WindowInsetsListener {
    public final int height;
    public final View view;
    public final int topPadding;

    public InsetPaddingListener(View view, int height, int topPadding) {
        this.height = height;
        this.view = view;
        this.topPadding = topPadding;
    }

    @Override
    public final WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState windowInsets) {
        int statusBarHeight = windowInsets.impl.getInsets(7).top;
        // A negative base height leaves the layout height alone; base 56 with a 24 inset gives 80.
        if (height >= 0) {
            ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
            layoutParams.height = statusBarHeight + height;
            this.view.setLayoutParams(layoutParams);
        }
        // Padding is rebuilt from the stored base, so repeated inset passes don't stack.
        this.view.setPadding(this.view.getPaddingLeft(),
                topPadding + statusBarHeight,
                this.view.getPaddingRight(),
                this.view.getPaddingBottom());
        return windowInsets;
    }
}
