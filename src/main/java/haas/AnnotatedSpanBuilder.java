/*
 * Converts styled text into an Android SpannableString in three passes. Per-range styles become
 * color, size, weight, decoration, scale, locale and background spans. Speech annotations become
 * verbatim TTS spans, and URL annotations become URLSpans reused from a weak cache held by the
 * CookiePrefs argument. Ranges are applied in list order, and each span uses flag 33
 * (Spanned.SPAN_EXCLUSIVE_EXCLUSIVE), so text inserted at a range edge is not covered. Annotations
 * of other types are ignored.
 */
package haas;

import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TtsSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class AnnotatedSpanBuilder {
    public static final SpannableString buildSpannable(StyledText styledText, Density density, CookiePrefs cookiePrefs) {
        String text = styledText.text;
        SpannableString spannableString = new SpannableString(text);
        List<StyledText.Range<TextSpanStyle>> list = styledText.spanStyles;
        // A null style list yields no style spans; the annotation passes below likewise produce
        // nothing when the annotation list is null.
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                StyledText.Range range = list.get(i);
                TextSpanStyle spanStyle = (TextSpanStyle) range.item;
                long color = spanStyle.foregroundStyle.color();
                ForegroundStyle foregroundStyle = spanStyle.foregroundStyle;
                // When the two colors differ, the style is rebuilt from the color: a specified
                // value becomes a solid-color style, and the UNSPECIFIED sentinel becomes the
                // unspecified style.
                if (!ColorValues.sameColor(color, foregroundStyle.color())) {
                    if (color != ColorValues.UNSPECIFIED) {
                        foregroundStyle = new SolidColorStyle(color);
                    } else {
                        foregroundStyle = ForegroundStyle.Unspecified.INSTANCE;
                    }
                }
                SpanHelpers.setColor(spannableString, foregroundStyle.color(), range.start, range.end);
                SpanHelpers.setFontSize(spannableString, spanStyle.fontSize, density, range.start, range.end);
                FontWeight fontWeight = spanStyle.fontWeight;
                FontStyle fontStyle = spanStyle.fontStyle;
                // A StyleSpan is added if either weight or style is set; a missing weight defaults
                // to Normal and a missing style to 0 before both are combined into one typeface
                // style.
                if (!(fontWeight == null && fontStyle == null)) {
                    if (fontWeight == null) {
                        fontWeight = FontWeight.Normal;
                    }
                    spannableString.setSpan(new StyleSpan(LocationCookies.compareOrdering(fontWeight, fontStyle != null ? fontStyle.value : 0)), range.start, range.end, 33);
                }
                DecorationFlags decoration = spanStyle.decoration;
                if (decoration != null) {
                    int mask = decoration.mask;
                    // Bit tests on the decoration mask: bit 1 adds underline and bit 2
                    // strikethrough, so mask 3 adds both and mask 0 neither.
                    if ((mask | 1) == mask) {
                        spannableString.setSpan(new UnderlineSpan(), range.start, range.end, 33);
                    }
                    if ((mask | 2) == mask) {
                        spannableString.setSpan(new StrikethroughSpan(), range.start, range.end, 33);
                    }
                }
                GeometricTransform transform = spanStyle.geometricTransform;
                if (transform != null) {
                    spannableString.setSpan(new ScaleXSpan(transform.scaleX), range.start, range.end, 33);
                }
                LocaleSet locales = spanStyle.localeList;
                if (locales != null) {
                    spannableString.setSpan(LocaleSpans.INSTANCE.create(locales), range.start, range.end, 33);
                }
                long background = spanStyle.background;
                long unspecified = ColorValues.UNSPECIFIED;
                // Backgrounds equal to the UNSPECIFIED sentinel are skipped; others are converted
                // to an ARGB int.
                if (background != unspecified) {
                    spannableString.setSpan(new BackgroundColorSpan(ViewFinder.toArgb(background)), range.start, range.end, 33);
                }
            }
        }
        int length = text.length();
        ArrayList arrayList = new ArrayList();
        List list2 = styledText.annotations;
        if (list2 != null) {
            int size2 = list2.size();
            for (int i3 = 0; i3 < size2; i3++) {
                StyledText.Range range = (StyledText.Range) list2.get(i3);
                // Only speech annotations whose range overlaps the whole text, from 0 to its
                // length, are collected; others are skipped.
                if (range.item instanceof SpeechAnnotation && RangeUtils.rangesOverlap(0, length, range.start, range.end)) {
                    arrayList.add(range);
                }
            }
        }
        int size3 = arrayList.size();
        for (int i4 = 0; i4 < size3; i4++) {
            StyledText.Range range = (StyledText.Range) arrayList.get(i4);
            SpeechAnnotation ttsAnnotation = (SpeechAnnotation) range.item;
            // Any speech annotation that is not a verbatim one throws NoMatchingBranchException,
            // aborting the whole build.
            if (!(ttsAnnotation instanceof VerbatimTtsAnnotation)) {
                throw new NoMatchingBranchException();
            }
            ((VerbatimTtsAnnotation) ttsAnnotation).getClass();
            spannableString.setSpan(new TtsSpan.VerbatimBuilder(null).build(), range.start, range.end, 33);
        }
        int length2 = text.length();
        ArrayList arrayList2 = new ArrayList();
        List list3 = styledText.annotations;
        if (list3 != null) {
            int size4 = list3.size();
            for (int i5 = 0; i5 < size4; i5++) {
                StyledText.Range range = (StyledText.Range) list3.get(i5);
                // Same overlap filter as the speech pass, applied to URL annotations.
                if (range.item instanceof UrlAnnotation && RangeUtils.rangesOverlap(0, length2, range.start, range.end)) {
                    arrayList2.add(range);
                }
            }
        }
        int size5 = arrayList2.size();
        for (int i6 = 0; i6 < size5; i6++) {
            StyledText.Range range = (StyledText.Range) arrayList2.get(i6);
            UrlAnnotation urlAnnotation = (UrlAnnotation) range.item;
            // URL spans are cached per annotation
            WeakHashMap cache = (WeakHashMap) cookiePrefs.cache;
            // The cache is a WeakHashMap keyed by annotation, so an entry lasts only while the
            // annotation is reachable, and equal annotations share one span instance.
            Object span = cache.get(urlAnnotation);
            if (span == null) {
                urlAnnotation.getClass();
                span = new URLSpan((String) null);
                cache.put(urlAnnotation, span);
            }
            spannableString.setSpan((URLSpan) span, range.start, range.end, 33);
        }
        return spannableString;
    }
}
