/*
 * Keeps a width-to-height ratio, read from styleable attributes, for this RelativeLayout. When
 * exactly one side of the measure specs is EXACTLY, the other side is worked out from the ratio;
 * in every other case the specs are passed through unchanged.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import jp.co.weltalin.android.emg.R;

public class CustomRelativeView extends RelativeLayout {
    /**
     * Holds width divided by height: integer attribute 0 over integer attribute 1, each defaulting
     * to 1. For example, 16 and 9 give about 1.778.
     */
    public float aspectRatio;

    public CustomRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.CustomRelativeView, 0, 0);
        this.aspectRatio = (obtainStyledAttributes.getInteger(0, 1) * 1.0f) / obtainStyledAttributes.getInteger(1, 1);
        obtainStyledAttributes.recycle();
    }

    public CustomRelativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.CustomRelativeView, defStyleAttr, 0);
        this.aspectRatio = (obtainStyledAttributes.getInteger(0, 1) * 1.0f) / obtainStyledAttributes.getInteger(1, 1);
        obtainStyledAttributes.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // isPortrait means the width is fixed and isLandscape means the height is fixed; neither
        // tests the screen orientation.
        boolean isPortrait = widthMode == MeasureSpec.EXACTLY;
        boolean isLandscape = heightMode == MeasureSpec.EXACTLY;

        // Only the height is fixed, so width = height × ratio. For example, 900 × 1.778 gives
        // 1600, truncated to an int.
        if (!isPortrait && isLandscape) {
            int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec((int) (parentHeight * this.aspectRatio), MeasureSpec.EXACTLY),
                    heightMeasureSpec
            );
        } else if (!isPortrait || isLandscape) {
            // Both sides fixed, or neither, leaves the ratio unapplied.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Only the width is fixed, so height = width ÷ ratio. For example, 1080 ÷ (16/9) =
            // 607.5, which truncates to 607.
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec((int) (parentWidth / this.aspectRatio), MeasureSpec.EXACTLY)
            );
        }
    }
}
