/*
 * Builds a settings row with a title and an optional button. The constructor inflates the row
 * layout, checks that each required child is present, keeps the button and title in an
 * ItemViewHolder, then applies the title, button text and button visibility from styled
 * attributes. The setters reach the same two views later through that holder.
 */
package jp.co.weltalin.android.emg.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import haas.ItemViewHolder
import haas.StackTraceTrimmer
import jp.co.weltalin.android.emg.R

class SettingsButtonView : ConstraintLayout {
    private val bindings: ItemViewHolder

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The layout is inflated with attachToRoot false and then added by hand, so its root
        // becomes a child of this view.
        val view = LayoutInflater.from(context).inflate(R.layout.view_item_settings_button, this, false)
        addView(view)

        // Every child view of the layout must be present
        StackTraceTrimmer.findChildViewById(view, 2131296692) as Guideline?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296692))
        StackTraceTrimmer.findChildViewById<View>(view, 2131296737)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296737))
        val button = StackTraceTrimmer.findChildViewById(view, 2131296924) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131296924))
        StackTraceTrimmer.findChildViewById(view, 2131297318) as Guideline?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297318))
        val titleView = StackTraceTrimmer.findChildViewById(view, 2131297388) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297388))

        // Only the button and title are stored; the guidelines and the other view are looked up
        // just so that a missing one throws.
        bindings = ItemViewHolder(7).apply { button_button = button; textview_button_title = titleView }

       context.obtainStyledAttributes(attrs, R.styleable.SettingsButtonView, 0, 0).apply {
           titleView.text = getString(0)
           button.text = getString(2)
           // The attribute is applied as a raw visibility value and defaults to VISIBLE when
           // unset, unlike setButtonVisibility, which maps a Boolean.
           button.visibility = getInt(1, View.VISIBLE)
       }.recycle()
    }

    fun setTitle(title: String) {
        (bindings.textview_button_title as TextView).text = title
    }

    fun setTitle(resId: Int) {
        (bindings.textview_button_title as TextView).setText(resId)
    }

    /**
     * False maps to GONE, so the hidden button also gives up its layout space.
     */
    fun setButtonVisibility(value: Boolean) {
        (bindings.button_button as Button).visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setButtonOnClickListener(listener: OnClickListener?) {
        (bindings.button_button as Button).setOnClickListener(listener)
    }

}
