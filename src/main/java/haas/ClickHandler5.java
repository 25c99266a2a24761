/*
 * Handles a click in one of three ways picked by kind. For 0 it logs a list click carrying the
 * area's JIS code and the event's id, type and grade, then opens the event page in a web view. For
 * 1 it logs a status click and hands it to the safety presenter's callback. For any other value it
 * logs a release event, resets the timeline repository's link state and recreates the settings
 * screen. target and payload are cast to the types each branch expects, so a mismatched pairing
 * throws ClassCastException.
 */
package haas;

import android.view.View;

import java.util.HashMap;

import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;
import jp.co.weltalin.android.emg.ui.safety.PostSafetyActivity;
import jp.co.weltalin.android.emg.view.BaseActivity;
import jp.co.weltalin.android.emg.view.SettingsActivity;
import jp.co.weltalin.android.emg.view.WebViewBaseActivity;

// Click listener whose action is selected by kind.
public final class ClickHandler5 implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickHandler5(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Sized for exactly the four pairs filled below, which MapFactory.hashMapOf turns
                // into the logged map.
                Pair2[] pairArray = new Pair2[4];
                // target is a card holder whose fragment supplies the logger, the hosting activity
                // and the area code used below.
                OneAreaEventFragment oneAreaEventFragment = ((DisasterCardAdapter.HeatsHolder) target).fragment.fragment;
                CustomLogSender customLogSender = oneAreaEventFragment.logSender;
                BaseActivity baseActivity = (BaseActivity) oneAreaEventFragment.getActivity();
                String jis = oneAreaEventFragment.areaInfo.getJisCode();
                AlertEvent alertEvent = (AlertEvent) payload;
                RuntimeChecks.checkParameter("currentEventBean", alertEvent);
                RuntimeChecks.checkParameter("beaconer", customLogSender);
                RuntimeChecks.checkParameter("activity", baseActivity);
                pairArray[0] = new Pair2("jis", jis);
                String id = String.valueOf(alertEvent.id);
                pairArray[1] = new Pair2("id", id);
                pairArray[2] = new Pair2("type", alertEvent.type);
                String grade = String.valueOf(alertEvent.grade);
                pairArray[3] = new Pair2("grade", grade);
                customLogSender.logClick("", "list", "htalert", "0", MapFactory.hashMapOf(pairArray));
                WebViewBaseActivity.FromInfo fromInfo = new WebViewBaseActivity.FromInfo("top");
                // The page address is the event's baseUrl followed by the area's JIS code and a
                // slash.
                CommonUtils2.openWebView( baseActivity, alertEvent.baseUrl + jis + "/", fromInfo);
                return;
            }
            case 1: {
                PostSafetyActivity safetyActivity = (PostSafetyActivity) target;
                HashMap hashMap = (HashMap) payload;
                AnalyticsLogger.logClick(safetyActivity.customLogSender, "list", "status", "3", hashMap);
                safetyActivity.getPresenter().callback.handleStatusClick();
                return;
            }
        }
        SettingsActivity settingsActivity = (SettingsActivity) target;
        HashMap map = new HashMap<>();
        LinkStatus linkStatus = (LinkStatus) payload;
        // Values are read and logged before the reset below, so the map carries the state from
        // before it is cleared.
        map.put("link", linkStatus.linked ? "1" : "0");
        map.put("jis", linkStatus.jis);
        settingsActivity.logHomeEvent("release", map);
        Repositories repositories = Repositories.INSTANCE;
        ((CoroutineScopeHelper) Repositories.getTimelineRepository()).setLinked(false);
        // The same repository object is cast to both CoroutineScopeHelper and SettingsStore2, so
        // it must implement both; the link flag, time and state are all zeroed.
        CoroutineScopeHelper coroutineScopeHelper = (CoroutineScopeHelper) Repositories.getTimelineRepository();
        coroutineScopeHelper.setLinkedTime(0L);
        ((SettingsStore2) coroutineScopeHelper).setLinkState(0);
        // The settings screen is shown again with the link state just reset.
        settingsActivity.recreate();
    }
}
