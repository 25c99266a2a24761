/*
 * Applies Compose padding from float dp values. In the defaults forms, each side whose mask bit is
 * set becomes 0 dp and the other sides keep the value given.
 */
package haas

// Foundation-layout's padding modifiers in the form the decompiled hazard-map composables call
// them (dp values as floats); each hands on to Compose's own padding.

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * For example, paddingWithDefaults(m, 8f, 4f, 2) keeps 8 dp horizontal and uses 0 dp vertical. In
 * the four-side form, mask 5 sets start and end to 0 dp and keeps top and bottom. A mask of 0
 * keeps every value.
 */
object PaddingModifiers {
    /** padding(all) */
    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /** padding(horizontal, vertical) */
    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    /** padding(horizontal, vertical) with defaults: mask bit 1 horizontal, 2 vertical (0 dp). */
    @JvmStatic
    fun paddingWithDefaults(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        padding(modifier, if (mask and 1 != 0) 0f else horizontal, if (mask and 2 != 0) 0f else vertical)

    /** padding(start, top, end, bottom) */
    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

    /** padding(start, top, end, bottom) with defaults: mask bits 1, 2, 4, 8 (0 dp). */
    @JvmStatic
    fun paddingWithDefaults(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier = padding(
        modifier,
        if (mask and 1 != 0) 0f else start,
        if (mask and 2 != 0) 0f else top,
        if (mask and 4 != 0) 0f else end,
        if (mask and 8 != 0) 0f else bottom,
    )
}
