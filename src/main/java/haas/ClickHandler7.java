/*
 * A single click listener that runs one of two actions, chosen by kind, and casts target and
 * argument to the types that action needs. Kind 0 logs a status click on a PostSafetyActivity and
 * forwards it to the presenter's view. Every other kind logs a click, dismisses a PushTestDialog
 * and opens a TimeLineDemoPushDialog for the earthquake type.
 */
package haas;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.emg.ui.safety.PostSafetyActivity;

public final class ClickHandler7 implements View.OnClickListener {
    /**
     * 0 selects the safety-status branch and any other value selects the push-test branch; target
     * and argument must match that branch's casts, or onClick throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ClickHandler7(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                int i = PostSafetyActivity.DEFAULT_INT;
                PostSafetyActivity activity = (PostSafetyActivity) target;
                HashMap map = (HashMap) argument;
                AnalyticsLogger.logClick(activity.logSender, "list", "status", "1", map);
                PostSafetyPresenter presenter = (PostSafetyPresenter) activity.getPresenter();
                // The click reaches the view through the presenter of the activity rather than
                // being handled in this listener.
                presenter.view.onStatusClicked();
                break;
            default:
                CustomLogSender sender = (CustomLogSender) target;
                PushTestDialog dialog = (PushTestDialog) argument;
                String link = "tpemg1";
                String position = "0";
                String section = "dialog";
                String name = "";
                sender.logClick(name, section, link, position);
                dialog.dismiss();
                FragmentActivity context = dialog.requireActivity();
                Intrinsics.checkNotNullExpressionValue("requireActivity(...)", context);
                TimeLineDemoPushDialog.Type type = TimeLineDemoPushDialog.Type.EARTHQUAKE;
                FragmentManager fragmentManager = context.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue("getSupportFragmentManager(...)", fragmentManager);
                // The demo dialog is shown only when O() returns false and no fragment is
                // registered under the tag, so a repeated click does not add a second dialog.
                if ((!fragmentManager.O()) && fragmentManager.findFragmentByTag("TimeLineDemoPushDialog") == null) {
                    TimeLineDemoPushDialog demoDialog = new TimeLineDemoPushDialog();
                    // The dialog type travels in the fragment's arguments under the key "type",
                    // where TimeLineDemoPushDialog can read it back.
                    demoDialog.setArguments(BundleKt.bundleOf(new Pair<>("type", type)));
                    demoDialog.show(fragmentManager, "TimeLineDemoPushDialog");
                }
                break;
        }
    }
}
