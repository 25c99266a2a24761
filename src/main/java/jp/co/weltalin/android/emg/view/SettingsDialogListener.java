package jp.co.weltalin.android.emg.view;

import haas.LocationDialogCallbackHolder;

/**
 * Every callback is passed on to the activity's current presenter, so the presenter must be set
 * before any callback arrives.
 */
public final class SettingsDialogListener implements LocationDialogCallbackHolder.Callback {
	public final AreaSettingsActivity activity;

	public SettingsDialogListener(AreaSettingsActivity areaSettingsActivity) {
		activity = areaSettingsActivity;
	}

	@Override
	public final void onSearchFinished() {
		activity.presenter.onSearchFinished();
	}

	@Override
	public final void onSearchFailedNetwork() {
		activity.presenter.onSearchFailedNetwork();
	}

	@Override
	public final void onNetworkError() {
		activity.presenter.onNetworkError();
	}

}
