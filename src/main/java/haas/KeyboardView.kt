/*
 * A LinearLayout holding a single check box, which callers read and set directly through the
 * exposed field.
 */
package haas

import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout

/** The voice panel's keyboard entry view; its check box is the recognizer's sound setting. */
class KeyboardView(context: Context) : LinearLayout(context) {
    /**
     * Lets Java reach the box as a plain field.
     */
    @JvmField
    val checkBox = CheckBox(context)

    init {
        addView(checkBox)
    }
}
