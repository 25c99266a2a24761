package jp.co.weltalin.android.emg.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;

import com.smrtbeat.SmartBeat;

import java.util.HashMap;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.yconnect.sso.AppLoginActivity;

import common.AppUtil;
import common.BeaconTracker;
import common.LinkParams;
import common.LinkParamsList;
import common.Logger;
import common.PreferenceStore;
import common.PushButtonAnimationListener;
import common.PushButtonClickListener;
import common.SdkConfig;
import common.TrackerHolder;
import common.UpdateCheckListener;
import common.UpdateChecker;

/**
 * First welcome step: records page 1, tries a silent login when logged out, and starts an update
 * check.
 */
public class WelcomePushActivity extends BaseActivity implements UpdateCheckListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmartBeat.leaveBreadcrumbs("welcpush");
        PreferenceStore welcomePreferences = new PreferenceStore(this.context, "welcome");
        AppUtil.getInstance();
        // Saves page 1 so the welcome flow can be resumed from this step.
        welcomePreferences.preferences.edit().putInt("page_number_on_fox", 1).commit();
        SdkConfig.getInstance();
        // When logged out, setup waits for the login result (code 301); when logged in, it
        // continues at once. The layout is still set either way.
        if (!SdkConfig.isLoggedIn((Context)this)) {
            SdkConfig.getInstance().promptEnabled = false;
            SdkConfig sdkConfig = SdkConfig.getInstance();
            sdkConfig.setLoginTypes(new String[]{sdkConfig.optionalMode ? "zerotap_opt" : "zerotap"});
            sdkConfig.loginSource = "app_zerotap";
            Intent intent = new Intent(this, AppLoginActivity.class);
            // zeroTapFailSkip asks the login screen to return instead of blocking if the silent
            // login fails.
            intent.putExtra("zeroTapFailSkip", true);
            startActivityForResult(intent, 301);
        } else {
            continueSetup();
        }
        setContentView(R.layout.activity_welcome_push);
        this.pageId = "YOUR_PAGE_SPACE_ID";
        setupTracking();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("status", SdkConfig.isLoggedIn((Context)this) ? "login" : "logout");
        hashMap.put("pagetype", "guide");
        hashMap.put("conttype", "location");
        LinkParams setParams = new LinkParams("set");
        setParams.add("nextbtn", "0");
        setParams.add("backbtn", "0");
        LinkParamsList paramsList = new LinkParamsList<>();
        paramsList.add(setParams.getParams());
        this.tracker.doViewBeacon("", paramsList, hashMap);
        BeaconTracker pageTracker = new BeaconTracker(this, "", "YOUR_EVENT_SPACE_ID");
        TrackerHolder.set(pageTracker);
        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("page", "1");
        pageTracker.doEventBeacon("pgshw", hashMap2);
        UpdateChecker updateChecker = UpdateChecker.getInstance();
        updateChecker.updateXmlUrl = "https://cdn.example/dl/app/android/update_v4.xml";
        // This activity becomes the update listener; onDestroy releases the checker so the
        // singleton does not keep it.
        updateChecker.listener = this;
        updateChecker.checkUpdate(this);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setStartOffset((long)getResources().getInteger(R.integer.animation_time_welcome_btn_ok_start));
        alphaAnimation.setDuration((long)getResources().getInteger(R.integer.animation_time_welcome_btn_ok_duration));
        alphaAnimation.setAnimationListener(new PushButtonAnimationListener(this));
        findViewById(R.id.welcome_button).startAnimation(alphaAnimation);
        findViewById(R.id.welcome_button).setOnClickListener(new PushButtonClickListener(this));
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        AppUtil.getInstance();
        SdkConfig.getInstance();
        // The toast is shown for any result while logged in with a non-empty name, not only for
        // code 301.
        if (SdkConfig.isLoggedIn((Context)this) && !AppUtil.isEmpty(AppUtil.getLoginUserName(this.context))) {
            showToast(String.format(getResources().getString(R.string.login_success_text), AppUtil.getLoginUserName(this.context)), 17);
        }
        if (i == 301) {
            continueSetup();
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == 4) {
            BeaconTracker beaconTracker = this.tracker;
            String str = "set";
            try {
                beaconTracker.beaconer.doClickBeacon(str, "backbtn", "0", null);
            } catch (Throwable e) {
                Logger.logError("YSSensBeaconer.doClickBeacon", e);
            }
            AppUtil.closeApp(this);
            return false;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UpdateChecker.release();
    }

    @Override
    public final void openMarketUpdate() {
        AppUtil.getInstance();
        UpdateChecker updateChecker = UpdateChecker.getInstance();
        // Opens the store page only when no update is already downloaded, and only if something
        // can handle a market link; otherwise a toast says Google Play is missing.
        if (!updateChecker.isUpdateDownloaded(getApplicationContext())) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=jp.co.weltalin.android.emg"));
            if (AppUtil.isIntentAvailable(this.context, intent)) {
                updateChecker.openMarket(this);
                return;
            }
            showToast(getResources().getString(R.string.missing_google_play_msg), 17);
        }
    }

    @Override
    public final void onUpdateSkipped() {
        AppUtil.getInstance();
    }
}
