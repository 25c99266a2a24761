/*
 * Runs on a background thread and reports through the view model's result, posting each event to
 * the main looper: Loading first, then Success when issueCookie returns or Error when it throws an
 * IssueCookieException. issueCookie checks the sign-in setup and session in a fixed order, gets a
 * current access token, follows the login redirects with the WebView's cookies, and stores what
 * comes back through LocationCookies.
 */
package haas

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import java.io.IOException
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException
import jp.co.weltalin.yconnect.sso.IssueCookieError
import jp.co.weltalin.yconnect.sso.IssueCookieException
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail

/**
 * IssueCookieActivity's cookie issue, run on its view model's executor: the logged-in user's access
 * token is traded at the sign-in server's smart-login endpoint (SsoLoginParams) for the web login
 * cookies, which go into the WebView's cookie store (the app's login synced to the browser).
 * Loading, then Success or Error (an IssueCookieException) reach the screen, each on the main thread.
 * [type] is the task kind its caller gives (5, the cookie issue).
 */
class LoadTask(private val viewModel: AreaListViewModel, private val type: Int) : Runnable {

    override fun run() {
        post(ViewEvent.Loading())
        try {
            issueCookie(viewModel.getApplication<Application>())
            post(ViewEvent.Success(Unit))
        } catch (e: IssueCookieException) {
            post(ViewEvent.Error(e))
        }
    }

    private fun post(event: ViewEvent) {
        // All posts go to the one main-thread queue in order, so Loading is delivered before the
        // outcome even though a new Handler is made each time.
        Handler(Looper.getMainLooper()).post { viewModel.result.value = event }
    }

    private fun issueCookie(context: Context) {
        val manager = YJLoginManager.getInstance()
        val store = AccountSecretStore.getInstance()
        val clientId = manager.getClientId()
        // The order of the checks decides the reported error; e.g. a logged-out user with a valid
        // client id and scheme gets NATIVE_LOGGED_OUT_ERROR before the user id is read.
        if (TextUtils.isEmpty(clientId)) throw IssueCookieException(IssueCookieError.INVALID_CLIENT_ID_ERROR)
        if (TextUtils.isEmpty(manager.getCustomUriScheme())) throw IssueCookieException(IssueCookieError.INVALID_CUSTOM_URI_SCHEME_ERROR)
        if (!YJLoginManager.isLoggedIn(context)) throw IssueCookieException(IssueCookieError.NATIVE_LOGGED_OUT_ERROR)
        val yid = store.getCurrentUserId(context)
        if (TextUtils.isEmpty(yid)) throw IssueCookieException(IssueCookieError.INVALID_YID_ERROR)
        if (store.getIdTokenObject(context, yid) == null) throw IssueCookieException(IssueCookieError.INVALID_IDTOKEN_ERROR)
        // The stored shared nonce is preferred; the manager's own is used only when the store has
        // none.
        val snonce = store.getSharedNonce(context) ?: manager.snonce
        if (TextUtils.isEmpty(snonce)) throw IssueCookieException(IssueCookieError.INVALID_SNONCE_ERROR)
        val accessToken = try {
            // The token is refreshed only when expired; a refresh failure that needs a new sign-in
            // maps to NEED_RELOGIN_ERROR, any other to NETWORK_ERROR.
            if (manager.isAccessTokenExpired(context)) manager.refreshAccessToken(context)
            manager.getCurrentAccessToken(context)
        } catch (e: RefreshTokenException) {
            throw IssueCookieException(if (e.needsReauthentication()) IssueCookieError.NEED_RELOGIN_ERROR else IssueCookieError.NETWORK_ERROR)
        }
        val cookies = try {
            val location = SsoLoginParams(accessToken, snonce, "suggest", null, clientId, "6.11.0", SSOLoginTypeDetail.BROWSER_LOGIN_SYNC, 2).redirectLocation
            if (SsoLoginParams.isErrorUrl(location)) throw IssueCookieException(IssueCookieError.SYSTEM_SERVER_ERROR)
            // The WebView's current login-domain cookies go along with the redirects; an
            // IOException anywhere in this block maps to NETWORK_ERROR.
            SsoLoginParams.followRedirects(location, LocationCookies.readCookie(context))
        } catch (e: IOException) {
            throw IssueCookieException(IssueCookieError.NETWORK_ERROR)
        }
        // A null or empty result counts as a server error, so setCookies is reached only with at
        // least one cookie.
        if (cookies.isNullOrEmpty()) throw IssueCookieException(IssueCookieError.SYSTEM_SERVER_ERROR)
        @Suppress("UNCHECKED_CAST")
        LocationCookies.setCookies(context, cookies as List<String>)
    }
}
