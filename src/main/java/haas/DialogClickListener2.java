/*
 * One dialog click listener class serves two dialogs, chosen by kind. owner and extra carry the
 * objects each branch needs and are cast to that branch's types only when a click arrives,
 * whichever button was pressed.
 */
package haas;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkReplaceActivity;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    /**
     * Value 0 selects the finish confirmation and every other value selects the home link
     * replacement. owner and extra must have the types that branch casts to, or onClick throws
     * ClassCastException.
     */
    public final int kind;
    public final Object owner;
    public final Object extra;

    public DialogClickListener2(int kind, Object owner, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object extra = this.extra;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                CustomLogSender customLogSender = (CustomLogSender) owner;
                NullChecks.checkParameterNotNull("$customLogSender", customLogSender);
                Fragment finishedDialog = (LogoutDialogFragment) extra;
                NullChecks.checkParameterNotNull("this$0", finishedDialog);
                // The click is logged before the hosting activity is finished.
                customLogSender.logClick("", "finish", "finibtn");
                // requireActivity throws if the dialog is no longer attached to an activity.
                finishedDialog.requireActivity().finish();
                break;
            }
            default: {
                HomeLinkReplaceActivity activity = (HomeLinkReplaceActivity) owner;
                NullChecks.checkParameterNotNull("this$0", activity);
                LinkStatus homeSettingContext = (LinkStatus) extra;
                NullChecks.checkParameterNotNull("$homeSettingContext", homeSettingContext);
                // Calls replaceAreaInfo with the fixed first argument 1 and the link status
                // carried in extra.
                activity.replaceAreaInfo(1, homeSettingContext);
                break;
            }
        }
    }
}
