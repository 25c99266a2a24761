/*
 * Wraps the YConnect login manager and the account secret store to provide an access token, the
 * login state, refresh-token validity and the user's GUID. getAccessToken refreshes an expired
 * token first. If reauthentication is needed, it cancels the job scheduler and returns null.
 * getGuid builds on getAccessToken. isRefreshTokenExpired runs the same refresh but only reports
 * the outcome.
 */
package jp.co.weltalin.android.haas.util

import android.content.Context
import android.text.TextUtils

import haas.AccountSecretStore

import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.core.api.ApiClientException
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException

/**
 * 利用可能なアクセストークンの取得する
 *
 * 期限切れの場合はリフレッシュの試行をする
 *
 * @return 取得できたアクセストークン、取得失敗した場合は null を返す
 */
fun getAccessToken(context: Context):String?{
    // まずリフレッシュ系が必要か確認し必要なら更新
    return YJLoginManager.getInstance().let { manager ->
        if(manager.isAccessTokenExpired(context)) {
            // A refresh failure that does not need reauthentication is swallowed, and the stored
            // token is still read below.
            try {
                manager.refreshAccessToken(context)
            } catch (e: RefreshTokenException) {
                if(e.needsReauthentication()){
                    // リフレッシュトークンが無効な場合はスケジュールの解除のみして、nullを返す
                    HaasJobScheduler.getInstance(context).cancelInternal()
                    return null
                }
            }
        }
        // アクセストークンの取得 ログインできていたらnon-null
        val applicationContext = context.applicationContext
        val store = AccountSecretStore.getInstance()
        // The lock keeps other code that synchronizes on the store from interleaving between
        // reading the user ID and reading its tokens. An empty ID gives null.
        val token = synchronized(store) {
            val key = store.getCurrentUserId(applicationContext)
            if (TextUtils.isEmpty(key)) null else store.loadTokens(applicationContext, key)
        }
        token?.accessToken
    }
}
/**
 * YConnectでログインしているか
 *
 * @return ログインしていればtrue
 */
fun isLoggedIn(context: Context): Boolean {
    return try {
        // Any exception from the login check is treated as not logged in.
        YJLoginManager.isLoggedIn(context)
    } catch (e: Exception) {
        false
    }
}

/**
 * 現在のリフレッシュトークンの有効性チェック
 *
 * @return リフレッシュトークンが無効な場合はtrue、または有効ならfalse
 */
fun isRefreshTokenExpired(context: Context):Boolean{
    return YJLoginManager.getInstance().let { manager ->
        if(manager.isAccessTokenExpired(context)) {
            // This refreshes the token as a side effect, not only as a check. A failure that does
            // not need reauthentication counts as not expired.
            try {
                manager.refreshAccessToken(context)
                false
            } catch (e: RefreshTokenException) {
                if(e.needsReauthentication()){
                    // リフレッシュトークンが無効な場合はtrueを返す
                    true
                } else {
                    false
                }
            }
        } else {
            // アクセストークンが期限切れでない場合はfalseを返す
            false
        }
    }
}
/**
 * 現在のGUIDの取得
 *
 * ログイン未済、又はトークンの更新失敗時はnullが返る
 *
 * @return 取得できたGUID又はnull
 */
fun getGuid(context: Context): String? {
    // まずリフレッシュ系必要か確認し必要なら更新
    return getAccessToken(context)?.let { token ->
        try {
            // トークンからユーザー情報を取得してGUIDを返す
            YJLoginManager.getInstance()
            // An API error returns null, the same result as a missing token.
            YJLoginManager.getUserInfo(token).getSub()
        } catch (e: ApiClientException) {
            null
        }
    }
}
