package jp.co.weltalin.android.emg.view;

import haas.EventTextUtil;

/**
 * The area registration's outcome (AreaStore.addArea, from the confirmation dialog's OK) passed on
 * to the activity's current presenter, so the presenter must be set before any callback arrives.
 */
public final class SettingsDialogListener implements EventTextUtil.RegistrationCallback {
	public final AreaSettingsActivity activity;

	public SettingsDialogListener(AreaSettingsActivity areaSettingsActivity) {
		activity = areaSettingsActivity;
	}

	@Override
	public final void onRegistered() {
		activity.presenter.onSearchFinished();
	}

	@Override
	public final void onSkipped() {
		activity.presenter.onSearchFailedNetwork();
	}

	@Override
	public final void onFailed() {
		activity.presenter.onNetworkError();
	}

}
