/*
 * Holds the glow color and draw padding used for the overscroll glow. Two instances are equal when
 * both fields match, with hashCode and toString kept consistent with that.
 */
package haas

/**
 * A class to customize the glow configurations
 *
 * @param glowColor the color of the overscroll glow
 */
internal class OverscrollConfiguration(
    val glowColor: ColorValue = colorValueOf(0xFF666666),
    val drawPadding: EdgePadding = EdgePadding(0f, 0f, 0f, 0f),
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class check, so an instance of a subclass never equals this one.
        if (other?.javaClass != OverscrollConfiguration::class.java) return false
        other as OverscrollConfiguration
        if (glowColor != other.glowColor) return false
        if (drawPadding != other.drawPadding) return false
        return true
    }

    override fun hashCode(): Int {
        var result = glowColor.hashCode()
        // Combines the two field hashes with the usual multiplier of 31, matching the fields used
        // in equals.
        result = 31 * result + drawPadding.hashCode()
        return result
    }

    override fun toString(): String =
        "OverscrollConfiguration(glowColor=$glowColor, " +
            "drawPadding=$drawPadding)"
}
