/*
 * Attempts a login in a Custom Tab and ends the activity through completeLogin on every path.
 * Offline devices and devices without Custom Tabs support finish at once and report the current
 * login state. Otherwise the activity binds the Custom Tabs service; when the listener reports a
 * change, it closes the loading message, opens the authorization URI in the tab and finishes
 * without reporting a result. Login errors expire cookies before finishing.
 */
package jp.co.weltalin.yconnect.sso;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import haas.AuthorizationUri;
import haas.ChangeListener2;
import haas.CustomTabsHelper;
import haas.CommonUtils2;
import haas.LocationCookies;

/**
 * ゼロタップログインに使用するログイン画面です
 */
public class ChromeZeroTapLoginActivity extends LoginBaseActivity {

    @Override
    public final void onPostCreate(@Nullable final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // With no network no login is attempted; authResult true makes completeLogin report the
        // current login state as success or failure.
        if (!CommonUtils2.isNetworkConnected(getApplicationContext())) {
            completeLogin(null, true, false);
            return;
        }
        // Custom Tabs が使える場合
        if (CustomTabsHelper.isCustomTabsSupported(getApplicationContext())) {
            final Uri uri = AuthorizationUri.buildAuthorizationUri("none", SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN);
            CustomTabsHelper.getInstance().bindCustomTabsService(this, uri, new ChangeListener2() {

                @Override
                public void onChange() {
                    sendCloseMessage();
                    final Uri uri = AuthorizationUri.buildAuthorizationUri("none", SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN);
                    CustomTabsHelper.getInstance().launch(
                            ChromeZeroTapLoginActivity.this,
                            CustomTabsHelper.findCustomTabsPackage(ChromeZeroTapLoginActivity.this.getApplicationContext()),
                            uri);
                    // authResult false skips the login-state check and all listener notifications;
                    // the activity just finishes.
                    completeLogin(null, false, false);
                }

                @Override
                public void onDismiss() {
                    // On Android O and later, a dismissal still launches the tab exactly as
                    // onChange does; older versions instead finish and report the current login
                    // state.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        sendCloseMessage();
                        final Uri uri = AuthorizationUri.buildAuthorizationUri("none", SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN);
                        CustomTabsHelper.getInstance().launch(
                                ChromeZeroTapLoginActivity.this,
                                CustomTabsHelper.findCustomTabsPackage(ChromeZeroTapLoginActivity.this.getApplicationContext()),
                                uri);
                        completeLogin(null, false, false);
                    } else {
                        completeLogin(null, true, false);
                    }
                }
            });
        } else {
            completeLogin(null, true, false);
        }
    }

    @NonNull
    @Override
    public final SSOLoginTypeDetail getLoginTypeDetail() {
        return SSOLoginTypeDetail.ZERO_TAP_LOGIN;
    }

    @Override
    public final void onLoginError(@NonNull final YJLoginException exception) {
        // Cookies are expired only when a session cookie exists; the current login state is
        // reported afterwards either way.
        if (LocationCookies.hasSessionCookie(getApplicationContext())) LocationCookies.expireCookieAll(getApplicationContext());
        completeLogin(null, true, false);
    }

    @Override
    public final void onLogout() {
        // isLogout true lets completeLogin show the account toast when that setting is enabled.
        completeLogin(null, true, true);
    }
}
