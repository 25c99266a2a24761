/*
 * Reads text styling from a text appearance style resource and applies it to a TextPaint,
 * resolving the typeface in stages. A font resource is tried synchronously first; if it is not
 * available, a fallback from the family name or typeface index is applied at once and the font is
 * fetched asynchronously, with the outcome reported through a transition helper. The typeface and
 * typefaceLoaded fields are shared by every path, so after a load finishes later calls reuse the
 * cached typeface.
 */
package haas;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import com.google.android.material.R$styleable;

public final class TextAppearance {
    public final String fontFamily;
    /**
     * True only when the style sets letter spacing, so the paint's spacing is otherwise left
     * alone.
     */
    public final boolean hasLetterSpacing;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final int textStyle;
    public ColorStateList textColor;
    /**
     * Index from the typeface attribute, defaulting to 1; resolveTypeface maps 1, 2 and 3 to sans
     * serif, serif and monospace.
     */
    public final int typefaceIndex;
    public Typeface typeface;
    /**
     * Set once a load path finishes; after that loadTypeface returns the cached typeface without
     * loading again.
     */
    public boolean typefaceLoaded = false;
    public float textSize;
    /**
     * Font resource id, 0 when the style names none.
     */
    public final int fontResId;
    public final float letterSpacing;

    /**
     * Reads both attribute sets and recycles each array after use; text size and shadow values
     * default to 0 when unset.
     */
    public TextAppearance(Context context, int styleResId) {
        TypedArray attributes = context.obtainStyledAttributes(styleResId, R$styleable.TextAppearance);
        this.textSize = attributes.getDimension(R$styleable.TextAppearance_android_textSize, 0.0f);
        this.textColor = ThemeAttributes.getColorStateList(context, attributes, R$styleable.TextAppearance_android_textColor);
        ThemeAttributes.getColorStateList(context, attributes, R$styleable.TextAppearance_android_textColorHint);
        ThemeAttributes.getColorStateList(context, attributes, R$styleable.TextAppearance_android_textColorLink);
        this.textStyle = attributes.getInt(R$styleable.TextAppearance_android_textStyle, 0);
        int typefaceIndex = attributes.getInt(R$styleable.TextAppearance_android_typeface, 1);
        this.typefaceIndex = typefaceIndex;
        int fontFamilyIndex = R$styleable.TextAppearance_fontFamily;
        int androidFontFamilyIndex = R$styleable.TextAppearance_android_fontFamily;
        // The unprefixed fontFamily attribute wins over android:fontFamily when both are present.
        if (!attributes.hasValue(fontFamilyIndex)) {
            fontFamilyIndex = androidFontFamilyIndex;
        }
        this.fontResId = attributes.getResourceId(fontFamilyIndex, 0);
        this.fontFamily = attributes.getString(fontFamilyIndex);
        attributes.getBoolean(R$styleable.TextAppearance_textAllCaps, false);
        this.shadowColor = ThemeAttributes.getColorStateList(context, attributes, R$styleable.TextAppearance_android_shadowColor);
        this.shadowDx = attributes.getFloat(R$styleable.TextAppearance_android_shadowDx, 0.0f);
        this.shadowDy = attributes.getFloat(R$styleable.TextAppearance_android_shadowDy, 0.0f);
        this.shadowRadius = attributes.getFloat(R$styleable.TextAppearance_android_shadowRadius, 0.0f);
        attributes.recycle();
        TypedArray materialAttributes = context.obtainStyledAttributes(styleResId, R$styleable.MaterialTextAppearance);
        int letterSpacingIndex = R$styleable.MaterialTextAppearance_android_letterSpacing;
        this.hasLetterSpacing = materialAttributes.hasValue(letterSpacingIndex);
        this.letterSpacing = materialAttributes.getFloat(letterSpacingIndex, 0.0f);
        materialAttributes.recycle();
    }

    /**
     * Fills typeface only while it is null: first from the family name with the text style, then
     * from the generic family chosen by typefaceIndex; any index other than 1, 2 or 3 gives the
     * default typeface.
     */
    public final void resolveTypeface() {
        Typeface typeface = this.typeface;
        int style = this.textStyle;
        if (typeface == null) {
            String family = this.fontFamily;
            if (family != null) {
                this.typeface = Typeface.create(family, style);
            }
        }
        if (this.typeface == null) {
            int index = this.typefaceIndex;
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        this.typeface = Typeface.DEFAULT;
                    } else {
                        this.typeface = Typeface.MONOSPACE;
                    }
                } else {
                    this.typeface = Typeface.SERIF;
                }
            } else {
                this.typeface = Typeface.SANS_SERIF;
            }
            this.typeface = Typeface.create(this.typeface, style);
        }
    }

    /**
     * Loads the font resource synchronously on the first call; exceptions are swallowed and leave
     * the fallback from resolveTypeface, and a restricted context skips the load entirely.
     */
    public final Typeface loadTypeface(final Context context) {
        Typeface typeface;
        if (!this.typefaceLoaded) {
            if (!context.isRestricted()) {
                try {
                    int resId = this.fontResId;
                    ThreadLocal<TypedValue> threadLocal = TypefaceLoader.resultCache;
                    if (context.isRestricted()) {
                        typeface = null;
                    } else {
                        typeface = TypefaceLoader.loadFont(context, resId, new TypedValue(), 0, null, false, false);
                    }
                    this.typeface = typeface;
                    if (typeface != null) {
                        // The loaded font is re-derived with textStyle so bold or italic from the
                        // style carries over.
                        this.typeface = Typeface.create(typeface, this.textStyle);
                    }
                } catch (Exception unused) {
                }
            }
            resolveTypeface();
            this.typefaceLoaded = true;
            return this.typeface;
        }
        return this.typeface;
    }

    /**
     * Applies a usable typeface right away, then reports at once when there is no font resource or
     * loading already finished, or else requests the font and reports through the callback.
     * onFontLoaded gets true for the immediate report and false for a callback result.
     */
    public final void loadTypefaceAsync(final Context context, final AbstractTransitionHelper abstractTransitionHelper) {
        if (isFontAvailable(context)) {
            loadTypeface(context);
        } else {
            resolveTypeface();
        }
        int resId = this.fontResId;
        if (resId == 0) {
            this.typefaceLoaded = true;
        }
        if (this.typefaceLoaded) {
            abstractTransitionHelper.onFontLoaded(this.typeface, true);
            return;
        }
        try {
            TypefaceLoader.FontCallback fontCallback = new TypefaceLoader.FontCallback() {
                @Override
                public final void onFontRetrievalFailed(int reason) {
                    // Marking loaded even on failure stops later calls from retrying.
                    TextAppearance.this.typefaceLoaded = true;
                    abstractTransitionHelper.onFontLoadFailed(reason);
                }

                @Override
                public final void onFontRetrieved(Typeface typeface) {
                    TextAppearance textAppearance = TextAppearance.this;
                    textAppearance.typeface = Typeface.create(typeface, textAppearance.textStyle);
                    textAppearance.typefaceLoaded = true;
                    abstractTransitionHelper.onFontLoaded(textAppearance.typeface, false);
                }
            };
            ThreadLocal<TypedValue> threadLocal = TypefaceLoader.resultCache;
            if (context.isRestricted()) {
                fontCallback.onFailure(-4);
            } else {
                TypefaceLoader.loadFont(context, resId, new TypedValue(), 0, fontCallback, false, false);
            }
        } catch (Resources.NotFoundException unused) {
            // A missing resource reports reason 1 and any other exception -3; both mark loading
            // finished.
            this.typefaceLoaded = true;
            abstractTransitionHelper.onFontLoadFailed(1);
        } catch (Exception unused2) {
            this.typefaceLoaded = true;
            abstractTransitionHelper.onFontLoadFailed(-3);
        }
    }

    /**
     * True only when the resource id is nonzero, the context is unrestricted and the loader call
     * returns a non-null typeface.
     */
    public final boolean isFontAvailable(Context context) {
        Typeface typeface;
        int resId = this.fontResId;
        if (resId != 0) {
            ThreadLocal<TypedValue> threadLocal = TypefaceLoader.resultCache;
            if (context.isRestricted()) {
                typeface = null;
            } else {
                typeface = TypefaceLoader.loadFont(context, resId, new TypedValue(), 0, null, false, true);
            }
        } else {
            typeface = null;
        }
        if (typeface != null) {
            return true;
        }
        return false;
    }

    /**
     * Sets the font, then text and shadow colors for the paint's drawable state, using each list's
     * default when the state has no match; without a text color list a fixed color is used, and
     * without a shadow list the shadow color is 0.
     */
    public final void applyToPaint(Context context, TextPaint textPaint, AbstractTransitionHelper abstractTransitionHelper) {
        int color;
        applyFont(context, textPaint, abstractTransitionHelper);
        ColorStateList colorStateList = this.textColor;
        if (colorStateList != null) {
            color = colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor());
        } else {
            color = -16777216;
        }
        textPaint.setColor(color);
        ColorStateList shadowColorList = this.shadowColor;
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadowColorList != null ? shadowColorList.getColorForState(textPaint.drawableState, shadowColorList.getDefaultColor()) : 0);
    }

    /**
     * With the font at hand it is applied directly; otherwise the fallback is applied now and the
     * asynchronous load gets a FontLoadCallback holding this paint and helper.
     */
    public final void applyFont(Context context, TextPaint textPaint, AbstractTransitionHelper abstractTransitionHelper) {
        if (isFontAvailable(context)) {
            applyTypefaceToPaint(context, textPaint, loadTypeface(context));
        } else {
            resolveTypeface();
            applyTypefaceToPaint(context, textPaint, this.typeface);
            loadTypefaceAsync(context, new FontLoadCallback(this, context, textPaint, abstractTransitionHelper));
        }
    }

    public final void applyTypefaceToPaint(Context context, TextPaint textPaint, Typeface typeface) {
        // A configuration-specific variant replaces the typeface when the helper returns one.
        Typeface resolveForConfiguration = FontConfigHelper.resolveForConfiguration(context.getResources().getConfiguration(), typeface);
        if (resolveForConfiguration != null) {
            typeface = resolveForConfiguration;
        }
        textPaint.setTypeface(typeface);
        // Styles the typeface lacks are simulated on the paint
        int style = (~typeface.getStyle()) & this.textStyle;
        boolean fakeBold = false;
        // Example: textStyle 3 with a bold typeface (style 1) leaves 2, so only an italic skew of
        // -0.25 is faked.
        if ((style & 1) != 0) {
            fakeBold = true;
        }
        textPaint.setFakeBoldText(fakeBold);
        textPaint.setTextSkewX((style & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
