/*
 * Shows a section heading. The constructor inflates a divider layout, adds it as a child, finds
 * its title view and sets that view's text from the first styled attribute.
 */
package jp.co.weltalin.android.emg.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import haas.StackTraceTrimmer
import jp.co.weltalin.android.emg.R

class SettingsDividerView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_item_settings_divider, this, false)
        addView(view)

        // Throws NullPointerException naming the resource if the layout lacks this view, so a
        // broken layout fails during construction rather than later.
        val titleView = StackTraceTrimmer.findChildViewById(view, 2131296433) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296433))

       context.obtainStyledAttributes(attrs, R.styleable.SettingsDividerView, 0, 0).apply {
           titleView.text = getString(0)
       }.recycle()
    }
}
