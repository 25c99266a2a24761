/*
 * Suspending helper that returns the access token, refreshing it first whenever the login manager
 * reports it expired.
 */
package haas

import android.content.Context

suspend fun Context.loadToken(): String? {

    if (HaasLoginHelper.loginManager.isAccessTokenExpired(this)) {
        HaasLoginHelper.refreshTokenSuspend(this)
    }

    return HaasLoginHelper.getAccessToken(this)
}
