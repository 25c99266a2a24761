/*
 * Shows one switch for the popup setting. onCreate reads the stored status through EventTextUtil
 * into notificationStatus and checks the switch when that status is 1. Only after that does it
 * attach SettingsSwitchListener with this screen, and the listener reaches the switch and the
 * status through the public binding and notificationStatus fields.
 */
package jp.co.weltalin.android.emg.view;

import android.os.Bundle;
import android.widget.Switch;

import haas.EventTextUtil;
import haas.SettingsSwitchListener;
import jp.co.weltalin.android.emg.R;

/**
 * The popup-display setting: whether an alert shows its popup while the screen is on (status 1,
 * the default) or not (0), stored as "dialog_off_screen_on" in "userSettings", which
 * EventTextUtil reads. Its switch is handled by SettingsSwitchListener.
 */
public class DialogShowSettingsActivity extends BaseActivity {
    /** Class-init marker that the switch listener reads before using this screen. */
    public static final int DEFAULT_STATE = 0;

    /** The screen's views that its listeners reach. */
    public static final class Binding {
        public final Switch switchView;

        public Binding(Switch switchView) {
            this.switchView = switchView;
        }
    }

    /**
     * Set in onCreate before the listener is attached, and null until then.
     */
    public Binding binding;
    /** The stored status: 1 shows the popup, 0 does not. */
    public int notificationStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.activity_dialog_show_settings, getString(R.string.dialog_show_settings_title));
        initLogging();
        binding = new Binding((Switch) findViewById(R.id.dialog_show_switch));
        // Any stored value other than 1, not only 0, shows as an unchecked switch.
        notificationStatus = EventTextUtil.getDialogOffScreenOnSetting(getApplicationContext());
        // The stored state is shown before the listener is set, so showing it stores nothing.
        binding.switchView.setChecked(notificationStatus == 1);
        binding.switchView.setOnCheckedChangeListener(new SettingsSwitchListener(this));
    }
}
