/*
 * Serves as one click listener for several screens. kind picks the action, and target is cast to
 * the type that action needs, so a mismatched pair fails with ClassCastException only when the
 * view is clicked. Kinds 0 to 5 each have their own branch, and any other value falls to the
 * default branch.
 */
package haas;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.FragmentManager;

import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkDoneActivity;
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkDoneController;
import jp.co.weltalin.android.emg.view.EewDetailActivity;
import jp.co.weltalin.android.emg.view.GetLocationSettingsActivity;
import jp.co.weltalin.android.haas.debug.view.UltCheckActivity;
import jp.co.weltalin.yconnect.sso.AccountManagementActivity;
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment;
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterActivity;

public final class ViewClickHandler implements android.view.View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Case 0 checks for an active network on the application context. If there is one,
                // it builds the FidoRegisterActivity intent and passes it to self.d.a; otherwise
                // it shows an error dialog with code 201 under the tag
                // "AccountManagementActivity".
                AccountManagementActivity.a companion = AccountManagementActivity.Companion;
                AccountManagementActivity self = (AccountManagementActivity) this.target;
                Intrinsics.checkNotNullExpressionValue("it", view);
                AccountManagementActivity.d0(view);
                self.e0(AccountManagementActivity.i);
                Context ctx = self.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue("applicationContext", ctx);
                if (YahooCookieHelper.hasActiveNetwork(ctx)) {
                    FidoRegisterActivity.a companion2 = FidoRegisterActivity.Companion;
                    Context ctx2 = self.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue("applicationContext", ctx2);
                    companion2.getClass();
                    Intent intent = FidoRegisterActivity.a.a(ctx2, null);
                    self.d.a(intent);
                } else {
                    FragmentManager fm = self.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue("supportFragmentManager", fm);
                    String msg = "ネットワークに接続したうえで再試行してください。";
                    ((ErrorDialogFragment.a) null).a(
                            fm,
                            "AccountManagementActivity",
                            MiscDelegate.buildErrorDialogConfig(201, msg, "ネットワークエラー", 24, ErrorDialogFragment.Companion)
                    );
                }
                break;
            case 1:
                ActionHolder ah = (ActionHolder) this.target;
                // Case 1 only asks the holder's controller to refresh.
                ah.controller.refresh();
                break;
            case 2:
                EewDetailActivity eewDetailActivity = (EewDetailActivity) this.target;
                int defaultInt = EewDetailActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter("this$0", eewDetailActivity);
                // Case 2 calls navigateBack on the target activity.
                eewDetailActivity.navigateBack();
                break;
            case 3:
                Switch sw = (Switch) this.target;
                defaultInt = GetLocationSettingsActivity.INITIAL_STATE;
                boolean isChecked = ((Switch) this.target).isChecked();
                // Three negations equal one, so the switch flips: a checked switch becomes
                // unchecked, and the reverse.
                sw.setChecked(!!!isChecked);
                break;
            case 4:
                HomeLinkDoneController controller;
                defaultInt = HomeLinkDoneActivity.INITIAL_STATE;
                HomeLinkDoneActivity activity1 = (HomeLinkDoneActivity) this.target;
                controller = activity1.homeLinkDoneUlt;
                // homeLinkDoneUlt must be assigned before any click; a null value throws the
                // uninitialized-property exception instead of continuing.
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("homeLinkDoneUlt");
                    throw null;
                }
                HomeLinkDoneController.ButtonAction.ButtonType buttonType = HomeLinkDoneController.ButtonAction.ButtonType.TESTPUSH;
                HomeLinkDoneController.ButtonAction buttonAction = controller.buttonAction;
                // The TESTPUSH button action runs before either dialog is chosen, so it happens
                // whichever dialog follows.
                buttonAction.handle(0, buttonType);
                // The push-channel dialog appears when the "emg_channel_normal" channel check
                // succeeds or notifications are off; otherwise the demo-confirmed dialog is shown.
                if (EventTextUtil.hasChannel(activity1, "emg_channel_normal") || !EventTextUtil.isNotificationEnabled(activity1.getApplicationContext())) {
                    FragmentManager fm = activity1.getSupportFragmentManager();
                    String tag = "getSupportFragmentManager(...)";
                    Intrinsics.checkNotNullExpressionValue(tag, fm);
                    // Looking for an attached fragment with the same tag keeps repeated taps from
                    // stacking duplicate dialogs.
                    if (!fm.O() && fm.findFragmentByTag("RequirePushChannelDialog") == null) {
                        new ConfirmDialogFragment().show(fm, "RequirePushChannelDialog");
                    }
                } else {
                    FragmentManager supportFragmentManager = activity1.getSupportFragmentManager();
                    String tag = "getSupportFragmentManager(...)";
                    Intrinsics.checkNotNullExpressionValue(tag, supportFragmentManager);
                    if (!supportFragmentManager.O() && supportFragmentManager.findFragmentByTag("TimeLineDemoConfirmedDialog") == null) {
                        new TimeLineDemoConfirmedDialog().show(supportFragmentManager, "TimeLineDemoConfirmedDialog");
                    }
                }
                break;
            case 5:
                UltCheckActivity activity2 = (UltCheckActivity) this.target;
                // Case 5 passes the activity and the clicked view to the static beacon-click
                // handler.
                UltCheckActivity.onDoEventBeaconClick(activity2, view);
                break;
            default:
                EventPresenter eventPresenter = (EventPresenter) this.target;
                Intrinsics.checkNotNullParameter("this$0", eventPresenter);
                // The default branch needs an EventPresenter target and calls dispatch on that
                // presenter's eventHandler.
                EventHandler eventHandler = eventPresenter.eventHandler;
                eventHandler.dispatch();
                break;
        }
    }
}
