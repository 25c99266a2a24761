/*
 * Runs the welcome step that asks whether notifications should follow the current location, fading
 * in an OK and a skip button and logging a page view and a page-shown event. The listener classes
 * in the common package reach this activity's private state only through the public static
 * helpers, which set flags, open dialogs or move on to the area tutorial. Permission results and
 * the return from request code 1003 either replay the OK click, save the setting and advance after
 * a second, or reopen the not-selected dialog. The choice is kept as an int in the userSettings
 * preferences.
 */
package jp.co.weltalin.android.emg.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;

import com.smrtbeat.SmartBeat;

import java.util.HashMap;

import haas.AnalyticsLogger;
import haas.LocationPermissions;
import haas.Logger;
import haas.PreferenceStore;
import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator;
import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.ui.tutorial.AreaTutorialActivity;
import jp.co.weltalin.android.emg.ui.tutorial.TutorialLogUtil;
import jp.co.weltalin.yconnect.YJLoginManager;

import common.AppUtil;
import common.CurrentFooterLinkClickListener;
import common.CurrentNextRunnable;
import common.CurrentNotSelectedKeyListener;
import common.CurrentNotSelectedOkListener;
import common.CurrentNoticeCancelListener;
import common.CurrentNoticeKeyListener;
import common.CurrentNoticeSettingsListener;
import common.CurrentOkAnimationListener;
import common.CurrentOkClickListener;
import common.CurrentSkipAnimationListener;
import common.CurrentSkipClickListener;
import common.PermissionUtil;

public class WelcomeCurrentActivity extends BaseActivity {
    private static final String TAG = WelcomeCurrentActivity.class.getSimpleName();
    /**
     * Holds the dialog most recently built by either dialog helper; each call overwrites it, and
     * the permission-denied branch passes whatever it holds to showPermissionDeniedDialog.
     */
    private AlertDialog locationDialog;
    /**
     * Starts false and is only set, never cleared, by markLocationChecked; isLocationChecked
     * reports it to the listeners.
     */
    private boolean locationChecked = false;
    /**
     * Starts true; once disableBackKey clears it, nothing in this class sets it back, and
     * onKeyDown then ignores back presses without logging or closing.
     */
    private boolean backKeyEnabled = true;

    // Accessors used by the screen's listeners
    public static boolean markLocationChecked(WelcomeCurrentActivity activity) {
        // Always returns true after setting the flag.
        activity.locationChecked = true;
        return true;
    }

    /**
     * Forwards to the private saveLocationSetting so listener classes in another package can store
     * the choice.
     */
    public static void saveLocationSettingFor(WelcomeCurrentActivity activity, boolean enabled) {
        activity.saveLocationSetting(enabled);
    }

    /**
     * Always returns false after clearing the flag.
     */
    public static boolean disableBackKey(WelcomeCurrentActivity activity) {
        activity.backKeyEnabled = false;
        return false;
    }

    /**
     * The dialog is stored in locationDialog before it is shown, replacing any earlier one;
     * because outside touches are ignored, it closes only through its two buttons or its key
     * listener.
     */
    public static void showOsLocationNoticeDialog(WelcomeCurrentActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.app_name_full);
        builder.setMessage(R.string.welcome_location_os_location_notice_check);
        builder.setPositiveButton("設定画面へ", new CurrentNoticeSettingsListener(activity));
        builder.setNegativeButton(activity.getResources().getString(R.string.common_cancel), new CurrentNoticeCancelListener(activity));
        builder.setOnKeyListener(new CurrentNoticeKeyListener(activity));
        activity.locationDialog = builder.create();
        activity.locationDialog.setCanceledOnTouchOutside(false);
        activity.locationDialog.show();
    }

    /**
     * Records welcome page 3, opens the area tutorial with a slide transition, and finishes this
     * activity so that back from the next screen does not return here.
     */
    public static void goToAreaSetting(WelcomeCurrentActivity activity) {
        activity.saveWelcomePageNumber(3);
        activity.startActivity(new Intent(activity.context, AreaTutorialActivity.class));
        activity.overridePendingTransition(R.anim.in_right, R.anim.out_left);
        activity.finish();
    }

    public static boolean isLocationChecked(WelcomeCurrentActivity activity) {
        return activity.locationChecked;
    }

    public static void openLocationNotSelectedDialog(WelcomeCurrentActivity activity) {
        activity.showLocationNotSelectedDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmartBeat.leaveBreadcrumbs("welcloc");
        setContentView(R.layout.activity_welcome_current_layout);
        this.pageId = "YOUR_PAGE_SPACE_ID";
        setupTracking();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("status", YJLoginManager.isLoggedIn((Context)this) ? "login" : "logout");
        hashMap.put("pagetype", "guide");
        hashMap.put("conttype", "location");
        // Declares the links this page can report clicks on, each at position 0: four on the page
        // itself, two in the location dialog and one in the error dialog. onKeyDown later reports
        // the location/backbtn link declared here.
        CustomLogLinkModuleCreator locationParams = new CustomLogLinkModuleCreator("location");
        locationParams.addLinks("setbtn", "0");
        locationParams.addLinks("nextbtn", "0");
        locationParams.addLinks("link", "0");
        locationParams.addLinks("backbtn", "0");
        CustomLogLinkModuleCreator dialogParams = new CustomLogLinkModuleCreator("locdlg");
        dialogParams.addLinks("okbtn", "0");
        dialogParams.addLinks("cnclbtn", "0");
        CustomLogLinkModuleCreator errorParams = new CustomLogLinkModuleCreator("errdlg");
        errorParams.addLinks("okbtn", "0");
        CustomLogList paramsList = new CustomLogList<>();
        paramsList.add(locationParams.get());
        paramsList.add(dialogParams.get());
        paramsList.add(errorParams.get());
        this.customLogSender.logView("", paramsList, hashMap);
        CustomLogSender pageTracker = new CustomLogSender(this);
        // Holds the page tracker in TutorialLogUtil so the listener classes can send events on it.
        TutorialLogUtil.setUpSender(pageTracker);
        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put("page", "2");
        pageTracker.logEvent("pgshw", hashMap2);
        // Each button fades from fully transparent to opaque after its own start offset, taking
        // its own duration, both read from integer resources. The OK click listener receives both
        // animation objects.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setStartOffset((long)getResources().getInteger(R.integer.animation_time_welcome_btn_ok_start));
        alphaAnimation.setDuration((long)getResources().getInteger(R.integer.animation_time_welcome_btn_ok_duration));
        alphaAnimation.setAnimationListener(new CurrentOkAnimationListener(this));
        findViewById(R.id.welcome_button_ok).startAnimation(alphaAnimation);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation2.setStartOffset((long)getResources().getInteger(R.integer.animation_time_welcome_btn_skip_start));
        alphaAnimation2.setDuration((long)getResources().getInteger(R.integer.animation_time_welcome_btn_skip_duration));
        alphaAnimation2.setAnimationListener(new CurrentSkipAnimationListener(this));
        findViewById(R.id.welcome_button_skip).startAnimation(alphaAnimation2);
        findViewById(R.id.welcome_button_ok).setOnClickListener(new CurrentOkClickListener(this, alphaAnimation, alphaAnimation2));
        findViewById(R.id.welcome_button_skip).setOnClickListener(new CurrentSkipClickListener(this));
        findViewById(R.id.footer_link).setOnClickListener(new CurrentFooterLinkClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Branches on PermissionUtil.checkGrantResult. A result of 1 replays a click on the OK
        // button so its listener runs again, 2 opens the not-selected dialog, and 3 shows the
        // denied dialog with the current locationDialog, which is null if neither dialog helper
        // has run yet. Any other value does nothing.
        switch (PermissionUtil.checkGrantResult(this, requestCode, grantResults)) {
            case 1:
                findViewById(R.id.welcome_button_ok).performClick();
                return;
            case 2:
                showLocationNotSelectedDialog();
                return;
            case 3:
                showPermissionDeniedDialog(this.locationDialog, true);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1003 is handled; any other result is ignored after the superclass
        // call.
        if (requestCode != 1003) {
            return;
        }
        // Availability is checked again on return instead of reading resultCode. If it is still
        // unavailable, the not-selected dialog opens and nothing is saved.
        if (!LocationPermissions.isLocationAvailable(this)) {
            showLocationNotSelectedDialog();
            return;
        }
        // Saves 1, shows a centred toast, then posts CurrentNextRunnable on a Handler for this
        // thread's looper so that it runs 1000 ms later.
        saveLocationSetting(true);
        showToast("現在地連動通知が設定されました", Gravity.CENTER);
        new Handler().postDelayed(new CurrentNextRunnable(this), 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With back disabled, the press is ignored: no click log and no exit.
            if (!this.backKeyEnabled) {
                return false;
            }
            CustomLogSender beaconTracker = this.customLogSender;
            String str = "location";
            // Throwable is caught so that a failing click log cannot stop the app from closing;
            // the error is only logged.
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

    private void showLocationNotSelectedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name_full);
        builder.setMessage(R.string.welcome_location_setting_not_selected);
        builder.setPositiveButton(getResources().getString(R.string.common_ok), new CurrentNotSelectedOkListener(this));
        builder.setOnKeyListener(new CurrentNotSelectedKeyListener(this));
        this.locationDialog = builder.create();
        this.locationDialog.setCanceledOnTouchOutside(false);
        this.locationDialog.show();
    }

    private void saveLocationSetting(boolean enabled) {
        // Stores 1 or 0 under the current-location setting's key, which
        // CommonUtils2.isLocationSettingOn reads.
        PreferenceStore userSettings = new PreferenceStore(this.context, "userSettings");
        if (enabled) {
            // commit writes the change synchronously before returning, unlike apply.
            userSettings.preferences.edit().putInt("locationSettings", 1).commit();
        } else {
            userSettings.preferences.edit().putInt("locationSettings", 0).commit();
        }
    }
}
