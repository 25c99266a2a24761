@file:JvmName("a")

package androidx.compose.foundation.layout

// Stand-in facade under the R8 name that the decompiled hazard-map composables call (padding);
// each function hands on to foundation-layout's own padding modifier (dp values).

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** padding(all) */
fun c(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

/** padding(horizontal, vertical) */
fun d(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

/** padding(horizontal, vertical) with defaults: mask bit 1 horizontal, 2 vertical (0 dp). */
fun e(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
    d(modifier, if (mask and 1 != 0) 0f else horizontal, if (mask and 2 != 0) 0f else vertical)

/** padding(start, top, end, bottom) */
fun f(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
    modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

/** padding(start, top, end, bottom) with defaults: mask bits 1, 2, 4, 8 (0 dp). */
fun g(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier = f(
    modifier,
    if (mask and 1 != 0) 0f else start,
    if (mask and 2 != 0) 0f else top,
    if (mask and 4 != 0) 0f else end,
    if (mask and 8 != 0) 0f else bottom,
)
