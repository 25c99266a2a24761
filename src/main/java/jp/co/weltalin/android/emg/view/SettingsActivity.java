/*
 * Assembles the settings list. onCreate links a SettingsViews and a SettingsPresenter to each
 * other and lets the presenter show the home-link section. It then attaches a click handler to
 * each row: most rows open another screen through SettingsScreenClickListener, while area,
 * notification count, ID deletion and logout have their own handlers. The presenter's buildState
 * redraws the account section on every resume. logHomeEvent is the logging entry point that the
 * home-link handlers call back into.
 */
package jp.co.weltalin.android.emg.view;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import haas.DeleteIdClickListener;
import haas.LoginFragment;
import haas.OpenSelectSettingsClickListener;
import haas.SettingsAreaClickListener;
import haas.SettingsPresenter;
import haas.SettingsScreenClickListener;
import haas.SettingsViews;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.ui.settings.LiftMuteSettingsActivity;
import jp.co.weltalin.android.emg.ui.settings.NationalSettingsActivity;
import jp.co.weltalin.yconnect.sso.AccountManagementActivity;

/**
 * The SETTING tab of the bottom navigation: the app's settings list. Its rows' click handlers
 * (account, home-area link, area, notification count) log through this screen; the account
 * section (name, account management, ID deletion, logout) shows while a user is logged in.
 */
public class SettingsActivity extends BaseActivity {
    /** Class-init marker that a click handler reads before casting to this screen. */
    public static final int REQUEST_CODE = 0;
    /** Shows the home-link section for the link state. */
    public SettingsPresenter settingsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.activity_settings, getString(R.string.settings_title));
        initLogging();
        SettingsViews views = new SettingsViews(this);
        settingsPresenter = new SettingsPresenter(this, views);
        // The views get the presenter only after it is built, because the presenter's constructor
        // takes the views; the two then refer to each other.
        views.presenter = settingsPresenter;
        settingsPresenter.showHomeLinkSection();
        findViewById(R.id.settings_area).setOnClickListener(new SettingsAreaClickListener(this));
        findViewById(R.id.settings_notification_count).setOnClickListener(new OpenSelectSettingsClickListener(this));
        // Each SettingsScreenClickListener takes the target screen's class, so a plain settings
        // row needs only its row id and that class.
        findViewById(R.id.settings_level).setOnClickListener(new SettingsScreenClickListener(this, LevelActivity.class));
        findViewById(R.id.settings_dialog_show).setOnClickListener(new SettingsScreenClickListener(this, DialogShowSettingsActivity.class));
        findViewById(R.id.settings_about_dialog).setOnClickListener(new SettingsScreenClickListener(this, AboutDialogSettingsActivity.class));
        findViewById(R.id.settings_national).setOnClickListener(new SettingsScreenClickListener(this, NationalSettingsActivity.class));
        findViewById(R.id.settings_lift_mute).setOnClickListener(new SettingsScreenClickListener(this, LiftMuteSettingsActivity.class));
        findViewById(R.id.settings_account_management).setOnClickListener(new SettingsScreenClickListener(this, AccountManagementActivity.class));
        findViewById(R.id.settings_delete_id).setOnClickListener(new DeleteIdClickListener(this));
        findViewById(R.id.settings_logout).setOnClickListener(view -> new LoginFragment().show(getSupportFragmentManager(), "logout"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logout or login elsewhere shows here on return.
        settingsPresenter.buildState.showAccount();
    }

    /**
     * Logs a click on the home-area link row: section "home", the given link name, with the
     * link state and area code the caller passes.
     */
    public final void logHomeEvent(String slk, Map<String, String> params) {
        // The map is copied into a new HashMap, so the caller's map is left as it was. The empty
        // first argument and "0" are the same for every such click.
        this.customLogSender.logClick("", "home", slk, "0", new HashMap<>(params));
    }
}
