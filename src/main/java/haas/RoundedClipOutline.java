/*
 * Clips a FrameLayout to a rounded rectangle through its outline. That happens when the shape is a
 * round rect within bounds, or when only one side is rounded with equal corners, in which case the
 * bounds are stretched. Otherwise it falls back to compat clipping. applyClip works out radius,
 * bounds and clipEnabled, and the outline provider installed in the constructor reads those fields
 * whenever the view asks for its outline. shape, bounds, offsetCorners and forceCompatClipping
 * come from ShapeClipper.
 */
package haas;

import android.graphics.Outline;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public final class RoundedClipOutline extends ShapeClipper
{
    /**
     * Corner radius written to the outline; recomputed on every applyClip.
     */
    public float radius;
    /**
     * True when outline clipping can represent the shape; usesCompatClipping depends on it.
     */
    public boolean clipEnabled;
    
    public RoundedClipOutline(final FrameLayout layout) {
        this.clipEnabled = false;
        this.radius = 0.0f;
        // The provider is installed once and reads the live fields each time, so applyClip must
        // update them before invalidating the outline.
        this.setupOutline(layout);
    }
    
    private void setupOutline(final View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public final void getOutline(final View view, final Outline outline) {
                // With no shape or empty bounds, the outline is left as the view passed it.
                if (RoundedClipOutline.this.shape == null || RoundedClipOutline.this.bounds.isEmpty()) {
                    return;
                }
                final RectF bounds = RoundedClipOutline.this.bounds;
                // The float bounds are truncated to ints by the casts, so a left edge of 10.7
                // becomes 10, while the radius stays a float.
                outline.setRoundRect((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom, RoundedClipOutline.this.radius);
            }
        });
    }
    
    @Override
    public final void applyClip(final FrameLayout layout) {
        if (this.shape != null && this.bounds != null) {
            // The top-right corner size is used as the radius; it stands unchanged when
            // isRoundRect accepts the shape, and it is reset to 0 without a shape.
            this.radius = this.shape.topRightSize.getSize(this.bounds);
        }
        else {
            this.radius = 0.0f;
        }
        boolean clipEnabled;
        if (this.bounds.isEmpty() || this.shape == null || !this.shape.isRoundRect(this.bounds)) {
            clipEnabled = false;
            // With only one side rounded, the bounds are pushed out past the opposite side
            // so that a single round rect still clips the view.
            if (!this.bounds.isEmpty() && this.shape != null && this.offsetCorners && !this.shape.isRoundRect(this.bounds) && this.shape.topLeftCorner instanceof RoundedCorner && this.shape.topRightCorner instanceof RoundedCorner && this.shape.bottomLeftCorner instanceof RoundedCorner && this.shape.bottomRightCorner instanceof RoundedCorner) {
                final float topLeft = this.shape.topLeftSize.getSize(this.bounds);
                final float topRight = this.shape.topRightSize.getSize(this.bounds);
                final float bottomLeft = this.shape.bottomLeftSize.getSize(this.bounds);
                final float bottomRight = this.shape.bottomRightSize.getSize(this.bounds);
                // Left corners square and right corners equal: the left edge is pushed out by the
                // radius. With bounds 0 to 100 and right corners of 8, left becomes -8 and the
                // radius becomes 8.
                if (topLeft == 0.0f && bottomLeft == 0.0f && topRight == bottomRight) {
                    this.bounds.set(this.bounds.left - topRight, this.bounds.top, this.bounds.right, this.bounds.bottom);
                    this.radius = topRight;
                    clipEnabled = true;
                }
                else if (topLeft == 0.0f && topRight == 0.0f && bottomLeft == bottomRight) {
                    this.bounds.set(this.bounds.left, this.bounds.top - bottomLeft, this.bounds.right, this.bounds.bottom);
                    this.radius = bottomLeft;
                    clipEnabled = true;
                }
                else if (topRight == 0.0f && bottomRight == 0.0f && topLeft == bottomLeft) {
                    this.bounds.set(this.bounds.left, this.bounds.top, this.bounds.right + topLeft, this.bounds.bottom);
                    this.radius = topLeft;
                    clipEnabled = true;
                }
                else if (bottomLeft == 0.0f && bottomRight == 0.0f && topLeft == topRight) {
                    this.bounds.set(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom + topLeft);
                    this.radius = topLeft;
                    clipEnabled = true;
                }
            }
        }
        else {
            clipEnabled = true;
        }
        this.clipEnabled = clipEnabled;
        // Outline clipping is turned on only when compat clipping is not in use.
        layout.setClipToOutline(!this.usesCompatClipping());
        // Compat clipping needs a redraw, while outline clipping needs invalidateOutline so the
        // provider reads the new radius and bounds.
        if (this.usesCompatClipping()) {
            layout.invalidate();
        }
        else {
            layout.invalidateOutline();
        }
    }
    
    @Override
    public final boolean usesCompatClipping() {
        // Compat clipping applies whenever the outline cannot express the shape, or when it is
        // forced.
        return !this.clipEnabled || this.forceCompatClipping;
    }
}
