/*
 * Wraps a single Context and nothing else. The context is kept for as long as the object lives, so
 * an activity passed in stays reachable that long.
 */
package haas;

import android.content.Context;

/**
 * Hands the context to the stores of the user's posted reports (CacheStore reads them with it).
 */
public final class PrefsStore {
    public final Context context;

    public PrefsStore(final Context context) {
        this.context = context;
    }
}
