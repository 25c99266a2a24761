/*
 * Supplies a Typeface for a font family and an int, either alone or with a FontConfig.
 */
package haas;

import android.graphics.Typeface;

public interface TypefaceProvider {
    Typeface getTypeface(FontFamilyInfo fontFamilyInfo, int i);

    Typeface getTypefaceForWeight(FontConfig fontConfig, FontFamilyInfo fontFamilyInfo, int i);
}
