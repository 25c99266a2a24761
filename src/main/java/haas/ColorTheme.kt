/*
 * Bundles thirteen colour ints for the voice input panel; fromContext reads them all at once from
 * the app's colour resources through the given context.
 */
package haas

import android.content.Context
import androidx.core.content.ContextCompat
import jp.co.weltalin.android.emg.R

/** The voice input panel's colours (ARGB), read from the app's colour resources. */
class ColorTheme(
    val backgroundColor: Int,
    val strokeColor: Int,
    val micTint: Int,
    val waveColor: Int,
    val dotColor: Int,
    val buttonColor: Int,
    val nameColor: Int,
    val panelColor: Int,
    val highlightColor: Int,
    val errorColor: Int,
    val successColor: Int,
    val shadowColor: Int,
    val linkColor: Int,
) {
    companion object {
        @JvmStatic
        fun fromContext(context: Context): ColorTheme {
            // ContextCompat.getColor resolves each colour against the context's theme on newer
            // Android versions; a missing id throws Resources.NotFoundException.
            fun c(id: Int) = ContextCompat.getColor(context, id)
            // The arguments are positional and all Int, so the c() calls must stay in the order of
            // the constructor parameters; a swap would still compile and quietly exchange two
            // colours.
            return ColorTheme(
                c(R.color.voice_background), c(R.color.voice_stroke), c(R.color.voice_mic_tint),
                c(R.color.voice_wave), c(R.color.voice_dot), c(R.color.voice_button), c(R.color.voice_name),
                c(R.color.voice_panel), c(R.color.voice_highlight), c(R.color.voice_error),
                c(R.color.voice_success), c(R.color.voice_shadow), c(R.color.voice_link),
            )
        }
    }
}
