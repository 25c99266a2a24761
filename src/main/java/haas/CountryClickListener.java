/*
 * Makes the whole row act as the switch: toggle() flips the checked state through setChecked,
 * which fires the switch's checked-change listener just as a direct tap would; kind is not read.
 */
package haas;

import android.view.View;

import jp.co.weltalin.android.emg.ui.settings.NationalSettingsActivity;

/** A tap on the national-alert row turns its switch over (the switch's listener does the rest). */
public final class CountryClickListener implements View.OnClickListener {
    public final NationalSettingsActivity activity;
    public final int kind;

    public CountryClickListener(NationalSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.binding.countrySwitch.toggle();
    }
}
