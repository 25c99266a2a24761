package haas;

import android.view.View;

public final class FocusClearBackCallback extends OnBackCallback {
    public final ActionHandler owner;
    public final View view;

    /**
     * Registered as enabled.
     */
    public FocusClearBackCallback(ActionHandler actionHandler, View view) {
        super(true);
        this.owner = actionHandler;
        this.view = view;
    }

    /**
     * Tells the presenter first, then clears the view's focus.
     */
    @Override
    public final void handleBack() {
        ((UserReportFragment) this.owner.host).presenter.onBack();
        this.view.clearFocus();
    }
}
