/*
 * Wraps the single login manager instance to refresh tokens, start one-tap login, register a login
 * listener and decide whether a URL needs login. Token refresh is callback based, so it is bridged
 * into a coroutine, and `handleExpiredSession` builds on it to open the login screen only when the
 * refresh token is refused. Tokens, the current user id and the saved user info all go through the
 * `AccountSecretStore` instance, and reads and writes of the current user hold that instance's
 * lock. A counter of launches without credentials lives in login preferences and is kept as a
 * string.
 */
package haas

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import jp.co.weltalin.android.emg.view.BaseActivity
import jp.co.weltalin.android.emg.view.SettingsActivity
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.core.api.ApiClientException
import jp.co.weltalin.yconnect.core.http.HttpHeaders
import jp.co.weltalin.yconnect.core.http.HttpParameters
import jp.co.weltalin.yconnect.core.oidc.UserInfoObject
import jp.co.weltalin.yconnect.sso.LogoutTypeDetail
import jp.co.weltalin.yconnect.sso.OneTapLoginViewActivity
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object HaasLoginHelper {
    @JvmField
    val loginManager: YJLoginManager

    /**
     * Runs once, when the object is first used, so every member shares one manager.
     */
    init {
        loginManager = YJLoginManager.getInstance()
    }

    suspend fun refreshIfExpired(activity: FragmentActivity): Boolean {
        // An unexpired token short-circuits here, so no refresh request is sent.
        if (!loginManager.isAccessTokenExpired(activity)) {
            return false
        }
        val result = refreshTokenSuspend(activity)
        // Only NEEDS_LOGIN (the refresh token is refused: a new login is needed) returns true; a
        // renewed token, another failure or an unexpired token returns false.
        return result.resultCode == RefreshResult.NEEDS_LOGIN
    }

    /**
     * Open so screens can subclass it. Login success and logout schedule the same job options with
     * the second argument set to true, then refresh the timeline. Login failure only refreshes the
     * timeline.
     */
    open class HaasLoginCallback : SsoLoginListenerAdapter() {
        public override fun onLoginSuccess(ssoLoginTypeDetail: SSOLoginTypeDetail) {
            val context = AppContextHolder.context
            val haasJobScheduler = HaasJobScheduler.getInstance(context)
            val launchOptions = HaasJobScheduler.LaunchOptions()
            // These options match the ones in `onLogoutDetail`, so a change here needs the same
            // change there.
            launchOptions.storeVisitEnabled = 1
            launchOptions.haasEnabled = 1
            launchOptions.serviceKey = "emg"
            haasJobScheduler.schedule(launchOptions, true)
            val timelineRepository = Repositories.getTimelineRepository() as TimelineRepository
            timelineRepository.refresh()
        }

        public override fun onLogoutDetail(logoutTypeDetail: LogoutTypeDetail) {
            val haasJobScheduler = HaasJobScheduler.getInstance(AppContextHolder.context)
            val launchOptions = HaasJobScheduler.LaunchOptions()
            launchOptions.storeVisitEnabled = 1
            launchOptions.haasEnabled = 1
            launchOptions.serviceKey = "emg"
            haasJobScheduler.schedule(launchOptions, true)
            val timelineRepository = Repositories.getTimelineRepository() as TimelineRepository
            timelineRepository.refresh()
        }

        public override fun onLoginFailed() {
            val timelineRepository = Repositories.getTimelineRepository() as TimelineRepository
            timelineRepository.refresh()
        }
    }

    suspend fun refreshTokenSuspend(context: Context): RefreshResult {
        // The coroutine stays suspended until `RefreshCallback` resumes the continuation. If it
        // never resumes, the caller waits forever, and resuming it twice throws
        // `IllegalStateException`.
        return suspendCoroutine<RefreshResult> { continuation ->
            val callback = RefreshCallback(continuation)
            loginManager.refreshAccessTokenInBackground(context, callback)
        }
    }

    @JvmStatic
    fun addLoginListener(callback: HaasLoginCallback) {
        // Pair each call with `removeLoginListener` when the screen closes.
        loginManager.setSsoLoginListener(callback)
    }

    /** Lets go of the listener that a closing screen registered. */
    @JvmStatic
    fun removeLoginListener() {
        loginManager.notification?.listener = null
    }

    @JvmStatic
    fun startOneTapLogin(activity: FragmentActivity) {
        val appContext = activity.getApplicationContext()
        val intent = Intent(appContext, OneTapLoginViewActivity::class.java)
        // The intent is built from the application context but started from the activity, so the
        // login screen opens in the caller's task.
        activity.startActivity(intent)
    }

    suspend fun loadCredentialOnIo(context: Context): String? {
        // Token loading reads local storage (and refreshes an expired token), so it is moved to the
        // IO dispatcher.
        val suspendCoroutine = withContext(Dispatchers.IO) {
            context.loadToken()
        }
        return suspendCoroutine
    }

    fun getAccessToken(context: Context): String? {
        var tokens: AuthToken? = null
        val appContext = context.getApplicationContext()
        val instance = AccountSecretStore.getInstance()
        // Holding the store's lock keeps the user id and its tokens from the same state while
        // another thread saves user info. A null or empty user id gives null. Unlike
        // `loadCredentialOnIo`, nothing is refreshed here.
        synchronized(instance) {
            val userId = instance.getCurrentUserId(appContext)
            if (TextUtils.isEmpty(userId)) {
                tokens = null
            } else {
                tokens = instance.loadTokens(appContext, userId)
            }
        }
        var accessToken: String? = null
        if (tokens != null) {
            accessToken = tokens.accessToken
        }
        return accessToken
    }

    @JvmStatic
    fun isAuthSupported(context: Context): Boolean {
        return YJLoginManager.isLoggedIn(context)
    }

    @JvmStatic
    fun shouldRequireLogin(context: Context, url: String): Boolean {
        val appContext = context.getApplicationContext()
        val requestBuilder = RequestBuilder(url)
        // Login is required only when the URL is valid, not exempt, has `require_auth` other than
        // "1", and either there is no session cookie or `.keep` is "1". For example, a valid,
        // non-exempt URL with `require_auth=0` and a cookie present returns false, but the same
        // URL with `.keep=1` returns true.
        if (requestBuilder.isValid()) {
            val requestBuilder2 = RequestBuilder(url)
            if (!requestBuilder2.isExempt()) {
                val params = requestBuilder2.params
                if ("1" != params.get("require_auth")) {
                    val hasSessionCookie = LocationCookies.hasSessionCookie(appContext)
                    if (!hasSessionCookie || "1" == params.get(".keep")) {
                        return true
                    }
                }
            }
        }
        return false
    }

    @JvmStatic
    @Throws(ApiClientException::class)
    fun fetchUserInfo(activity: SettingsActivity): UserInfoObject {
        val appContext = activity.getApplicationContext()
        val request = UserInfoRequest()
        val params = HttpParameters()
        request.parameters = params
        val headers = HttpHeaders()
        request.headers = headers
        val client = ApiHttpClient()
        request.client = client
        val instance = AccountSecretStore.getInstance()
        val userId = instance.getCurrentUserId(appContext)
        // Only a null id throws here. An empty id goes on to the request.
        if (userId == null) {
            throw ApiClientException("Login status error.", "status is logout.")
        } else {
            // The parameters, headers, client, interceptor and cookie jar must all be attached
            // before `execute`, which can throw `ApiClientException`.
            val authInterceptor = AuthInterceptor()
            authInterceptor.userId = null
            authInterceptor.context = appContext
            client.interceptor = authInterceptor
            val cookie = ApiSessionConfig()
            val loginManager = YJLoginManager.getInstance()
            cookie.loginManager = loginManager
            cookie.cookieName = null
            cookie.context = appContext
            client.cookieJar = cookie
            request.execute()
            return request.userInfo
        }
    }

    suspend fun handleExpiredSession(activity: SettingsActivity, dispatcher: CoroutineDispatcher) {
        val refreshed = refreshIfExpired(activity)
        // Any result other than `NEEDS_LOGIN`, including an unexpired token, leaves the user where
        // they are.
        if (!refreshed) {
            return
        }
        // The caller chooses the dispatcher that starts the login screen.
        withContext(dispatcher) {
            startOneTapLogin(activity)
        }
    }

    @JvmStatic
    fun clearLaunchCount(activity: Activity) {
        val appContext = activity.getApplicationContext()
        val prefs = LoginPrefs(appContext)
        val editor = prefs.prefs.edit()
        // With the key removed, the next increment starts again from 1.
        editor.remove("num_of_launched_app_with_no_credentials")
        editor.apply()
    }

    fun incrementLaunchCount(activity: BaseActivity) {
        val appContext = activity.getApplicationContext()
        val prefs = LoginPrefs(appContext)
        val value = prefs.prefs.getString("num_of_launched_app_with_no_credentials", null)
        var count = 0
        // A missing or blank value counts as 0, so the first launch stores "1", and a stored "4"
        // becomes "5". A non-numeric value makes `toInt` throw `NumberFormatException`.
        if (value != null && value.trim { it <= ' ' }.isNotEmpty()) {
            count = value.toInt()
        }
        count++
        val newValue = count.toString()
        val editor = prefs.prefs.edit()
        editor.putString("num_of_launched_app_with_no_credentials", newValue)
        // `apply` writes asynchronously, so a read right after still sees the new value in memory.
        editor.apply()
    }

    @JvmStatic
    fun saveUserInfo(activity: SettingsActivity, userInfo: UserInfoObject) {
        val appContext = activity.getApplicationContext()
        val instance = AccountSecretStore.getInstance()
        // This takes the same lock as `getAccessToken`. With no current user, nothing is written
        // and the method returns silently.
        synchronized(instance) {
            val userId = instance.getCurrentUserId(appContext)
            if (TextUtils.isEmpty(userId)) {
                return
            }
            val prefs = instance.getAccountPrefs(appContext, userId)
            val gson = Gson()
            val json = gson.toJson(userInfo)
            val secretKey = instance.getSecretKey(appContext)
            // The user info is serialized to JSON with Gson, then encrypted with the store's
            // secret key before being stored raw.
            val encrypted = CipherUtil.encryptToPacked(json, secretKey)
            prefs.putRaw(prefs.quinaryKey, encrypted)
        }
    }
}
