/*
 * Saves the state of a toggle: each check change writes isChecked as the boolean LOG_STORE in the
 * activity's private pref_voice_ui preferences.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;

public final class VoiceUiToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AreaSettingsActivity activity;

    public VoiceUiToggleListener(AreaSettingsActivity areaSettingsActivity) {
        this.activity = areaSettingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Context context = this.activity;
        Intrinsics.checkNotNullParameter("$context", context);
        SharedPreferences prefs = context.getSharedPreferences("pref_voice_ui", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue("context.getSharedPrefere\u2026xt.MODE_PRIVATE\n        )", prefs);
        // apply queues the write in the background, so the callback returns without waiting for it
        // to reach disk.
        prefs.edit().putBoolean("LOG_STORE", isChecked).apply();
    }
}
