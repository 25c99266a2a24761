/*
 * Reads the stored notification window as four ints and a set flag through PreferenceStore's
 * preferences. isPushTimeSet tells whether a window was stored; getPushTimeValue returns the
 * defaults either way when a key is missing.
 */
package haas;

/**
 * The notification time window of one push type ("push_time_setting_" plus the type): the
 * push-time members of the R8-merged ShelterAreaRepository, for callers that need only them.
 */
public final class PushTimeSetting {
    public final PreferenceStore store;

    public PushTimeSetting(PreferenceStore store) {
        this.store = store;
    }

    /** Index 0..3: start hour, start minute, end hour, end minute. */
    public int getPushTimeValue(int index) {
        String key;
        int defaultValue;
        // With nothing stored the window is 7:00 to 23:00: index 0 gives 7, 1 gives 0, 2 gives 23,
        // 3 gives 0.
        switch (index) {
            case 0:
                key = "push_time_setting_starttime_hour";
                defaultValue = 7;
                break;
            case 1:
                key = "push_time_setting_starttime_min";
                defaultValue = 0;
                break;
            case 2:
                key = "push_time_setting_endtime_hour";
                defaultValue = 23;
                break;
            case 3:
                key = "push_time_setting_endtime_min";
                defaultValue = 0;
                break;
            // An index outside 0..3 returns 0 without reading preferences.
            default:
                return 0;
        }
        // A stored value is returned as it is, with no check that hours lie in 0..23 or that the
        // start comes before the end.
        return store.preferences.getInt(key, defaultValue);
    }

    public boolean isPushTimeSet() {
        return store.preferences.getBoolean("push_time_setting_is_set", false);
    }
}
