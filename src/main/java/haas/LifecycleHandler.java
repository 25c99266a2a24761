/*
 * Two callbacks: one receives a ready Context, the other signals release.
 */
package haas;

import android.content.Context;

public interface LifecycleHandler {
    void onContextReady(Context context);

    void onRelease();
}
