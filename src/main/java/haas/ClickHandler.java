/*
 * One click listener shared by several screens: kind chooses the branch in onClick, and target is
 * cast to the type that branch expects. A kind paired with the wrong target therefore throws
 * ClassCastException on click. The branches open account management or FIDO registration after a
 * network check, toggle a check button, start the timeline, forward an event to a presenter, open
 * account deletion, skip the settings tutorial, or refresh a host screen. Each branch returns
 * right after its work.
 */
package haas;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Collections;

import jp.co.weltalin.android.emg.custom_view.CheckButton;
import jp.co.weltalin.android.emg.fragment.OneAreaEventFragment;
import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity;
import jp.co.weltalin.android.emg.ui.tutorial.SettingsTutorialActivity;
import jp.co.weltalin.android.emg.view.DetailActivity;
import jp.co.weltalin.android.emg.view.SettingsActivity;
import jp.co.weltalin.yconnect.sso.AccountManagementActivity;
import jp.co.weltalin.yconnect.sso.AccountManagementWebActivity;
import jp.co.weltalin.yconnect.sso.DeleteIdActivity;
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment;
import jp.co.weltalin.yconnect.sso.fido.FidoPromotionActivity;
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterActivity;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Branch selector for onClick: 0 to 6 pick a specific screen action, and any other value
     * refreshes a HostScreen.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (kind) {
            // Account management: records the click and the screen. With no active network it
            // shows an error dialog (code 201, tagged AccountManagementActivity). Otherwise it
            // launches the account web screen through the activity's result launcher, so the
            // result returns to that activity.
            case 0:
                AccountManagementActivity.Companion accountCompanion = AccountManagementActivity.Companion;
                AccountManagementActivity accountManagementActivity = (AccountManagementActivity) target;
                Intrinsics.checkNotNullExpressionValue("it", view);
                AccountManagementActivity.trackClick(view);
                accountManagementActivity.logScreen(AccountManagementActivity.SCREEN_ID);
                Context applicationContext = accountManagementActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue("applicationContext", applicationContext);
                // With no active network the branch ends after the dialog and nothing is launched.
                if (!NetworkHelper.hasActiveNetwork(applicationContext)) {
                    FragmentManager supportFragmentManager = accountManagementActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue("supportFragmentManager", supportFragmentManager);
                    ErrorDialogFragment.Companion.show(supportFragmentManager, "AccountManagementActivity", MiscDelegate.buildErrorDialogConfig(201, "ネットワークに接続したうえで再試行してください。", "ネットワークエラー", 24, ErrorDialogFragment.Companion));
                    return;
                }
                AccountManagementWebActivity.Companion webCompanion = AccountManagementWebActivity.Companion;
                Context webContext = accountManagementActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue("applicationContext", webContext);
                webCompanion.getClass();
                Intent intent = new Intent(webContext, AccountManagementWebActivity.class);
                accountManagementActivity.resultLauncher.launch(intent);
                return;
            // Toggles the target check button's checked state.
            case 1:
                int[] stateChecked = CheckButton.STATE_CHECKED;
                ((CheckButton) target).toggle();
                return;
            // Logs a list click, then starts the timeline screen at UrlConfig.TOP with an empty
            // list, using the activity of the fragment held in viewHelper.
            case 2:
                OneAreaEventFragment oneAreaEventFragment = ((DisasterCardAdapter) target).fragment.owner;
                AnalyticsLogger.logClick(oneAreaEventFragment.logSender, "list", "tlcreate", "0", null);
                Fragment fragment = (OneAreaEventFragment) oneAreaEventFragment.viewHelper.value;
                boolean needsReload = TimeLineWebViewActivity.needsReload;
                TimeLineWebViewActivity.Companion.start(fragment.getActivity(), UrlConfig.TOP, Collections.emptyList());
                return;
            // Hands the activity's current event to its presenter.
            case 3:
                DetailActivity detailActivity = (DetailActivity) target;
                detailActivity.presenter.onEventClick(detailActivity.event);
                return;
            // FIDO promotion: the button is disabled at once, and a ViewTask for it is posted one
            // second later on the handler of the current thread, which for a click is the main
            // thread.
            case 4:
                FidoPromotionStartFragment.Companion fragmentCompanion = FidoPromotionStartFragment.Companion;
                FidoPromotionStartFragment fidoPromotionStartFragment = (FidoPromotionStartFragment) target;
                Intrinsics.checkNotNullExpressionValue("it", view);
                view.setEnabled(false);
                new Handler().postDelayed(new ViewTask(view, 1), 1000L);
                FidoPromotionStartFragment.sendLinkData(FidoPromotionStartFragment.regLinkData);
                Context context = fidoPromotionStartFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue("requireContext()", context);
                // With a network, builds the register intent with the fragment's service_url
                // argument (null when there are no arguments) and launches it through the host's
                // register launcher. If the host is not a FidoPromotionActivity or its launcher is
                // null, the click ends with nothing launched.
                if (NetworkHelper.hasActiveNetwork(context)) {
                    FidoRegisterActivity.Companion registerCompanion = FidoRegisterActivity.Companion;
                    Context registerContext = fidoPromotionStartFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue("requireContext()", registerContext);
                    BaseBundle arguments = fidoPromotionStartFragment.getArguments();
                    String serviceUrl = arguments != null ? arguments.getString("service_url") : null;
                    registerCompanion.getClass();
                    Intent registerIntent = FidoRegisterActivity.Companion.createIntent(registerContext, serviceUrl);
                    FragmentActivity hostActivity = fidoPromotionStartFragment.requireActivity();
                    FidoPromotionActivity fidoPromotionActivity = hostActivity instanceof FidoPromotionActivity ? (FidoPromotionActivity) hostActivity : null;
                    if (fidoPromotionActivity != null) {
                        ActivityResultLauncher<Intent> activityResultLauncher = fidoPromotionActivity.registerResultLauncher;
                        if (activityResultLauncher != null) {
                            activityResultLauncher.launch(registerIntent);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Without a network, shows the error dialog with code 200 under the tag Bx
                // instead.
                FragmentManager fragmentManager = fidoPromotionStartFragment.requireActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue("requireActivity().supportFragmentManager", fragmentManager);
                ErrorDialogFragment.Companion.show(fragmentManager, "Bx", MiscDelegate.buildErrorDialogConfig(200, "ネットワークに接続したうえで再試行してください。", "ネットワークエラー", 24, ErrorDialogFragment.Companion));
                return;
            // Logs the account-delete click and opens the delete screen with a plain
            // startActivity, so no result comes back here.
            case 5:
                int requestCode = SettingsActivity.REQUEST_CODE;
                SettingsActivity settingsActivity = (SettingsActivity) target;
                AnalyticsLogger.logClick(settingsActivity.customLogSender, "account", "delete", "0", null);
                settingsActivity.startActivity(new Intent(settingsActivity.getApplicationContext(), DeleteIdActivity.class));
                return;
            // Skip button of the settings tutorial: the presenter must be initialised or this
            // throws UninitializedPropertyAccessException. The network client is connected and
            // then disconnected, and the tutorial is shown and then finished, in that order,
            // before the skip click is logged.
            case 6:
                int tutorialRequestCode = SettingsTutorialActivity.REQUEST_CODE;
                SettingsTutorialActivity settingsTutorialActivity = (SettingsTutorialActivity) target;
                SettingsTutorialPresenter settingsTutorialPresenter = settingsTutorialActivity.presenter;
                if (settingsTutorialPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
                NetworkClient networkClient = settingsTutorialPresenter.networkClient;
                networkClient.connect();
                networkClient.disconnect();
                SettingsTutorialActivity tutorialActivity = settingsTutorialPresenter.activity;
                tutorialActivity.showTutorial();
                tutorialActivity.finishTutorial();
                settingsTutorialActivity.customLogSender.logClick("", "setting", "skipbtn", "0");
                return;
            // Kinds not handled above land here and refresh the HostScreen's controller.
            default:
                HostScreen hostScreen = (HostScreen) target;
                Intrinsics.checkNotNullParameter("this$0", hostScreen);
                hostScreen.controller.refresh();
                return;
        }
    }
}
