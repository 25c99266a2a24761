/*
 * Activity lifecycle callbacks, shared through one static instance, that feed session logging.
 * Creating any activity generates a cookie from the application context. Start and stop mark the
 * session active or inactive, with a push-specific variant for the push list screen. Resuming most
 * screens clears a shared resume timestamp. Destroy, pause and save-state only check their
 * arguments for null.
 */
package haas;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import jp.co.weltalin.android.customlog.CustomLogAnalytics;
import jp.co.weltalin.android.customlog.CustomLogEICookieManager;
import jp.co.weltalin.android.emg.ui.push.PushHistoryActivity;
import jp.co.weltalin.android.emg.view.AreaEventActivity;
import jp.co.weltalin.android.emg.view.DetailActivity;
import jp.co.weltalin.android.emg.view.PushListActivity;

public final class SessionLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * The class has no fields of its own, so this one instance can serve the whole application.
     */
    public static final SessionLifecycleCallbacks instance = new SessionLifecycleCallbacks();

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter("activity", activity);
        UserIdHasher hasher = UserIdHasher.INSTANCE;
        Context applicationContext = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue("getApplicationContext(...)", applicationContext);
        hasher.getClass();
        // A new cookie manager is built for every created activity. It always uses the application
        // context, not the activity.
        new CustomLogEICookieManager(applicationContext).generateEICookie();
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
        Intrinsics.checkNotNullParameter("activity", activity);
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        Intrinsics.checkNotNullParameter("activity", activity);
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        Intrinsics.checkNotNullParameter("activity", activity);
        boolean z;
        // Detail, push history and area event screens return here and keep the timestamp. Every
        // other resumed activity resets it to 0.
        if (!(activity instanceof DetailActivity) && !(activity instanceof PushHistoryActivity)) {
            z = activity instanceof AreaEventActivity;
        }
        else {
            return;
        }
        if (!z) {
            ComposeFlags.resumeTimestamp = 0L;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {
        Intrinsics.checkNotNullParameter("activity", activity);
        Intrinsics.checkNotNullParameter("outState", outState);
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        Intrinsics.checkNotNullParameter("activity", activity);
        // Only PushListActivity uses the push variant; other activities, including the push
        // history screen, use the general one.
        if (activity instanceof PushListActivity) {
            CustomLogAnalytics.sessionActivePush(activity);
        }
        else {
            CustomLogAnalytics.sessionActive(activity);
        }
    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        Intrinsics.checkNotNullParameter("activity", activity);
        // Mirrors onActivityStarted, so each activity is marked inactive with the same variant it
        // was marked active with.
        if (activity instanceof PushListActivity) {
            CustomLogAnalytics.sessionInactivePush(activity);
        }
        else {
            CustomLogAnalytics.sessionInactive(activity);
        }
    }
}
