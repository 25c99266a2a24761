/*
 * Both values go into one editor batch, so they land together. apply writes to disk in the
 * background and reports no failure to the caller.
 */
package o;

/** Writes the install referrer and the time it arrived to the referrer preferences. */
public final class ReferrerStorage {
    public final ReferrerPrefs prefs;

    public ReferrerStorage(ReferrerPrefs prefs) {
        this.prefs = prefs;
    }

    public void save(String referrer) {
        prefs.preferences.edit()
                .putString(ReferrerPrefs.KEY_REFERRER, referrer)
                .putLong(ReferrerPrefs.KEY_RECEIVED_AT, System.currentTimeMillis())
                .apply();
    }
}
