/*
 * Passes the system back press to the area screen's presenter, with the screen's current sort
 * order, areas and kana headers.
 */
package haas;

import androidx.activity.OnBackPressedCallback;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;

/**
 * Back on the area settings screen does what up does: the presenter goes back one list page (or
 * leaves search, or closes the screen).
 */
public final class AreaSettingsBackCallback extends OnBackPressedCallback {
    public final AreaSettingsActivity activity;

    public AreaSettingsBackCallback(AreaSettingsActivity activity) {
        // Passing true enables the callback from construction, so it takes every back press while
        // it is registered.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.presenter.onResultsUpdated(activity.sortState.order, activity.areas, activity.kanaHeaders);
    }
}
