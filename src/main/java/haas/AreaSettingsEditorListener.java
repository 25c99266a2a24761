/*
 * Connects a text field's editor action to the area settings screen; only the key event reaches
 * the presenter, and its return value tells the view whether the action was handled.
 */
package haas;

import android.view.KeyEvent;
import android.widget.TextView;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;

public final class AreaSettingsEditorListener implements TextView.OnEditorActionListener {
    public final AreaSettingsActivity activity;

    public AreaSettingsEditorListener(AreaSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        return activity.presenter.onEnterKey(keyEvent);
    }
}
