package haas;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;

public final class AreaSettingsContext {
    public final AreaSettingsActivity activity;
    public final Screen settings;

    public AreaSettingsContext(AreaSettingsActivity activity, Screen settings) {
        this.activity = activity;
        this.settings = settings;
    }
}
