/*
 * Holds the inputs the screen was opened with and turns each option tap into the matching show
 * call on the activity. No selection is stored here.
 */
package haas;

import java.util.List;

import jp.co.weltalin.android.emg.ui.safety.PostSafetyActivity;

/**
 * Holds what the safety-post screen was opened for: the area code (jis) and the disaster types
 * whose labels go into the shared text.
 */
public final class PostSafetyPresenter {
    /** The option that is selected; kept across recreation under "STATE_KEY_SELECT". */
    public enum State {
        DAMAGE,
        SAFETY,
        NOT_IN
    }

    public final PostSafetyActivity activity;
    public final String jis;
    public final List<String> types;
    /** The handlers that the option rows' click listeners reach through (this presenter). */
    public final PostSafetyPresenter view = this;
    /**
     * Both view and callback point to this presenter, so reaching the handlers through either
     * field gives the same methods.
     */
    public final PostSafetyPresenter callback = this;

    public PostSafetyPresenter(PostSafetyActivity activity, String jis, List<String> types) {
        // All three fields are set once and never change, so a different area or type list needs a
        // new presenter.
        this.activity = activity;
        this.jis = jis;
        this.types = types;
    }

    /** The damage row was tapped. */
    public final void onStatusClicked() {
        // Each handler only passes the tap on to the activity. The handler names do not match the
        // rows they serve, so use the comment above each one.
        activity.showDamageState();
    }

    /** The safety row was tapped. */
    public final void onStatusSelected() {
        activity.showSafetyState();
    }

    /** The not-in-the-area row was tapped. */
    public final void handleStatusClick() {
        activity.showNotInState();
    }
}
