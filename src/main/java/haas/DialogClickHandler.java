/*
 * Click listener whose kind picks one of two actions on the two stored objects. Kind 0 passes a
 * tab to the area-settings presenter. Any other kind closes a demo intro dialog and opens the
 * flood demo push dialog. The objects are cast per branch, so they must match the kind.
 */
package haas;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.emg.view.AreaSettingsActivity;

public final class DialogClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object context;
    public final Object dialog;

    public DialogClickHandler(int kind, Object context, Object dialog) {
        this.kind = kind;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Here context must be an AreaSettingsActivity and dialog a TabInfo.
            case 0:
                AreaSettingsActivity areaSettingsActivity = (AreaSettingsActivity) context;
                areaSettingsActivity.presenter.select((TabInfo) dialog);
                return;
            // Here context must be a CustomLogSender and dialog the DemoIntroDialog. The click is
            // logged before the dialog is dismissed, and requireActivity throws if the dialog has
            // no activity.
            default:
                CustomLogSender customLogSender = (CustomLogSender) context;
                DemoIntroDialog demoIntroDialog = (DemoIntroDialog) dialog;
                customLogSender.logClick("", "dialog", "tphrrsk", "0");
                demoIntroDialog.dismiss();
                FragmentActivity requireActivity = demoIntroDialog.requireActivity();
                Intrinsics.checkNotNullExpressionValue("requireActivity(...)", requireActivity);
                TimeLineDemoPushDialog.PushType pushType = TimeLineDemoPushDialog.PushType.FLOOD;
                FragmentManager supportFragmentManager = requireActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue("getSupportFragmentManager(...)", supportFragmentManager);
                // Showing after state is saved would make the fragment commit throw, and the tag
                // lookup keeps a second push dialog from stacking on one already shown; in either
                // case the click only logs and dismisses.
                if (!supportFragmentManager.isStateSaved() && supportFragmentManager.findFragmentByTag("TimeLineDemoPushDialog") == null) {
                    TimeLineDemoPushDialog timeLineDemoPushDialog = new TimeLineDemoPushDialog();
                    // The push type travels in the arguments under the key type, so it is kept if
                    // the dialog is recreated.
                    timeLineDemoPushDialog.setArguments(BundleHelper.bundleOf(new Pair<>("type", pushType)));
                    timeLineDemoPushDialog.show(supportFragmentManager, "TimeLineDemoPushDialog");
                }
                return;
        }
    }
}
