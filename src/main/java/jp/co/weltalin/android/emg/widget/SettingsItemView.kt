/*
 * Builds a settings row that shows a title and a status text. The constructor inflates the row
 * layout, verifies that each required child exists, keeps the title view in an ItemViewHolder and
 * fills title and status from styled attributes. The setTitle overloads later change only the
 * title, through that holder. The status view is not stored, so no method here changes it after
 * construction.
 */
package jp.co.weltalin.android.emg.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import haas.ItemViewHolder
import haas.StackTraceTrimmer
import jp.co.weltalin.android.emg.R

class SettingsItemView : LinearLayout {
    /**
     * Assigned only after every lookup has succeeded, so when a required child is missing the
     * constructor throws before this is set.
     */
    private lateinit var viewHolder: ItemViewHolder

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_item_settings_setting, this, false)
        addView(view)

        // Every child view of the layout must be present
        StackTraceTrimmer.findChildViewById(view, 2131296692) as Guideline?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296692))
        StackTraceTrimmer.findChildViewById<android.view.View>(view, 2131296737)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296737))
        StackTraceTrimmer.findChildViewById(view, 2131297318) as Guideline?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297318))
        val titleView = StackTraceTrimmer.findChildViewById(view, 2131297388) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297388))
        val statusView = StackTraceTrimmer.findChildViewById(view, 2131297468) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297468))

        val holder = ItemViewHolder(0)
        holder.textview_middle = titleView
        viewHolder = holder

        context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView, 0, 0).apply {
            titleView.text = getString(0)
            // getString returns null for an unset attribute, and that leaves the text view empty.
            statusView.text = getString(1)
        }.recycle()
    }

    fun setTitle(title: String) {
        (viewHolder.textview_middle as TextView).text = title
    }

    /**
     * resId must be a string resource, which TextView.setText resolves; an unknown id throws
     * Resources.NotFoundException.
     */
    fun setTitle(resId: Int) {
        (viewHolder.textview_middle as TextView).setText(resId)
    }


}
