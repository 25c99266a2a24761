/*
 * Handles the result of the account-choice screen and steers DeepLinkLoginActivity into one of
 * four endings, logging each under "select". It calls back into the activity's logger,
 * fallbackLauncher, completeLogin, checkAccountSelected and startTokenLoader, so it must run while
 * that activity is alive.
 */
package haas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.deeplink.DeepLinkLoginActivity;

/**
 * The deep-link login's account choice (kind 2 of the R8-merged CallbackAdapter2): cancelled, it
 * logs out through the fallback; backed out, it ends the login; the signed-in account ("dst")
 * ends it as it is; the deep link's account ("src") is logged in unless it is already the one.
 */
public final class ResultCallbackDispatcher implements ActivityResultCallback<Object> {
    public final DeepLinkLoginActivity activity;
    public final int kind;

    public ResultCallbackDispatcher(DeepLinkLoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        // The cast expects the launcher's contract to deliver an ActivityResult, as
        // StartActivityForResult does.
        ActivityResult activityResult = (ActivityResult) result;
        if (activityResult.getResultCode() == Activity.RESULT_CANCELED) {
            activity.logger.report("select", "error");
            // Returns right after launching, so nothing else runs here; the login goes on only
            // when that launcher's result arrives.
            activity.fallbackLauncher.launch(YJLoginManager.getLogoutIntent(activity));
            return;
        }
        Intent intent = activityResult.getData();
        // A result that is not a cancel but carries no data is taken as the user backing out.
        if (intent == null) {
            activity.logger.report("select", "back");
            activity.completeLogin(null, false, false);
            return;
        }
        Bundle extras = intent.getExtras();
        // An "id" of "dst_alias" picks the account already in the app. Any other value, a missing
        // id included, takes the deep link's (src) path.
        if ("dst_alias".equals(extras.getString("id"))) {
            activity.logger.report("select", "app");
            // The return value is ignored: the app's account is kept whether or not
            // checkAccountSelected approves it, and completeLogin then runs with its second flag
            // true.
            activity.checkAccountSelected(extras.getString("yid_dst"), "skip", false);
            activity.completeLogin(null, true, false);
        } else {
            activity.logger.report("select", "web");
            // When checkAccountSelected returns true, completeLogin runs with both flags true.
            // Otherwise the token loader is started instead, and completeLogin is not called here.
            if (activity.checkAccountSelected(extras.getString("yid_src"), "dllogin", true)) {
                activity.completeLogin(null, true, true);
            } else {
                activity.startTokenLoader();
            }
        }
    }
}
