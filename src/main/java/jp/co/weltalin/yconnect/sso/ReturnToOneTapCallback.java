/*
 * Final step of the delete flow: whether logout succeeds or fails, the user is sent on to
 * OneTapLoginActivity.
 */
package jp.co.weltalin.yconnect.sso;

import haas.LogoutCallback;

final class ReturnToOneTapCallback implements LogoutCallback
{
    final LoginCheckCallback loginCheckCallback;

    ReturnToOneTapCallback(LoginCheckCallback loginCheckCallback) {
        this.loginCheckCallback = loginCheckCallback;
    }

    @Override
    public final void onSuccess() {
        this.loginCheckCallback.changeDeleteListener.jsAlertClient.activity.goToOneTapLogin();
    }

    @Override
    public final void onFailure() {
        this.loginCheckCallback.changeDeleteListener.jsAlertClient.activity.goToOneTapLogin();
    }
}
