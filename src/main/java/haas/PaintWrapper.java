/*
 * Adapts an Android Paint to numeric codes. Alpha is a 0 to 1 fraction; stroke cap, join and style
 * are small integers; colors are longs converted through StackTraceTrimmer. The blend mode is
 * applied through an API 29 helper or a PorterDuff xfermode on older versions. The shader, color
 * filter wrapper and blend mode code are also kept in fields, so their getters read these fields
 * rather than the Paint.
 */
package haas;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;

public final class PaintWrapper {
    public final Paint paint;
    public Shader shader;
    public DrawStyle colorFilter;
    public int blendMode;

    public PaintWrapper(Paint paint) {
        this.paint = paint;
        // The stored code starts at 3 without touching the Paint, so a first setBlendMode(3)
        // leaves the Paint unchanged.
        this.blendMode = 3;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final float getAlpha() {
        // Maps the Paint's 0 to 255 alpha to 0 to 1; for example, 128 gives about 0.502.
        return ((float) this.paint.getAlpha()) / 255.0f;
    }

    public final long getColor() {
        return StackTraceTrimmer.toColorLong(this.paint.getColor());
    }

    public final Shader getShader() {
        return this.shader;
    }

    public final int getStrokeCap() {
        // Codes: BUTT or null gives 0, ROUND gives 1 and SQUARE gives 2.
        Paint.Cap strokeCap = this.paint.getStrokeCap();
        if (strokeCap != null) {
            switch (strokeCap) {
                case ROUND:
                    return 1;
                case SQUARE:
                    return 2;
            }
        }
        return 0;
    }

    public final int getStrokeJoin() {
        // Codes: MITER or null gives 0, ROUND gives 1 and BEVEL gives 2.
        Paint.Join strokeJoin = this.paint.getStrokeJoin();
        if (strokeJoin != null) {
            switch (strokeJoin) {
                case ROUND:
                    return 1;
                case BEVEL:
                    return 2;
            }
        }
        return 0;
    }

    public final void setAlpha(float alpha) {
        // Math.rint rounds to the nearest integer with halves going to even; for example, 0.5
        // gives 127.5, which rounds to 128.
        this.paint.setAlpha((int) Math.rint((double) (255.0f * alpha)));
    }

    public final void setBlendMode(int value) {
        if (!AnimatorAdapter.isSameBlendMode(this.blendMode, value)) {
            this.blendMode = value;
            int sdkInt = Build.VERSION.SDK_INT;
            Paint targetPaint = this.paint;
            // API 29 and above use the platform blend mode helper, while earlier versions map the
            // code to a PorterDuff mode.
            if (sdkInt >= 29) {
                PaintApi29Helper.INSTANCE.setBlendMode(targetPaint, value);
            } else {
                targetPaint.setXfermode(new PorterDuffXfermode(BlendModeConverter.toPorterDuffMode(value)));
            }
        }
    }

    public final void setColor(long value) {
        this.paint.setColor(StackTraceTrimmer.toArgb(value));
    }

    public final void setColorFilter(DrawStyle value) {
        this.colorFilter = value;
        // A null wrapper clears the Paint's color filter, and the wrapper itself is kept in
        // colorFilter.
        ColorFilter nativeFilter = value != null ? value.filter : null;
        this.paint.setColorFilter(nativeFilter);
    }

    public final void setFilterBitmap(int value) {
        // Filtering is on for any quality code other than 0.
        this.paint.setFilterBitmap(!FilterQualityHelper.isSame(value, 0));
    }

    public final void clearPathEffect() {
        this.paint.setPathEffect(null);
    }

    public final void setShader(Shader value) {
        this.shader = value;
        this.paint.setShader(value);
    }

    public final void setStrokeCap(int value) {
        Paint.Cap cap = Paint.Cap.BUTT;
        // Codes other than 0, 1 and 2 fall back to BUTT.
        if (AuthorizationUrlBuilder.equalsCap(value, 0)) {
            cap = Paint.Cap.BUTT;
        } else if (AuthorizationUrlBuilder.equalsCap(value, 1)) {
            cap = Paint.Cap.ROUND;
        } else if (AuthorizationUrlBuilder.equalsCap(value, 2)) {
            cap = Paint.Cap.SQUARE;
        }
        this.paint.setStrokeCap(cap);
    }

    public final void setStrokeJoin(int value) {
        Paint.Join join = Paint.Join.MITER;
        // Codes other than 0, 1 and 2 fall back to MITER.
        if (ContinuationUtil.equalsJoin(value, 0)) {
            join = Paint.Join.MITER;
        } else if (ContinuationUtil.equalsJoin(value, 1)) {
            join = Paint.Join.ROUND;
        } else if (ContinuationUtil.equalsJoin(value, 2)) {
            join = Paint.Join.BEVEL;
        }
        this.paint.setStrokeJoin(join);
    }

    public final void setStrokeMiter(float value) {
        this.paint.setStrokeMiter(value);
    }

    public final void setStrokeWidth(float value) {
        this.paint.setStrokeWidth(value);
    }

    public final void setStyle(int value) {
        Paint.Style style = Paint.Style.FILL;
        // Only code 1 gives STROKE; every other code, including 2, gives FILL.
        if (value == 1) {
            style = Paint.Style.STROKE;
        }
        this.paint.setStyle(style);
    }
}
