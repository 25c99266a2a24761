package haas;

import android.view.View;

import jp.co.weltalin.android.emg.ui.tutorial.SettingsTutorialActivity;

/**
 * Click listener tied to the settings tutorial screen.
 */
public final class SettingsTutorialClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int index = SettingsTutorialActivity.DEFAULT_INDEX;
    }
}
