/*
 * Computes a surface color tinted by elevation from Material theme attributes that are read once
 * in the constructor. blendOverlayColor changes only colors whose opaque form equals the theme
 * surface color, and only while the overlay is enabled. The tint strength grows with the log of
 * elevation in dp, and the caller's original alpha is restored on the result.
 */
package haas;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.google.android.material.R;

/**
 * エレベーションに応じたオーバーレイ色を計算する
 */
public final class ElevationOverlay {

    /**
     * Math.round of 5.1 gives 5, the alpha used for the accent layer.
     */
    public static final int DEFAULT_OVERLAY_ALPHA = (int) Math.round(5.1000000000000005);

    public final boolean overlayEnabled;
    public final int accentColor;
    public final int overlayColor;
    public final int surfaceColor;
    public final float displayDensity;

    public ElevationOverlay(final Context context) {
        // Missing attributes fall back to false or 0, so the overlay stays disabled, and a 0
        // accent counts as Color.TRANSPARENT, which skips the accent step.
        this.overlayEnabled = ThemeAttrUtils.getThemeBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.overlayColor = ColorAttrResolver.resolveColor(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = ColorAttrResolver.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = ColorAttrResolver.resolveColor(context, R.attr.colorSurface, 0);
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.displayDensity = metrics.density;
    }

    /**
     * サーフェス色の場合、エレベーションに応じたオーバーレイ色を合成する
     *
     * @param color 元の色
     * @param elevation エレベーション
     * @return 合成後の色
     */
    public final int blendOverlayColor(final int color, final float elevation) {
        // オーバーレイが有効であり、色（アルファを除く）がサーフェス色と同じ場合
        if (this.overlayEnabled && ColorMath.withAlpha(color, 0xFF) == this.surfaceColor) {
            // 適用する色の割合
            final float ratio;
            // Worked example: with elevation 8 and density 2, log1p(4) is about 1.609, so the
            // ratio is (4.5 × 1.609 + 2) / 100, about 0.092. The min caps the ratio at 1.
            if (!(this.displayDensity <= 0) && !(elevation <= 0)) {
                // Ratio increases as a result of taking the log of the current elevation
                float base = (float) Math.log1p(elevation / this.displayDensity);
                ratio = Math.min((4.5f * base + 2) / 100, 1);
            } else {
                // ピクセル密度またはエレベーションが0以下の場合
                ratio = 0;
            }

            // 元の色のアルファ値を保持する
            final int alphaMod = Color.alpha(color);
            // The color is forced opaque before blending; its own alpha is put back only at the
            // end.
            final int colorRgb = ColorMath.withAlpha(color, 0xFF);

            // オーバーレイ色を適用
            final int overlayRgb = ColorAttrResolver.blend(ratio, colorRgb, this.overlayColor);

            // アクセント色を重ねる
            if (ratio > 0 && this.accentColor != Color.TRANSPARENT) {
                // The accent is layered at the fixed low alpha over the blended color, and only
                // when a nonzero ratio applied.
                final int overlayAccentRgb = ColorMath.withAlpha(this.accentColor, DEFAULT_OVERLAY_ALPHA);
                final int overlayRgbCombine = ColorMath.composite(overlayAccentRgb, overlayRgb);
                return ColorMath.withAlpha(overlayRgbCombine, alphaMod);
            } else {
                return ColorMath.withAlpha(overlayRgb, alphaMod);
            }
        }
        // Colors other than the surface color, or any color while the overlay is off, come back
        // unchanged.
        return color;
    }
}
