/*
 * Keeps HintClearingEditText's hint in step with focus. On each change it sets or restores the
 * hint, then passes the event to the caller's listener.
 */
package haas;

import android.view.View;

import jp.co.weltalin.android.emg.custom_view.HintClearingEditText;

/**
 * The fixed focus listener of HintClearingEditText: the hint is cleared while the field has focus
 * and the layout's hint comes back when it loses it; the caller's own listener is told after.
 */
public final class HintFocusListener implements View.OnFocusChangeListener {
    public final HintClearingEditText editText;

    public HintFocusListener(HintClearingEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Passing null removes the hint while the field has focus. The caller's listener runs
        // after this, so it already sees the updated hint.
        editText.setHint(hasFocus ? null : editText.originalHint);
        View.OnFocusChangeListener listener = editText.userFocusListener;
        if (listener != null) {
            listener.onFocusChange(view, hasFocus);
        }
    }
}
