/*
 * Exposes Compose's background modifier as a static call that takes the colour as a packed long.
 */
package haas

// Foundation's background modifier in the form the decompiled hazard-map composables call it;
// hands on to Compose's own background.

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * The long is Color's packed value, not an ARGB int, and it is turned back into a Color through
 * ULong.
 */
object BackgroundModifiers {
    /** background(color, shape), the colour as a colour long. */
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)
}
