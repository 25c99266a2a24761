/*
 * Lets a layout give a text view its content as HTML markup through a styled attribute. The
 * constructor reads that attribute, converts it with HtmlUtils.fromHtml and assigns the result as
 * the text.
 */
package jp.co.weltalin.android.emg.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import haas.HtmlUtils
import jp.co.weltalin.android.emg.R

class HtmlTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        val typedAttribute = context.obtainStyledAttributes(
            attrs,
            R.styleable.HtmlTextView,
            0,
            0
        )

        // When the attribute is absent, getText returns null, the let block is skipped and the
        // text stays as the superclass constructor set it.
        typedAttribute.getText(0)?.let {
            text = HtmlUtils.fromHtml(
                it.toString(),
                // FROM_HTML_MODE_COMPACT
                63
            )
        }

        typedAttribute.recycle()
    }
}
