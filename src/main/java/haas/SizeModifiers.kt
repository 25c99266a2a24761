/*
 * Exposes Compose foundation-layout size modifiers to Java callers as static members: two shared
 * Modifier constants and functions that take a Modifier and a float dp value. Each function
 * appends its modifier to the one passed in and returns the result, so calls chain in order.
 */
package haas

// Foundation-layout's size modifiers in the form the decompiled hazard-map composables call them
// (dp values as floats); each member hands on to Compose's own size modifier.

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SizeModifiers {
    /** fillMaxWidth() */
    @JvmField
    val fillMaxWidth: Modifier = Modifier.fillMaxWidth()

    /** fillMaxSize() */
    @JvmField
    val fillMaxSize: Modifier = Modifier.fillMaxSize()

    /** height(h) */
    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** defaultMinSize(minHeight = h) */
    @JvmStatic
    fun defaultMinHeight(modifier: Modifier, minHeight: Float): Modifier = modifier.defaultMinSize(minHeight = minHeight.dp)

    /** wrapContentHeight() */
    @JvmStatic
    fun wrapContentHeight(modifier: Modifier): Modifier = modifier.wrapContentHeight()

    /** wrapContentWidth() */
    @JvmStatic
    fun wrapContentWidth(modifier: Modifier): Modifier = modifier.wrapContentWidth()
}
