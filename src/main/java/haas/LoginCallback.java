/*
 * Extends the shared login callback for the no-site guide screen and keeps that fragment so it can
 * reach the fragment's presenter.
 */
package haas;

import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

/** The no-site guide's login listener (EvacuationNavigator.reloadData registers it). */
public final class LoginCallback extends HaasLoginHelper.HaasLoginCallback {
    public final UnregisteredGuideFragment fragment;

    public LoginCallback(UnregisteredGuideFragment fragment) {
        this.fragment = fragment;
    }

    /** After the app's own login handling, a logged-in user goes on to the registered sites list. */
    @Override
    public final void onLoginSuccess(SSOLoginTypeDetail ssoLoginDetail) {
        // The superclass handling runs first, and only then does the guide open the registered
        // site list; failure and the other callbacks keep the superclass behaviour.
        super.onLoginSuccess(ssoLoginDetail);
        this.fragment.presenter.openRegisteredSiteList();
    }
}
