/*
 * Second step of the delete flow: once AppStateChecker calls back, it reaches through
 * ChangeDeleteListener and JsAlertClient to the activity and logs out the page's yid.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.Context;

import haas.AppStateCallback;

import jp.co.weltalin.yconnect.YJLoginManager;

final class LoginCheckCallback implements AppStateCallback
{
    final ChangeDeleteListener changeDeleteListener;

    LoginCheckCallback(ChangeDeleteListener changeDeleteListener) {
        this.changeDeleteListener = changeDeleteListener;
    }

    @Override
    public final void onChecked() {
        JsAlertClient jsAlertClient = changeDeleteListener.jsAlertClient;
        final OneTapLoginViewActivity activity = jsAlertClient.activity;
        Context applicationContext = activity.getApplicationContext();
        YJLoginManager loginManager = jsAlertClient.activity.loginManager;
        String yid = jsAlertClient.yid;
        ReturnToOneTapCallback returnToOneTapCallback = new ReturnToOneTapCallback(this);
        // Both outcomes of the logout go through ReturnToOneTapCallback, which sends the user to
        // OneTapLoginActivity.
        loginManager.logout(applicationContext, yid, returnToOneTapCallback);
    }
}
