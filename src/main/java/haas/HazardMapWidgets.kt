@file:Suppress("UNUSED_PARAMETER", "DEPRECATION")

package haas

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// The hazard map's Compose building blocks under the names its decompiled composables
// (HazardMapComposables and its content lambdas) call, in those calls' forms; each hands on to
// Compose's own Material/foundation composable or value.

/** Material's Text (through TextComposables), in the form (text, modifier, color, size, weight, spacing, align, line height, overflow, wrap, max/min lines, style). */
object HazardTexts {
    @JvmStatic
    @JvmName("text")
    @Composable
    fun text(
        text: String,
        modifier: Modifier? = null,
        color: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified,
        fontWeight: FontWeight? = null,
        letterSpacing: TextUnit = TextUnit.Unspecified,
        textAlign: Any? = null,
        lineHeight: TextUnit = TextUnit.Unspecified,
        overflow: Int = 0,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
        style: TextStyle? = null,
    ) {
        Text(
            text = text,
            modifier = modifier ?: Modifier,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            letterSpacing = letterSpacing,
            textAlign = (textAlign as? TextAlignment)?.toTextAlign(),
            lineHeight = lineHeight,
            overflow = if (overflow == 2) TextOverflow.Ellipsis else TextOverflow.Clip,
            softWrap = softWrap,
            maxLines = maxLines,
            minLines = minLines,
            style = style ?: TextStyle.Default,
        )
    }
}

/** Material's Button: (onClick, modifier, enabled, shape, colors, elevation, border, interaction source, content). */
object ButtonComposables {
    @JvmStatic
    @Composable
    fun button(
        onClick: () -> Unit,
        modifier: Modifier? = null,
        enabled: Boolean = true,
        shape: Shape? = null,
        colors: ButtonColors? = null,
        elevation: Any? = null,
        border: Any? = null,
        interactionSource: MutableInteractionSource? = null,
        content: @Composable RowScope.() -> Unit,
    ) {
        Button(
            onClick = onClick,
            modifier = modifier ?: Modifier,
            enabled = enabled,
            interactionSource = interactionSource,
            shape = shape ?: RoundedCornerShape(4.dp),
            colors = colors ?: ButtonColorDefaults.buttonColors(Color(0xFF1A73E8).value.toLong()),
            content = content,
        )
    }
}

/** Button colours of one background (as a colour long) with white content. */
object ButtonColorDefaults {
    @JvmStatic
    fun buttonColors(background: Long, composer: Composer? = null): ButtonColors = FixedButtonColors(Color(background.toULong()))

    private class FixedButtonColors(private val background: Color) : ButtonColors {
        @Composable
        override fun backgroundColor(enabled: Boolean): State<Color> = rememberUpdatedState(background)

        @Composable
        override fun contentColor(enabled: Boolean): State<Color> = rememberUpdatedState(Color.White)
    }
}

/** Material's Icon: (painter, description, modifier, tint). */
object IconComposables {
    @JvmStatic
    @JvmName("icon")
    @Composable
    fun icon(painter: Painter, contentDescription: String?, modifier: Modifier? = null, tint: Color = Color.Unspecified) {
        if (tint == Color.Unspecified) {
            Icon(painter, contentDescription, modifier ?: Modifier)
        } else {
            Icon(painter, contentDescription, modifier ?: Modifier, tint)
        }
    }
}

/** foundation's Image: (painter, description, modifier, content scale). */
object ImageComposables {
    @JvmStatic
    @Composable
    fun image(painter: Painter, contentDescription: String?, modifier: Modifier? = null, contentScale: ContentScale = ContentScale.Fit) {
        Image(painter, contentDescription, modifier ?: Modifier, contentScale = contentScale)
    }
}

/** Material's Card whose content is laid out in a column: (modifier, shape, background, border, content). */
object CardComposables {
    @JvmStatic
    @Composable
    fun card(modifier: Modifier?, shape: Shape?, backgroundColor: Any?, border: Any?, content: @Composable ColumnScope.() -> Unit) {
        Card(modifier = modifier ?: Modifier, shape = shape ?: RoundedCornerShape(4.dp)) {
            Column { content() }
        }
    }
}

/** foundation's LazyColumn: (modifier, state, padding, reverse, arrangement, alignment, fling, scroll enabled, content). */
object LazyLists {
    @JvmStatic
    @Composable
    fun lazyColumn(
        modifier: Modifier?,
        state: Any?,
        contentPadding: Any?,
        reverseLayout: Any?,
        verticalArrangement: Any?,
        horizontalAlignment: Any?,
        userScrollEnabled: Boolean,
        content: LazyListScope.() -> Unit,
    ) {
        LazyColumn(modifier = modifier ?: Modifier, content = content)
    }
}

/** Material's ripple indication: (bounded, radius in dp, colour long). */
object RippleFactory {
    @JvmStatic
    @Composable
    fun rememberRipple(bounded: Boolean = true, radius: Float = Float.NaN, color: Long = 0x10L) =
        androidx.compose.material.ripple(bounded, radius.dp, Color(color.toULong()))
}

/** A rounded-corner shape of a radius in dp. */
object RoundedShapes {
    @JvmStatic
    fun of(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)
}

/** The hazard map's colours (as colour longs): panels, primary buttons, header and note texts. */
class ColorScheme(
    @JvmField val panelColor: Long,
    @JvmField val primaryColor: Long,
    @JvmField val headerTextColor: Long,
    @JvmField val noteTextColor: Long,
)

/** The hazard map's colour scheme local; the app's theme is in no file, so these defaults serve. */
object ColorSchemeLocals {
    @JvmField
    val localColorScheme = staticCompositionLocalOf {
        ColorScheme(Color(0xFFFFFFFF).value.toLong(), Color(0xFF1A73E8).value.toLong(), Color(0xFF333333).value.toLong(), Color(0xFF666666).value.toLong())
    }
}

/** The hazard map's text styles: the note text. */
class TypographySet(@JvmField val noteStyle: TextStyle)

object TypographyLocals {
    @JvmField
    val localTypography = staticCompositionLocalOf { TypographySet(TextStyle(fontSize = 12.sp)) }
}

/** The clickable of a selectable row: enabled only when [enabled] (a row with a hazard map). */
class ToggleClickFactory(private val base: Modifier, private val enabled: Boolean, private val onClick: () -> Unit) :
    Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier =
        modifier.clickable(enabled = enabled, onClick = onClick)
}
