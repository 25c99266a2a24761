package haas;

import android.content.DialogInterface;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;

/**
 * The area confirmation dialog's OK button: stores and registers the picked area
 * (AreaStore.addArea); the registration's end is reported to the screen's presenter.
 */
public final class ConfirmPositiveListener implements DialogInterface.OnClickListener {
    public final AreaSettingsActivity activity;
    public final int kind;

    public ConfirmPositiveListener(AreaSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsLogger.logClick(activity.customLogSender, "dlg", "okbtn", "0", null);
        activity.showProgressDialog("\u767b\u9332\u4e2d", false, null);
        AreaStore.addArea(activity.getApplicationContext(), activity.pendingArea, new EventTextUtil.RegistrationCallback() {
            @Override
            public void onRegistered() {
                activity.presenter.onSearchFinished();
            }

            @Override
            public void onFailed() {
                activity.presenter.onNetworkError();
            }

            @Override
            public void onSkipped() {
                activity.presenter.onSearchFailedNetwork();
            }
        });
    }
}
