package jp.co.weltalin.android.emg.view;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import haas.OpenSelectSettingsClickListener;
import haas.SettingsPresenter;
import haas.SettingsViews;
import jp.co.weltalin.android.emg.R;

/**
 * The SETTING tab of the bottom navigation: the app's settings list. Its rows' click handlers
 * (account, home-area link, notification count) log through this screen.
 */
public class SettingsActivity extends BaseActivity {
    /** Class-init markers that the click handlers read before casting to this screen. */
    public static final int REQUEST_CODE = 0;
    public static final int DEFAULT_INT = 0;
    public static final int defaultResult = 0;
    /** Shows the home-link section for the link state. */
    public SettingsPresenter settingsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.activity_settings, getString(R.string.settings_title));
        initLogging();
        SettingsViews views = new SettingsViews(this);
        settingsPresenter = new SettingsPresenter(this, views);
        views.presenter = settingsPresenter;
        settingsPresenter.a();
        findViewById(R.id.settings_notification_count).setOnClickListener(new OpenSelectSettingsClickListener(this));
    }

    /**
     * Logs a click on the home-area link row: section "home", the given link name, with the
     * link state and area code the caller passes.
     */
    public final void logHomeEvent(String slk, Map<String, String> params) {
        this.customLogSender.logClick("", "home", slk, "0", new HashMap<>(params));
    }
}
