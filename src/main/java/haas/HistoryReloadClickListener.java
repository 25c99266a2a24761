/*
 * Handles a tap on the push-history reload control. It logs the click, reruns the activity's
 * logging setup and area subscription, then asks the history view model to rebuild the event list.
 * The rebuild uses the stored area code and current position on the IO dispatcher.
 */
package haas;

import android.view.View;

import jp.co.weltalin.android.emg.ui.push.PushHistoryActivity;
import jp.co.weltalin.android.emg.ui.push.PushHistoryActivityHolder;
import jp.co.weltalin.android.emg.ui.push.PushHistoryViewModel;

import kotlinx.coroutines.Dispatchers;

public final class HistoryReloadClickListener extends BaseClickListener {
    public final PushHistoryActivityHolder owner;

    public HistoryReloadClickListener(PushHistoryActivityHolder s) {
        this.owner = s;
    }

    @Override
    public final void onClick(View view) {
        Checks.checkNotNullParameter("v", view);
        PushHistoryActivityHolder pushHistoryPresenter = owner;
        // The result is discarded; the call only fails fast with NullPointerException if owner is
        // null.
        pushHistoryPresenter.getClass();
        PushHistoryActivity pushHistoryActivity = pushHistoryPresenter.activity;
        AnalyticsLogger.logClick(pushHistoryActivity.customLogSender, "list", "reload", "0", null);
        pushHistoryActivity.initLogging();
        pushHistoryActivity.subscribeToArea();
        PushHistoryViewModel historyViewModel = pushHistoryActivity.getHistoryViewModel();
        String str = pushHistoryActivity.jis5Digit;
        // jis5Digit must be set before a reload. Otherwise the uninitialized-property path is
        // taken, and that branch ends in a throw, so the list is never refreshed without an area
        // code.
        if (str != null) {
            historyViewModel.updateEventCellList(str, pushHistoryActivity.getPosition(), Dispatchers.getIO());
        } else {
            Checks.throwUninitializedProperty("jis5Digit");
            throw null;
        }
    }
}
