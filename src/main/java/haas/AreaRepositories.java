/*
 * Builds a new AreaRepository on each call. The application context keeps the repository from
 * holding on to an activity.
 */
package haas;

import android.content.Context;

/** The evacuation-site area screens' repository, on the application context. */
public final class AreaRepositories {
    private AreaRepositories() {
    }

    public static AreaRepository getRepository(Context context) {
        return new AreaRepository(context.getApplicationContext());
    }
}
