/*
 * Immutable set of nine paragraph-level text settings. The constructor rejects a specified
 * negative line height. merge lays another style over this one through ParagraphStyles.merge.
 * equals, hashCode and toString cover all nine fields, using per-type helpers for the coded
 * values.
 */
package haas;

public final class ParagraphStyle {
    /**
     * The int fields hold coded values that are compared and described through their own helper
     * types.
     */
    public final int hyphens;
    public final int lineBreak;
    public final LineHeightSpec lineHeightStyle;
    /**
     * Packed text-unit value. TextUnits.UNSPECIFIED means not set, and that case skips the sign
     * check.
     */
    public final long lineHeight;
    public final PlatformParagraphSpec platformStyle;
    public final TextMotionSpec textMotion;
    public final TextIndentSpec textIndent;
    public final int textAlign;
    public final int textDirection;

    /**
     * Every argument is stored unchanged; lineHeight is the only one validated.
     */
    public ParagraphStyle(int textAlign, int textDirection, long lineHeight, TextIndentSpec textIndent, PlatformParagraphSpec platformStyle, LineHeightSpec lineHeightStyle, int lineBreak, int hyphens, TextMotionSpec textMotion) {
        this.textAlign = textAlign;
        this.textDirection = textDirection;
        this.lineHeight = lineHeight;
        this.textIndent = textIndent;
        this.platformStyle = platformStyle;
        this.lineHeightStyle = lineHeightStyle;
        this.lineBreak = lineBreak;
        this.hyphens = hyphens;
        this.textMotion = textMotion;
        if (!TextUnits.isSame(lineHeight, TextUnits.UNSPECIFIED)) {
            // Written as !(value >= 0) so that NaN is rejected along with negatives such as -2.
            // Either one throws IllegalStateException.
            if (!(TextUnits.getValue(lineHeight) >= 0.0f)) {
                String message = "lineHeight can't be negative (" + TextUnits.getValue(lineHeight) + ')';
                throw new IllegalStateException(message.toString());
            }
        }
    }

    /**
     * A null argument returns this unchanged. Otherwise all nine fields of the other style go to
     * ParagraphStyles.merge together with this, and that call decides how the two combine.
     */
    public final ParagraphStyle merge(ParagraphStyle paragraphStyle) {
        if (paragraphStyle == null) {
            return this;
        }
        int hyphens = paragraphStyle.hyphens;
        TextMotionSpec textMotion = paragraphStyle.textMotion;
        return ParagraphStyles.merge(this, paragraphStyle.textAlign, paragraphStyle.textDirection, paragraphStyle.lineHeight, paragraphStyle.textIndent, paragraphStyle.platformStyle, paragraphStyle.lineHeightStyle, paragraphStyle.lineBreak, hyphens, textMotion);
    }

    /**
     * Compares fields one at a time and stops at the first difference. Coded ints and the packed
     * line height go through their helpers, object fields use null-aware equality, and lineBreak
     * uses plain int comparison.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ParagraphStyle)) {
            return false;
        }
        ParagraphStyle paragraphStyle = (ParagraphStyle) object;
        if (!TextAligns.isSame(this.textAlign, paragraphStyle.textAlign)) {
            return false;
        }
        if (!TextDirections.isSame(this.textDirection, paragraphStyle.textDirection)) {
            return false;
        }
        if (!TextUnits.isSame(this.lineHeight, paragraphStyle.lineHeight)) {
            return false;
        }
        if (!Checks.areEqual(this.textIndent, paragraphStyle.textIndent)) {
            return false;
        }
        if (!Checks.areEqual(this.platformStyle, paragraphStyle.platformStyle)) {
            return false;
        }
        if (!Checks.areEqual(this.lineHeightStyle, paragraphStyle.lineHeightStyle)) {
            return false;
        }
        if (this.lineBreak != paragraphStyle.lineBreak) {
            return false;
        }
        if (!EntityMapper.isSame(this.hyphens, paragraphStyle.hyphens)) {
            return false;
        }
        return Checks.areEqual(this.textMotion, paragraphStyle.textMotion);
    }

    /**
     * Chains each field into the hash with multiplier 31, in the same order as equals. A null
     * object adds 0, and textMotion is added last with no final multiply.
     */
    @Override
    public final int hashCode() {
        int alignHash = Integer.hashCode(this.textAlign) * 31;
        int directionHash = HashCodeUtil.combine(this.textDirection, alignHash, 31);
        TextUnitType[] types = TextUnits.TYPES;
        int lineHeightHash = LongHashUtil.combine(directionHash, 31, this.lineHeight);
        TextIndentSpec textIndent = this.textIndent;
        int indentHash = (lineHeightHash + (textIndent != null ? textIndent.hashCode() : 0)) * 31;
        PlatformParagraphSpec platformStyle = this.platformStyle;
        int platformHash = (indentHash + (platformStyle != null ? platformStyle.hashCode() : 0)) * 31;
        LineHeightSpec lineHeightStyle = this.lineHeightStyle;
        int lineHeightStyleHash = (platformHash + (lineHeightStyle != null ? lineHeightStyle.hashCode() : 0)) * 31;
        int lineBreakHash = HashCodeUtil.combine(this.lineBreak, lineHeightStyleHash, 31);
        int hyphensHash = HashCodeUtil.combine(this.hyphens, lineBreakHash, 31);
        TextMotionSpec textMotion = this.textMotion;
        return hyphensHash + (textMotion != null ? textMotion.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Coded values and the line height are rendered through their describe helpers. Object
        // fields use their own toString.
        return "ParagraphStyle(textAlign=" + TextAligns.describe(this.textAlign) + ", textDirection=" + TextDirections.describe(this.textDirection) + ", lineHeight=" + TextUnits.describe(this.lineHeight) + ", textIndent=" + this.textIndent + ", platformStyle=" + this.platformStyle + ", lineHeightStyle=" + this.lineHeightStyle + ", lineBreak=" + LineBreaks.describe(this.lineBreak) + ", hyphens=" + EntityMapper.describe(this.hyphens) + ", textMotion=" + this.textMotion + ')';
    }
}
