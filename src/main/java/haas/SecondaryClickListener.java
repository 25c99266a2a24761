package haas;

import android.content.DialogInterface;

import jp.co.weltalin.android.emg.view.BaseActivity;

/** Second button of the update dialog: hands its action to the checker. */
public final class SecondaryClickListener implements DialogInterface.OnClickListener {
    public final VersionChecker checker;
    public final String action;
    public final BaseActivity activity;

    public SecondaryClickListener(VersionChecker checker, String action, BaseActivity activity) {
        this.checker = checker;
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        checker.confirm(action, activity);
    }
}
