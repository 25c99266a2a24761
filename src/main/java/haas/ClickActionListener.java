/*
 * One click listener class serving two screens, chosen by kind; target, payload and extra hold
 * that screen's objects. Kind 0 handles a button in an area-check alert. It calls launch with the
 * activity and config.d when the fragment has an activity, then dismisses the dialog unless
 * config.c is set. Any other kind handles the delete button on the home-link replace screen. It
 * logs the click and shows a dialog named after the area.
 */
package haas;

import android.app.AlertDialog;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkReplaceActivity;
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkReplaceUlt;
import jp.co.weltalin.android.yrequiredcondition.config.AvailableAreaCheckConfiguration;

public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public ClickActionListener(Object target, Object parcelable, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = parcelable;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        Object extra = this.extra;
        Object parcelable = this.payload;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                AlertFragment.Companion companion = AlertFragment.COMPANION;
                Fragment fragment = (AlertFragment) target;
                AvailableAreaCheckConfiguration.AlertConfig config = (AvailableAreaCheckConfiguration.AlertConfig) parcelable;
                FragmentActivity activity = fragment.getActivity();
                // getActivity() returns null when the fragment is detached; launch is skipped
                // then, but the dismiss check below still runs.
                if (activity != null) {
                    AlertFragment.COMPANION.getClass();
                    ((AlertFragment.Companion) null).launch(activity, config.d);
                }
                if (!config.c) {
                    ((AlertDialog) extra).dismiss();
                }
                return;
            default:
                int defaultIndex = HomeLinkReplaceActivity.DEFAULT_INDEX;
                HomeLinkReplaceActivity homeLinkReplaceActivity = (HomeLinkReplaceActivity) target;
                AreaInfo areaInfo = (AreaInfo) parcelable;
                LinkStatus linkStatus = (LinkStatus) extra;
                HomeLinkReplaceUlt homeLinkReplaceUlt = homeLinkReplaceActivity.homeLinkReplaceUlt;
                if (homeLinkReplaceUlt != null) {
                    homeLinkReplaceUlt.linkModule.sendClickLog(2, HomeLinkReplaceUlt.LinkAction.LinkType.DELBTN);
                    String registrationName = areaInfo.name;
                    Checks.notNullValue("getRegistrationName(...)", registrationName);
                    // The dialog's listener is a DialogClickListener2 of kind 1 that carries the
                    // activity and the link status, so the later choice can reach both.
                    homeLinkReplaceActivity.showErrorDialog(registrationName, new DialogClickListener2(1, homeLinkReplaceActivity, linkStatus));
                    return;
                }
                // Reached when homeLinkReplaceUlt is still unassigned; the click then ends in an
                // exception and nothing is logged.
                Checks.throwUninitialized("homeLinkReplaceUlt");
                throw null;
        }
    }
}
