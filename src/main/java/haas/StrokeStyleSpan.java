/*
 * Text span that switches the paint between fill and stroke by the style it holds: the DEFAULT
 * value means fill, a ColorFilter2 means stroke with its width, miter, join and cap, and any other
 * style or a null paint leaves the paint as it is. As an UpdateAppearance, it changes how text
 * draws, not how it measures.
 */
package haas;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class StrokeStyleSpan extends CharacterStyle implements UpdateAppearance {
  public final AbstractTransitionHelper style;

  public StrokeStyleSpan(AbstractTransitionHelper abstractTransitionHelper) {
    this.style = abstractTransitionHelper;
  }

  @Override // android.text.style.CharacterStyle
  public final void updateDrawState(TextPaint textPaint) {
    if (textPaint != null) {
      AbstractTransitionHelper abstractTransitionHelper = this.style;
      if (Checks.areEqual(abstractTransitionHelper, DefaultValues.DEFAULT)) {
        textPaint.setStyle(Paint.Style.FILL);
        return;
      }
      if (abstractTransitionHelper instanceof ColorFilter2) {
        textPaint.setStyle(Paint.Style.STROKE);
        ColorFilter2 colorFilter2 = (ColorFilter2) abstractTransitionHelper;
        textPaint.setStrokeWidth(colorFilter2.strokeWidth);
        textPaint.setStrokeMiter(colorFilter2.strokeMiter);
        int i = colorFilter2.strokeJoin;
        // Join codes 0, 1 and 2 are tested in turn for MITER, ROUND and BEVEL, and cap codes for
        // BUTT, ROUND and SQUARE; other codes fall back to MITER and BUTT.
        textPaint.setStrokeJoin(ContinuationUtil.matchesValue(i, 0) ? Paint.Join.MITER : ContinuationUtil.matchesValue(i, 1) ? Paint.Join.ROUND : ContinuationUtil.matchesValue(i, 2) ? Paint.Join.BEVEL : Paint.Join.MITER);
        int i2 = colorFilter2.strokeCap;
        textPaint.setStrokeCap(AuthorizationUrlBuilder.isSecondFlag(i2, 0) ? Paint.Cap.BUTT : AuthorizationUrlBuilder.isSecondFlag(i2, 1) ? Paint.Cap.ROUND : AuthorizationUrlBuilder.isSecondFlag(i2, 2) ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
        colorFilter2.getClass();
        textPaint.setPathEffect(null);
      }
    }
  }
}
