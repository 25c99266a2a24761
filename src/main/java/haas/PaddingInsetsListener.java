/*
 * Adds window insets to a view's stored padding on the sides chosen at construction and applies
 * the result with setPaddingRelative. It then forwards the view, insets and padding to a
 * BottomAppBar listener and returns the insets unchanged. The padding fields a, b, c and d are the
 * start, top, end and bottom arguments of setPaddingRelative.
 */
package haas;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.WeakHashMap;

public final class PaddingInsetsListener implements InsetsUtils.InsetsListener {
    public final boolean applyBottom;
    public final boolean applyLeft;
    public final boolean applyRight;
    public final BottomAppBar.c appBarListener;

    public PaddingInsetsListener(boolean z, boolean z2, boolean z3, BottomAppBar.c cVar) {
        this.applyBottom = z;
        this.applyLeft = z2;
        this.applyRight = z3;
        this.appBarListener = cVar;
    }

    @Override // haas.InsetsUtils.InsetsListener
    public final WindowInsetsInfo onApplyWindowInsets(View view, WindowInsetsInfo insets, InsetsUtils.RelativePadding padding) {
        // padding is changed in place, so the caller's RelativePadding object and appBarListener
        // both see the grown values.
        if (this.applyBottom) {
            padding.d = insets.a() + padding.d;
        }
        boolean isRtl = InsetsUtils.f(view);
        if (this.applyLeft) {
            // When InsetsUtils.f is true, the left inset goes to c, the end slot; for example, a
            // left inset of 24 grows end padding by 24.
            if (isRtl) {
                padding.c = insets.b() + padding.c;
            } else {
                padding.a = insets.b() + padding.a;
            }
        }
        if (this.applyRight) {
            // Mirrors the left case, so in the true branch of InsetsUtils.f the right inset grows
            // a, the start slot.
            if (isRtl) {
                padding.a = insets.c() + padding.a;
            } else {
                padding.c = insets.c() + padding.c;
            }
        }
        int i = padding.a;
        int i2 = padding.b;
        int i3 = padding.c;
        int i4 = padding.d;
        WeakHashMap<View, ViewAnimator> weakHashMap = ViewCompatHelper.viewAnimators;
        // The top value b is passed through as it stands, because no branch here changes it.
        view.setPaddingRelative(i, i2, i3, i4);
        // Runs after the padding is applied, so the listener sees the view's updated padding.
        this.appBarListener.a(view, insets, padding);
        return insets;
    }
}
