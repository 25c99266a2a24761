/*
 * Wraps a view and an outside-touch action; register installs a touch listener and release removes
 * it, so the action fires only between the two calls.
 */
package haas

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Cancels the voice panel on a touch outside its content while registered (the panel is shown). */
class TouchHandler(private val view: View, private val onOutside: () -> Unit) {
    @JvmField
    val callback = Callback()

    inner class Callback {
        @SuppressLint("ClickableViewAccessibility")
        fun register() {
            view.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    onOutside()
                    true
                } else {
                    false
                }
            }
        }

        fun release() {
            view.setOnTouchListener(null)
        }
    }
}
