@file:JvmName("b")

package androidx.compose.foundation.layout

// Stand-in facade under the R8 name that the decompiled hazard-map composables call (sizes);
// each member hands on to foundation-layout's own size modifiers (dp values).

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** fillMaxWidth() */
@JvmField
val a_4: Modifier = Modifier.fillMaxWidth()

/** fillMaxSize() */
@JvmField
val c: Modifier = Modifier.fillMaxSize()

/** height(h) */
fun b(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

/** defaultMinSize(minHeight = h) */
@JvmName("c")
fun minHeightOf(modifier: Modifier, minHeight: Float): Modifier = modifier.defaultMinSize(minHeight = minHeight.dp)

/** wrapContentHeight() */
fun g(modifier: Modifier): Modifier = modifier.wrapContentHeight()

/** wrapContentWidth() */
fun h(modifier: Modifier): Modifier = modifier.wrapContentWidth()
