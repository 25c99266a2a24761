package jp.co.weltalin.yconnect.sso

import android.content.Context
import android.content.Intent
import android.net.Uri
import jp.co.weltalin.yconnect.YJLoginManager

/**
 * The screen that a login link of the web pages leads to: the refresh-token login, which goes on
 * to the link's ".done" page.
 */
fun YJLoginManager.navigateUponLoginUrl(context: Context, loginUrl: String): Intent =
    IssueRefreshTokenActivity.createIntent(
        context,
        Uri.parse(loginUrl).getQueryParameter(".done"),
        false,
        true,
        "login",
        false
    )
