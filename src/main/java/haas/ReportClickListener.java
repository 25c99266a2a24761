/*
 * One listener class serves several views by a kind number fixed at construction; only kind 6 acts
 * here, and a click with any other kind does nothing. The presenter is read from the activity at
 * click time.
 */
package haas;

import android.view.View;

import jp.co.weltalin.android.emg.view.disaster_map.UserReportEditActivity;

/** A click on the user report edit screen: kind 6 (the comment field, as ClickHandler6 kind 6) tells the presenter. */
public final class ReportClickListener implements View.OnClickListener {
    public final UserReportEditActivity activity;
    public final int kind;

    public ReportClickListener(UserReportEditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 6) {
            ((UserReportEditPresenter) activity.presenter).onActionClicked();
        }
    }
}
