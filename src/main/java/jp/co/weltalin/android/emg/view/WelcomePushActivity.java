/*
 * Runs the first welcome page. It records page 1 in the welcome preferences, starts a zero-tap
 * login when the user is not logged in, and logs a page view and a page-shown event. continueSetup
 * runs at once for a logged-in user, or when request 301 returns, and syncs user information if
 * the user is then logged in. The start button fades in, an update check is registered for this
 * activity, and onDestroy cancels that check and clears its singleton.
 */
package jp.co.weltalin.android.emg.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;

import com.smrtbeat.SmartBeat;

import java.util.HashMap;

import haas.AnalyticsLogger;
import haas.Logger;
import haas.PreferenceStore;
import haas.UpdateManager;
import haas.UserInfoUpdateService;
import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator;
import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.ui.tutorial.TutorialLogUtil;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.AppLoginActivity;

import common.AppUtil;
import common.PushButtonAnimationListener;
import common.PushButtonClickListener;

public class WelcomePushActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmartBeat.leaveBreadcrumbs("welcpush");
        PreferenceStore welcomePreferences = new PreferenceStore(this.context, "welcome");
        AppUtil.getInstance();
        // The page number is written before the login branch, so it is stored whether or not login
        // is launched.
        welcomePreferences.preferences.edit().putInt("page_number_on_fox", 1).commit();
        YJLoginManager.getInstance();
        if (!YJLoginManager.isLoggedIn((Context)this)) {
            // For a logged-out user, prompt override is turned off and the prompt is set to
            // zerotap_opt when optionalMode is on, else zerotap, with loginType app_zerotap.
            // zeroTapFailSkip is passed to the login activity, and its result comes back as
            // request 301.
            YJLoginManager.getInstance().promptOverride = false;
            YJLoginManager sdkConfig = YJLoginManager.getInstance();
            sdkConfig.setPrompts(new String[]{sdkConfig.optionalMode ? "zerotap_opt" : "zerotap"});
            sdkConfig.loginType = "app_zerotap";
            Intent intent = new Intent(this, AppLoginActivity.class);
            intent.putExtra("zeroTapFailSkip", true);
            startActivityForResult(intent, 301);
        } else {
            continueSetup();
        }
        // The layout and logging below run in both branches, since startActivityForResult returns
        // at once instead of waiting for the login screen.
        setContentView(R.layout.activity_welcome_push);
        this.pageId = "YOUR_PAGE_SPACE_ID";
        setupTracking();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("status", YJLoginManager.isLoggedIn((Context)this) ? "login" : "logout");
        hashMap.put("pagetype", "guide");
        hashMap.put("conttype", "location");
        // Declares the set module with nextbtn and backbtn at position 0; the back key reports
        // set/backbtn.
        CustomLogLinkModuleCreator setParams = new CustomLogLinkModuleCreator("set");
        setParams.addLinks("nextbtn", "0");
        setParams.addLinks("backbtn", "0");
        CustomLogList paramsList = new CustomLogList<>();
        paramsList.add(setParams.get());
        this.customLogSender.logView("", paramsList, hashMap);
        CustomLogSender pageTracker = new CustomLogSender(this);
        TutorialLogUtil.setUpSender(pageTracker);
        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("page", "1");
        pageTracker.logEvent("pgshw", hashMap2);
        // The update.xml check (its notice offers the store page); onDestroy releases the checker
        // so the singleton does not keep this activity.
        UpdateManager.getInstance().register(this);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setStartOffset((long)getResources().getInteger(R.integer.animation_time_welcome_btn_ok_start));
        alphaAnimation.setDuration((long)getResources().getInteger(R.integer.animation_time_welcome_btn_ok_duration));
        alphaAnimation.setAnimationListener(new PushButtonAnimationListener(this));
        findViewById(R.id.welcome_button).startAnimation(alphaAnimation);
        findViewById(R.id.welcome_button).setOnClickListener(new PushButtonClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtil.getInstance();
        YJLoginManager.getInstance();
        // The greeting toast runs for any request code whenever the user is logged in with a
        // non-empty name, formatting that name into login_success_text. continueSetup runs only
        // for request 301.
        if (YJLoginManager.isLoggedIn((Context)this) && !TextUtils.isEmpty(AppUtil.getLoginUserName(this.context))) {
            showToast(String.format(getResources().getString(R.string.login_success_text), AppUtil.getLoginUserName(this.context)), Gravity.CENTER);
        }
        if (requestCode == 301) {
            continueSetup();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back logs set/backbtn, swallowing any Throwable from logging, then closes the app and
        // returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CustomLogSender beaconTracker = this.customLogSender;
            String str = "set";
            try {
                AnalyticsLogger.logClick(beaconTracker, str, "backbtn", "0", null);
            } catch (Throwable e) {
                Logger.logError("YSSensBeaconer.doClickBeacon", e);
            }
            AppUtil.closeApp(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UpdateManager instance = UpdateManager.instance;
        // The running task is cancelled through the instance before the static reference is
        // cleared. The null checks let this pass when no checker exists or it has no task.
        if (instance != null && instance.task != null) {
            instance.task.cancel(true);
        }
        UpdateManager.instance = null;
    }

    /**
     * After the zero-tap login (or at once when already logged in): a logged-in user's information
     * is synced, as the current chain's push step does after its zero-tap login.
     */
    private void continueSetup() {
        if (YJLoginManager.isLoggedIn((Context)this)) {
            UserInfoUpdateService.updateUserInfoForJava(this);
        }
    }
}
