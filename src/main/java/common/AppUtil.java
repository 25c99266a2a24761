/*
 * Offers static helpers for the tutorial screens: reading the logged-in user's cached name from
 * the account store, and closing the app. getInstance makes one instance on its first call under
 * the class lock.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import haas.AccountSecretStore;
import jp.co.weltalin.yconnect.core.oidc.UserInfoObject;

/**
 * The older app's helpers that the older tutorial chain (view/WelcomePushActivity,
 * view/WelcomeCurrentActivity) calls and that no built class holds; its other helpers are the
 * built ones (TextUtils.isEmpty, CommonUtils2.canResolveIntent, LocationPermissions.isLocationAvailable).
 */
public final class AppUtil {
    private static AppUtil instance;

    public static synchronized AppUtil getInstance() {
        if (instance == null) {
            instance = new AppUtil();
        }
        return instance;
    }

    /**
     * The logged-in user's name as the login SDK stored it with the user's info (the settings
     * screen shows the same cached name); null when no user or no stored info.
     */
    public static String getLoginUserName(Context context) {
        Context app = context.getApplicationContext();
        AccountSecretStore store = AccountSecretStore.getInstance();
        // The store is locked so that the current user id and that user's info are read together,
        // with no change from other code that locks the same store in between.
        synchronized (store) {
            String userId = store.getCurrentUserId(app);
            // A null or empty id means no one is logged in, so no info is looked up.
            if (TextUtils.isEmpty(userId)) {
                return null;
            }
            UserInfoObject info = store.getUserInfo(app, userId);
            return info == null ? null : info.getName();
        }
    }

    /** Closes the app from a tutorial step: the task's screens end. */
    public static void closeApp(Activity activity) {
        // finishAffinity ends this screen and the screens below it in the task that share its
        // affinity.
        activity.finishAffinity();
    }
}
