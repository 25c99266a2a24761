package haas;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * A settings row that opens its own settings screen (notification levels, popup display and its
 * help, national alerts, lift mute, account management); what else such a click did is in no file.
 */
public final class SettingsScreenClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Class<? extends Activity> screen;

    public SettingsScreenClickListener(Activity activity, Class<? extends Activity> screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, screen));
    }
}
