@file:JvmName("c")

package androidx.compose.foundation

// Stand-in facade under the R8 name that the decompiled hazard-map composables call; hands on to
// foundation's background modifier.

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** background(color, shape), the colour as a colour long. */
fun a(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)
