/*
 * A text view that implements Checkable. Clicks go to CheckButtonClickListener, and setChecked or
 * toggle store the flag and refresh the drawable state so onCreateDrawableState can add
 * state_checked for state-list drawables.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

import haas.CheckButtonClickListener;

public class CheckButton extends AppCompatTextView implements Checkable {

    /**
     * Read by onCreateDrawableState; writing it directly skips refreshDrawableState, so the
     * drawable only updates through setChecked or toggle.
     */
    public boolean checked;
    public static final int[] checkedStateSet = {
        android.R.attr.state_checked
    };

    public CheckButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Click handling goes through CheckButtonClickListener rather than calling toggle here.
        this.setOnClickListener(new CheckButtonClickListener(this));
        checked = false;
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room for the single state_checked
        // entry.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            View.mergeDrawableStates(drawableState, checkedStateSet);
        }

        return drawableState;
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshes only on a real change, so repeating the same value does no drawable work.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public final void toggle() {
        setChecked(!checked);
    }
}
