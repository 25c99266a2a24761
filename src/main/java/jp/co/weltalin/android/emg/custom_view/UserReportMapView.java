/*
 * Draws a map bitmap, an optional background bitmap and a marker bitmap, all shifted by a
 * configurable offset. The marker image comes from attrs, is optionally scaled, and is wrapped in
 * shadow and border circles by setImageBitmap. updateBounds sizes the map rectangle from the view
 * size, and onDraw paints map, background, then marker on top. Touch-down stops an enclosing
 * ScrollView from taking the gesture, and radius gives the tap half-width in pixels.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ScrollView;

import haas.MapViewLayoutListener;

import jp.co.weltalin.android.emg.R;

public class UserReportMapView extends CustomImageView {
    /**
     * Zero doubles as "not set": a zero size skips scaling, and a zero color disables the shadow
     * or border.
     */
    public static final int DEFAULT_INT = 0;

    public final boolean hasBorder;
    public final boolean hasShadow;
    public final int borderColor;
    public final int borderWidth;
    public final int borderPadding;
    public final int shadowColor;
    public final int shadowWidth;
    public final int shadowPadding;
    public final int scaledWidth;
    public final int scaledHeight;
    /**
     * Added to draw positions in onDraw: x is subtracted and y is added.
     */
    public final PointF offset;

    public Bitmap markerBitmap;
    public Bitmap backgroundBitmap;
    public Bitmap mapBitmap;
    /**
     * baseRect is the unshifted map area; drawRect is reused on each draw as baseRect shifted by
     * offset.
     */
    public RectF baseRect;
    public RectF drawRect;
    public float markerOffsetX;
    public float markerOffsetY;
    public float markerX;
    public float markerY;
    public final float radius;

    public UserReportMapView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserReportMapView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs == null) {
            this.offset = new PointF();
        } else {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UserReportMapView);
            this.offset = new PointF(
                    a.getFloat(4, 0),
                    a.getFloat(5, 0)
            );
            a.recycle();
        }

        if (attrs == null) {
            // Without attrs the size is 0, the attribute default, so setImageBitmap skips
            // scaling.
            this.scaledWidth = DEFAULT_INT;
        } else {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UserReportMapView);
            this.scaledWidth = (int) a.getDimension(8, 0);
            a.recycle();
        }
        if (attrs == null) {
            this.scaledHeight = DEFAULT_INT;
        } else {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UserReportMapView);
            this.scaledHeight = (int) a.getDimension(7, 0);
            a.recycle();
        }

        if (attrs == null) {
            this.borderColor = DEFAULT_INT;
        } else {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UserReportMapView);
            this.borderColor = a.getColor(0, 0);
            a.recycle();
        }
        // Only a non-zero color turns the border on, so a color value of 0 in attrs behaves like
        // no border.
        this.hasBorder = borderColor != DEFAULT_INT;
        if (attrs == null) {
            this.borderWidth = DEFAULT_INT;
        } else {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UserReportMapView);
            this.borderWidth = (int) a.getDimension(3, 0);
            a.recycle();
        }
        // Padding is added on both sides. A borderWidth of 4 grows the bitmap by 8 in each
        // dimension, and drawing the source at (4, 4) keeps it centered.
        this.borderPadding = this.borderWidth * 2;
        if (attrs == null) {
            this.shadowColor = DEFAULT_INT;
        } else {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UserReportMapView);
            this.shadowColor = a.getColor(1, 0);
            a.recycle();
        }
        this.hasShadow = shadowColor != DEFAULT_INT;
        if (attrs == null) {
            this.shadowWidth = DEFAULT_INT;
        } else {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UserReportMapView);
            this.shadowWidth = (int) a.getDimension(2, 0);
            a.recycle();
        }
        this.shadowPadding = this.shadowWidth * 2;

        // If the marker resource attribute is missing, pinImage stays null. setImageBitmap is
        // still called, leaving no marker and zero marker offsets.
        Bitmap pinImage = null;
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UserReportMapView);
            final int resourceId = a.getResourceId(6, -1);
            if (resourceId >= 0) {
                pinImage = BitmapFactory.decodeResource(getResources(), resourceId);
            }
            a.recycle();
        }
        // The size, shadow and border fields are assigned before this call because setImageBitmap
        // reads them.
        setImageBitmap(pinImage);

        // Half of the tap area width, in dp
        final float tapRadius;
        if (attrs == null) {
            tapRadius = 44f;
        } else {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UserReportMapView);
            // The attribute is read as an integer in dp and halved; the default of 88 gives the
            // 44dp half-width used without attrs.
            tapRadius = a.getInt(9, 88) * 0.5f;
            a.recycle();
        }
        // Converts dp to pixels; at density 2, the 44dp default gives 88px.
        this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tapRadius, getResources().getDisplayMetrics());

        getViewTreeObserver().addOnGlobalLayoutListener(new MapViewLayoutListener(this));
    }

    /**
     * Returns null for a null source. The result is the source size plus padding, with a filled
     * circle of radius max(width, height)/2 behind the source drawn at (strokeWidth, strokeWidth).
     * For example, a 40x40 source with padding 8 and stroke 4 gives a 48x48 bitmap, a circle of
     * radius 24 at (24, 24), and the source covering 4..44.
     */
    public static Bitmap withCircleBackground(final Bitmap source, final int padding, final int strokeWidth, final int color) {
        if (source == null) {
            return null;
        }

        final int editedWidth = source.getWidth() + padding;
        final int editedHeight = source.getHeight() + padding;
        final Bitmap editedBitmap = Bitmap.createBitmap(editedWidth, editedHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(editedBitmap);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        final float cx = editedWidth * 0.5f;
        final float cy = editedHeight * 0.5f;
        final float radius = Math.max(cx, cy);
        canvas.drawCircle(cx, cy, radius, paint);

        canvas.drawBitmap(source, strokeWidth, strokeWidth, null);

        return editedBitmap;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // On touch-down, the nearest ScrollView ancestor is told not to intercept, so drags over
        // the map reach this view instead of scrolling the page. Only the first ScrollView found
        // is affected.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
                if (parent instanceof ScrollView) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public float getRadius() {
        return radius;
    }

    public void setMapBitmap(final Bitmap bitmap) {
        this.mapBitmap = bitmap;
        updateBounds();
    }

    /**
     * The map rectangle extends half the view size past each edge, making it twice the view size
     * around the same center. A 200x100 view gives (-100, -50, 300, 150). Before layout the width
     * and height are 0, so the rectangle is empty.
     */
    public final void updateBounds() {
        requestLayout();
        final float whScale = 1.0f;
        final float w = getWidth() * whScale;
        final float h = getHeight() * whScale;
        this.baseRect = new RectF(
                -w / 2.0f,
                -h / 2.0f,
                getWidth() + w / 2.0f,
                getHeight() + h / 2.0f
        );

        this.drawRect = new RectF();
        this.drawRect.set(this.baseRect);
        invalidate();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // The map is drawn only after updateBounds has created baseRect and drawRect.
        if (this.mapBitmap != null && this.baseRect != null) {
            this.drawRect.set(this.baseRect);
            this.drawRect.offset(-this.offset.x, this.offset.y);
            canvas.drawBitmap(this.mapBitmap, null, this.drawRect, null);
        }

        // The background is centered on the view, then shifted by the same offset as the map.
        if (this.backgroundBitmap != null) {
            final float deltaW = (this.backgroundBitmap.getWidth() - getWidth()) / 2.0f;
            final float deltaH = (this.backgroundBitmap.getHeight() - getHeight()) / 2.0f;
            canvas.drawBitmap(this.backgroundBitmap, -deltaW - this.offset.x, -deltaH + this.offset.y, null);
        }

        // Subtracting half the marker size centers the marker on (markerX, markerY).
        if (this.markerBitmap != null) {
            canvas.drawBitmap(this.markerBitmap, this.markerX - this.markerOffsetX, this.markerY - this.markerOffsetY, null);
        }
    }

    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        Bitmap b = bitmap;

        // Scaling happens only when both target sizes are non-zero.
        if (scaledWidth != DEFAULT_INT && scaledHeight != DEFAULT_INT) {
            b = b == null ? null : Bitmap.createScaledBitmap(b, scaledWidth, scaledHeight, false);
        }

        // The shadow circle is added first and the border wraps it, so the border is outermost. A
        // 40x40 image with shadowWidth 2 becomes 44x44, and a borderWidth of 4 then makes it
        // 52x52, giving offsets of 26.
        if (hasShadow) {
            b = withCircleBackground(b, shadowPadding, shadowWidth, shadowColor);
        }
        if (hasBorder) {
            b = withCircleBackground(b, borderPadding, borderWidth, borderColor);
        }
        this.markerBitmap = b;
        this.markerOffsetX = this.markerBitmap == null ? 0.0f : this.markerBitmap.getWidth() * 0.5f;
        this.markerOffsetY = this.markerBitmap == null ? 0.0f : this.markerBitmap.getHeight() * 0.5f;
        updateBounds();
    }
}
