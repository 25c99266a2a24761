/*
 * Once its preceding step completes, asks the state holder to launch from the stored activity. It
 * passes a result callback built from the same holder, key and user callback.
 */
package haas;

import jp.co.weltalin.android.emg.view.BaseActivity;

public final class PushActionHandler implements CommonUtils2.Callback {

    public final StateHolder owner;

    public final BaseActivity activity;

    public final String key;

    public final UserReportCallback2 callback;

    public PushActionHandler(StateHolder owner, BaseActivity activity, String key, UserReportCallback2 callback) {
        this.owner = owner;
        this.activity = activity;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void onComplete() {
        StateHolder owner = this.owner;
        // Each completion builds a fresh ReportEntryCallback.
        ReportEntryCallback activityResultCallback = new ReportEntryCallback(owner, this.key, this.callback);
        owner.launch(this.activity, activityResultCallback);
    }

}
