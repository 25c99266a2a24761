/*
 * Passes every back press through a chain: handleOnBackPressed calls handleBack, which calls
 * onBackPressed. A subclass may override either level.
 */
package haas;

import androidx.activity.OnBackPressedCallback;

/**
 * androidx's OnBackPressedCallback under its renamed name. Its subclasses name the back press
 * handleBack (FocusClearBackCallback) or onBackPressed (UnregisteredGuideFragment's); both are
 * what handleOnBackPressed runs.
 */
public abstract class OnBackCallback extends OnBackPressedCallback {
    public OnBackCallback(final boolean enabled) {
        super(enabled);
    }

    @Override
    public void handleOnBackPressed() {
        handleBack();
    }

    public void handleBack() {
        onBackPressed();
    }

    /**
     * This is empty by default, so an enabled subclass that overrides neither method swallows the
     * back press.
     */
    public void onBackPressed() {
    }
}
