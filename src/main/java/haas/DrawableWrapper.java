/*
 * Wraps a delegate Drawable and forwards drawing, size, padding, opacity, state, level, bounds,
 * alpha, filter and visibility calls to it. Tint and hotspot calls go through DrawableHelper.Impl.
 * It implements Drawable.Callback, so when set as the delegate's callback, the delegate's
 * invalidate and schedule requests are raised again from the wrapper to the wrapper's own
 * callback. Every forwarded call dereferences delegate, so delegate must be set first.
 */
package haas;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

public class DrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * Bounds and level reach the delegate only when they change on the wrapper, so a replacement
     * delegate does not receive the current ones.
     */
    public Drawable delegate;

    @Override
    public void draw(Canvas canvas) {
        this.delegate.draw(canvas);
    }

    @Override
    public final int getChangingConfigurations() {
        return this.delegate.getChangingConfigurations();
    }

    @Override
    public final Drawable getCurrent() {
        return this.delegate.getCurrent();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.delegate.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.delegate.getIntrinsicWidth();
    }

    @Override
    public final int getMinimumHeight() {
        return this.delegate.getMinimumHeight();
    }

    @Override
    public final int getMinimumWidth() {
        return this.delegate.getMinimumWidth();
    }

    @Override
    public final int getOpacity() {
        return this.delegate.getOpacity();
    }

    @Override
    public final boolean getPadding(Rect rect) {
        return this.delegate.getPadding(rect);
    }

    @Override
    public final int[] getState() {
        return this.delegate.getState();
    }

    @Override
    public final Region getTransparentRegion() {
        return this.delegate.getTransparentRegion();
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        // The invalidating drawable is ignored. Invalidating the wrapper makes its host redraw,
        // which calls draw and so redraws the delegate.
        invalidateSelf();
    }

    @Override
    public final boolean isAutoMirrored() {
        return this.delegate.isAutoMirrored();
    }

    @Override
    public final boolean isStateful() {
        return this.delegate.isStateful();
    }

    @Override
    public final void jumpToCurrentState() {
        this.delegate.jumpToCurrentState();
    }

    /**
     * setBounds on the wrapper calls this when the bounds change, which keeps the delegate at the
     * same rectangle.
     */
    @Override
    public final void onBoundsChange(Rect rect) {
        this.delegate.setBounds(rect);
    }

    @Override
    public final boolean onLevelChange(int i) {
        // Returns whether the delegate reported a level change, so the wrapper redraws only when
        // the delegate's look changed.
        return this.delegate.setLevel(i);
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
        // scheduleSelf hands the request to the wrapper's own callback, so the delegate's frames
        // run through the wrapper's host.
        scheduleSelf(runnable, j);
    }

    @Override
    public final void setAlpha(int i) {
        this.delegate.setAlpha(i);
    }

    @Override
    public final void setAutoMirrored(boolean z) {
        this.delegate.setAutoMirrored(z);
    }

    @Override
    public final void setChangingConfigurations(int i) {
        this.delegate.setChangingConfigurations(i);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.delegate.setColorFilter(colorFilter);
    }

    @Override
    public final void setDither(boolean z) {
        this.delegate.setDither(z);
    }

    @Override
    public final void setFilterBitmap(boolean z) {
        this.delegate.setFilterBitmap(z);
    }

    @Override
    public void setHotspot(float f, float f2) {
        DrawableHelper.Impl.setHotspot(this.delegate, f, f2);
    }

    @Override
    public void setHotspotBounds(int i, int i2, int i3, int i4) {
        DrawableHelper.Impl.setHotspotBounds(this.delegate, i, i2, i3, i4);
    }

    @Override
    public final void setTint(int i) {
        DrawableHelper.Impl.setTint(this.delegate, i);
    }

    @Override
    public final void setTintList(ColorStateList colorStateList) {
        DrawableHelper.Impl.setTintList(this.delegate, colorStateList);
    }

    @Override
    public final void setTintMode(PorterDuff.Mode mode) {
        DrawableHelper.Impl.setTintMode(this.delegate, mode);
    }

    @Override
    public boolean setVisible(boolean z, boolean z2) {
        // Because of ||, the delegate's setVisible runs only when super reports no change in the
        // wrapper's own visibility.
        return super.setVisible(z, z2) || this.delegate.setVisible(z, z2);
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        unscheduleSelf(runnable);
    }
}
