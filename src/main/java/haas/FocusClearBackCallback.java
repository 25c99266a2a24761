/*
 * A back-press callback that is enabled from construction. It sends back to the presenter of the
 * UserReportFragment held by the owner handler, then clears focus from the given view.
 */
package haas;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

public final class FocusClearBackCallback extends OnBackPressedCallback {
    public final ActionHandler owner;
    public final View view;

    public FocusClearBackCallback(ActionHandler actionHandler, View view) {
        super(true);
        this.owner = actionHandler;
        this.view = view;
    }

    @Override
    public final void handleOnBackPressed() {
        ((UserReportFragment) this.owner.owner).presenter.onBack();
        this.view.clearFocus();
    }
}
