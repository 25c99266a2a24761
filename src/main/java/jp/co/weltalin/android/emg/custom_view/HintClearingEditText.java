/*
 * Installs its own HintFocusListener when the view is created and keeps any focus listener set by
 * a caller in a separate field. Because of this, setOnFocusChangeListener never replaces the
 * internal listener. The hint read at construction is kept in originalHint.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import haas.HintFocusListener;

public class HintClearingEditText extends AppCompatEditText {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Read after the super constructor, so it holds the hint as inflated from the attributes.
     */
    public final CharSequence originalHint;
    public View.OnFocusChangeListener userFocusListener;

    public HintClearingEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.userFocusListener = null;
        this.originalHint = getHint();
        // Calling super skips this class's override, so the internal listener is the one the View
        // actually registers.
        super.setOnFocusChangeListener(new HintFocusListener(this));
    }

    public HintClearingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.userFocusListener = null;
        this.originalHint = getHint();
        super.setOnFocusChangeListener(new HintFocusListener(this));
    }

    @Override // android.view.View
    public View.OnFocusChangeListener getOnFocusChangeListener() {
        return this.userFocusListener;
    }

    @Override // android.view.View
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        // Only stores the listener; the registered internal listener stays in place.
        this.userFocusListener = onFocusChangeListener;
    }

}
