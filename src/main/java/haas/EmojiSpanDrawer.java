/*
 * Draws one emoji glyph for a replacement span. It first resolves a paint that carries the effects
 * of any other character spans over the same range, then fills a background when that paint has a
 * background color, and finally draws two chars from the metadata's lookup in the lookup's
 * typeface. The cached textPaint is reused from one draw to the next.
 */
package haas;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class EmojiSpanDrawer extends EmojiSpanBase
{
    /**
     * Scratch paint, created on first need and reset from the incoming paint on each draw that
     * uses it.
     */
    public TextPaint textPaint;

    public EmojiSpanDrawer(final EmojiMetadata metadata) {
        super(metadata);
    }

    @Override
    public void draw(final Canvas canvas, @SuppressLint("UnknownNullness") final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, final Paint paint) {
        TextPaint drawPaint = null;
        resolvePaint:
        {
            if (!(text instanceof Spanned spanned)) {
                if (paint instanceof TextPaint) {
                    drawPaint = (TextPaint)paint;
                }
            }
            else {
                final CharacterStyle[] spans = spanned.getSpans(start, end, CharacterStyle.class);
                if (spans.length != 0) {
                    final int length = spans.length;
                    boolean b = false;
                    // Other spans count when there is more than one span or the only span is not
                    // this one. Then the incoming paint is copied and each span's draw state
                    // applied, so a color span over the emoji changes the copy, not the caller's
                    // paint.
                    if (length != 1 || spans[0] != this) {
                        b = true;
                    }
                    if (b) {
                        drawPaint = this.textPaint;
                        if (drawPaint == null) {
                            this.textPaint = (drawPaint = new TextPaint());
                        }
                        drawPaint.set(paint);
                        for (int i = 0; i < spans.length; ++i) {
                            spans[i].updateDrawState(this.textPaint);
                        }
                        break resolvePaint;
                    }
                }
                if (paint instanceof TextPaint) {
                    drawPaint = (TextPaint)paint;
                }
            }
        }
        // The background runs from x to x plus the span width and from top to bottom. Color and
        // style are restored afterward so the text is drawn with the paint's own settings.
        if (drawPaint != null && drawPaint.bgColor != 0) {
            final float right = this.width + x;
            final int color = drawPaint.getColor();
            final Paint.Style style = drawPaint.getStyle();
            drawPaint.setColor(drawPaint.bgColor);
            drawPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, (float)top, right, (float)bottom, (Paint)drawPaint);
            drawPaint.setStyle(style);
            drawPaint.setColor(color);
        }
        androidx.emoji2.text.c.a().getClass();
        float baseline = (float)y;
        Paint textDrawPaint;
        if ((textDrawPaint = (Paint)drawPaint) == null) {
            textDrawPaint = paint;
        }
        final EmojiLookup lookup = this.metadata.lookup;
        final Typeface typeface = lookup.typeface;
        final Typeface previousTypeface = textDrawPaint.getTypeface();
        textDrawPaint.setTypeface(typeface);
        // Each glyph takes two chars in the lookup, so index 3 draws chars 6 and 7. The previous
        // typeface is put back after drawing.
        canvas.drawText(lookup.codepoints, this.metadata.index * 2, 2, x, baseline, textDrawPaint);
        textDrawPaint.setTypeface(previousTypeface);
    }
}
