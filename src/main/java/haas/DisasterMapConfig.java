package haas;

import android.content.Context;

/**
 * The lifeline post presenter's hold on the application context for the disaster map it opens;
 * the presenter keeps it and reads nothing else from it.
 */
public final class DisasterMapConfig {
    public final Context context;

    public DisasterMapConfig(Context context) {
        this.context = context;
    }
}
