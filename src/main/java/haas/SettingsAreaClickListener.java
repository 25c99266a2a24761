package haas;

import android.content.Intent;
import android.view.View;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.view.AreaSettingsActivity;
import jp.co.weltalin.android.emg.view.SettingsActivity;

/**
 * The settings screen's area row (the settings kind of the R8-merged ClickHandler6, kind 5, and
 * ClickDispatcher2, kind 3): opens the area settings at the top of the list, outside the tutorial
 * (a new area is confirmed and added), then logs the click.
 */
public final class SettingsAreaClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsAreaClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, AreaSettingsActivity.class).putExtra("jis", "Z")
                .putExtra("name", activity.getString(R.string.area_settings_title)).putExtra("kana", ""));
        activity.customLogSender.logClick("", "setting", "areabtn", "0");
    }
}
