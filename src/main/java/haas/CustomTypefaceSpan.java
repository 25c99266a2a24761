/*
 * Sets one fixed Typeface on the paint both when drawing and when measuring. Because of this, the
 * width measured during layout matches the glyphs that are drawn.
 */
package haas;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * 描画時と計測時の両方に指定の{@link Typeface}を適用する{@link MetricAffectingSpan}
 */
public final class CustomTypefaceSpan extends MetricAffectingSpan {
  public final Typeface typeface;

  public CustomTypefaceSpan(final Typeface typeface) {
    this.typeface = typeface;
  }

  @Override
  public final void updateDrawState(final TextPaint ds) {
    ds.setTypeface(typeface);
  }

  @Override
  public final void updateMeasureState(final TextPaint paint) {
    paint.setTypeface(typeface);
  }
}
