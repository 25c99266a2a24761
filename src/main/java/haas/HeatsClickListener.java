/*
 * Handles a tap on the heatstroke alert row. It reads the area's JIS code from the fragment behind
 * the row holder, sends a click log with the event's fields, then opens the alert page in the
 * app's web view.
 */
package haas;

import android.view.View;

import java.util.HashMap;

import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;
import jp.co.weltalin.android.emg.view.BaseActivity;
import jp.co.weltalin.android.emg.view.WebViewBaseActivity;

/**
 * Tap on the heatstroke alert row of the event list (kind 0 of the R8-merged ClickHandler5):
 * logs the click with the area, event id, type and grade, then opens the alert's page for the
 * area (the event's base address, the area code and a "/").
 */
public final class HeatsClickListener implements View.OnClickListener {
    public final int kind;
    public final DisasterCardAdapter.HeatsHolder holder;
    public final AlertEvent event;

    public HeatsClickListener(int kind, DisasterCardAdapter.HeatsHolder holder, AlertEvent event) {
        this.kind = kind;
        this.holder = holder;
        this.event = event;
    }

    @Override
    public final void onClick(View view) {
        OneAreaEventFragment fragment = this.holder.fragment.fragment;
        String jis = fragment.areaInfo.getJisCode();
        // Four log parameters in a fixed order: jis, id, type, grade.
        HashMap<String, String> params = new HashMap<>();
        params.put("jis", jis);
        // id and grade are numbers and are turned into strings, because the log takes a map of
        // strings.
        params.put("id", String.valueOf(this.event.id));
        params.put("type", this.event.type);
        params.put("grade", String.valueOf(this.event.grade));
        // The log is sent before the page is opened, so the click is recorded whatever happens
        // when the page opens.
        AnalyticsLogger.logClick(fragment.logSender, "list", "htalert", "0", params);
        WebViewBaseActivity.FromInfo fromInfo = new WebViewBaseActivity.FromInfo("top");
        // The address is baseUrl followed by the JIS code and a slash; for example, base B and JIS
        // 13101 give B13101/. The host activity must be a BaseActivity, or the cast throws.
        CommonUtils2.openWebView((BaseActivity) fragment.getActivity(), this.event.baseUrl + jis + "/", fromInfo);
    }
}
