/*
 * Re-syncs the login without user input. It first removes the stored account of the current user;
 * then, if a session cookie exists, it runs LoginAuthorizer with prompt none, and otherwise it
 * finishes at once. Errors and logout both finish through completeLogin with authResult true, so
 * listeners hear success or failure.
 */
package jp.co.weltalin.yconnect.sso;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import haas.AccountSecretStore;
import haas.LoginAuthorizer;
import haas.LocationCookies;

/**
 * AsyncTaskでトークンを取得するためにアプリ内で利用するログイン画面です
 */
public class GetTokenAsyncTaskActivity extends LoginBaseActivity {
    @NonNull
    @Override
    public final SSOLoginTypeDetail getLoginTypeDetail() {
        return SSOLoginTypeDetail.YCONNECT_LOGIN;
    }

    @Override
    public final String getLoadingMessage() {
        return "Yahoo! JAPAN ID\nログイン情報の同期中";
    }

    @Override
    public final void onPostCreate(@Nullable final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        final AccountSecretStore keyStore = AccountSecretStore.getInstance();

        //前回のログイン情報のクリア
        final String previousUserId = keyStore.getCurrentUserId(getApplicationContext());
        // The previous user is removed before any login attempt, so even a failed attempt leaves
        // that user signed out.
        if (!TextUtils.isEmpty(previousUserId)) {
            keyStore.clearAccountFields(getApplicationContext(), previousUserId);
            keyStore.removeAccount(getApplicationContext(), previousUserId);
        }

        // Without a session cookie no authorization is tried.
        if (!LocationCookies.hasSessionCookie(this)) {
            completeLogin(null, true, false);
        } else {
            new LoginAuthorizer(this, this, "none", getLoginTypeDetail()).authorize();
        }
    }

    @Override
    public final void onLoginError(@NonNull final YJLoginException exception) {
        completeLogin(null, true, false);
    }

    @Override
    public final void onLogout() {
        completeLogin(null, true, false);
    }
}
