/*
 * Builds Typefaces with the Font and FontFamily API. Each source (resource entries,
 * content-provider font infos, or a single resource id) becomes a FontFamily, and the resulting
 * Typeface takes the style of the family member closest to the requested style bits. Fonts that
 * fail to load are skipped. If none load, or anything else fails, the result is null instead of an
 * exception. The stream and best-info methods always throw.
 */
package haas;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public final class FontProviderApi29 extends FontProviderBase {
    public static Font findBestFont(final FontFamily fontFamily, int style) {
        // Bit 1 requests weight 700 instead of 400, and bit 2 requests italic instead of upright.
        boolean isBold = (style & 1) != 0;
        int weight = isBold ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL;
        boolean isItalic = (style & 2) != 0;
        int slant = isItalic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT;
        FontStyle targetStyle = new FontStyle(weight, slant);

        // The scan starts from font 0, so the family needs at least one font; the builders in this
        // class always add one before build.
        Font bestFont = fontFamily.getFont(0);
        int bestScore = styleDistance(targetStyle, bestFont.getStyle());
        for (int fontIdx = 1; fontIdx < fontFamily.getSize(); fontIdx++) {
            Font font = fontFamily.getFont(fontIdx);
            int score = styleDistance(targetStyle, font.getStyle());
            // The strict less-than keeps the earliest font when scores tie. For a bold upright
            // target, a 400 italic font scores 5, a 700 italic font scores 2 and a 500 upright
            // font scores 2, so whichever of the last two comes first wins.
            if (score < bestScore) {
                bestScore = score;
                bestFont = font;
            }
        }
        return bestFont;
    }

    public static int styleDistance(FontStyle a, FontStyle b) {
        int score = 0;
        int weightDiff = Math.abs(a.getWeight() - b.getWeight());
        // Integer division counts whole 100-unit steps, so 700 against 550 adds 1. A slant
        // mismatch adds 2.
        score += weightDiff / 100;
        score += a.getSlant() == b.getSlant() ? 0 : 2;
        return score;
    }

    @Override
    public final Typeface createFromFontRequest(Context context, FontRequest.FontEntryList entryList, Resources resources, int style) {
        FontFamily.Builder builder = null;
        try {
            for (FontRequest.FontEntry entry : entryList.entries) {
                try {
                    // Each entry's weight, italic flag, TTC index and variation settings come from
                    // the request. An entry that fails to read is dropped by the IOException
                    // catch.
                    Font font = new Font.Builder(resources, entry.resourceId)
                            .setWeight(entry.weight)
                            .setSlant(entry.italic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(entry.ttcIndex)
                            .setFontVariationSettings(entry.variationSettings)
                            .build();
                    if (builder == null) {
                        // The first font starts the builder. addFont throws
                        // IllegalArgumentException for a second font with the same style, and the
                        // outer catch turns that into null.
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (IOException e) {
                }
            }
            if (builder == null) {
                return null;
            }
            FontFamily fontFamily = builder.build();
            return new Typeface.CustomFallbackBuilder(fontFamily)
                    .setStyle(findBestFont(fontFamily, style).getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Typeface createFromFontInfo(Context context, FontInfo[] infos, int style) {
        FontFamily.Builder builder = null;
        // This call sits before the try, so a failure here propagates instead of returning null.
        final ContentResolver resolver = context.getContentResolver();
        try {
            for (FontInfo fontInfo : infos) {
                // Each file is opened read-only through the ContentResolver and closed by
                // try-with-resources once its Font is built. A null descriptor skips that info.
                try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(fontInfo.uri, "r", null)) {
                    if (pfd == null) {
                        continue;
                    }
                    Font font = new Font.Builder(pfd)
                            .setWeight(fontInfo.weight)
                            .setSlant(fontInfo.italic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(fontInfo.ttcIndex)
                            .build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (IOException e) {
                }
            }
            if (builder == null) {
                return null;
            }
            FontFamily fontFamily = builder.build();
            return new Typeface.CustomFallbackBuilder(fontFamily)
                    .setStyle(findBestFont(fontFamily, style).getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("unused")
    @Override
    public final Typeface createFromStream(Context context, InputStream stream) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface createFromResourceId(Context context, Resources resources, int resId, String path, int style) {
        try {
            Font font = new Font.Builder(resources, resId).build();
            FontFamily family = new FontFamily.Builder(font).build();
            // The path and style arguments are unused; the style comes from the font itself.
            return new Typeface.CustomFallbackBuilder(family).setStyle(font.getStyle()).build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final FontInfo findBestFontInfo(int weight, FontInfo[] infos) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }
}
