/*
 * Binds one CheckButton to a listener that toggles it on every click, with no debounce.
 */
package haas;

import android.view.View;

import jp.co.weltalin.android.emg.custom_view.CheckButton;

/**
 * A check button's own click: flips its checked state (the check-button kind of the R8-merged
 * ClickHandler, which stays out of the build).
 */
public final class CheckButtonClickListener implements View.OnClickListener {
    public final CheckButton button;

    public CheckButtonClickListener(CheckButton button) {
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        // Toggles the stored button, whatever view the click came from.
        button.toggle();
    }
}
