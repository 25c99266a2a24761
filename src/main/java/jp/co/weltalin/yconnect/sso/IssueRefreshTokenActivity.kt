/*
 * Obtains a refresh token, optionally trying FIDO reauthentication first, and then either returns
 * a result to the caller or completes the SSO login. onPostCreate reads the launch extras, wires
 * two view-model observers and picks a path. With FIDO reauthentication on, fidoState chooses
 * between FidoSignActivity and the refresh-token login through LoginAuthorizer; otherwise the
 * refresh-token login starts at once. Outcomes pass through returnToServiceUrl or onLoginError,
 * which choose LoginResult or completeLogin by handleActivityResult. ErrorDialogFragment
 * callbacks, keyed by request code, retry, finish or open a help page.
 */
package jp.co.weltalin.yconnect.sso

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModelProvider
import haas.DeviceUtil
import haas.EventObserver
import haas.IntentPassthroughContract
import haas.IssueRefreshTokenViewModel
import haas.LoginAuthorizer
import haas.ViewEvent
import jp.co.weltalin.yconnect.sso.fido.FidoPromotionActivity
import jp.co.weltalin.yconnect.sso.fido.FidoSignActivity

class IssueRefreshTokenActivity : LoginBaseActivity(), ErrorDialogFragment.Listener {

    private var viewModel: IssueRefreshTokenViewModel? = null
    private var serviceUrl: String? = null
    /**
     * True sends the outcome back to the caller through LoginResult; false hands it to
     * completeLogin.
     */
    private var handleActivityResult: Boolean = false
    /**
     * This default is replaced in onPostCreate by the intent extra, which itself defaults to
     * false.
     */
    private var fidoReauthenticationEnabled: Boolean = true
    private var fidoPromotionEnabled: Boolean = false
    /**
     * A value of "login", together with fidoPromotionEnabled, makes onCancel2 ask whether to show
     * FIDO promotion.
     */
    private var prompt: String = ""
    /**
     * Replaced on every restartRefreshTokenLogin; onKeyUp uses its web view for back navigation.
     */
    private var fidoHandler: LoginAuthorizer? = null
    /**
     * Returned by getLoginTypeDetail; set to FIDO when the sign activity launches and back to
     * REFRESH_TOKEN_LOGIN on each restart.
     */
    private var loginType: SSOLoginTypeDetail = SSOLoginTypeDetail.REFRESH_TOKEN_LOGIN

    private val fidoPromotionLauncher =
        registerForActivityResult(IntentPassthroughContract()) { value ->
            // Only RESULT_OK with a "service_url" extra goes on to the service; any other result is dropped.
            val result = value as ActivityResult
            if (result.resultCode == RESULT_OK) result.data?.getStringExtra("service_url")?.let { returnToServiceUrl(it) }
        }

    private val fidoSignLauncher =
        registerForActivityResult(IntentPassthroughContract()) { value ->
            // A FIDO sign-in that ends in success goes on to the service; otherwise the
            // refresh-token login runs.
            val signResult = LoginResult.fromIntent((value as ActivityResult).data)
            if (signResult is LoginResult.Success) returnToServiceUrl(signResult.serviceUrl) else restartRefreshTokenLogin()
        }

    override fun onLoginError(yje: YJLoginException) {
        if (handleActivityResult) {
            LoginResult.finishWithFailure(this, yje)
        } else {
            // Unlike the success path in returnToServiceUrl, this passes no service URL and false
            // as the third argument.
            completeLogin(null, true, false)
        }
    }

    override fun onTokenReceived(serviceUrl: String) {
        returnToServiceUrl(serviceUrl)
    }

    override fun onLogout() {
        // Logout goes down the same path as a success, with no service URL.
        returnToServiceUrl(null)
    }

    override fun getLoginTypeDetail(): SSOLoginTypeDetail {
        return loginType
    }

    override fun onDialogCancel(fragment: ErrorDialogFragment) {
        // All three request codes simply finish on cancel; any other code is ignored.
        when (fragment.errorDialogConfig.requestCode) {
            200 -> {
                finish()
            }

            201 -> {
                finish()
            }

            202 -> {
                finish()
            }
        }
    }

    override fun onDialogPositive(fragment: ErrorDialogFragment) {
        // Codes 200 and 202 retry with a fresh refresh-token login; 201 finishes.
        when (fragment.errorDialogConfig.requestCode) {
            200 -> {
                restartRefreshTokenLogin()
            }

            201 -> {
                finish()
            }

            202 -> {
                restartRefreshTokenLogin()
            }
        }
    }

    override fun onDialogHelp(fragment: ErrorDialogFragment) {
        when (fragment.errorDialogConfig.requestCode) {
            // Only code 200 has a help action: it picks the tablet or phone page, finishes this
            // activity and opens the page in a viewer started as a new, separate task.
            200 -> {
                val url = if (DeviceUtil.isTablet(applicationContext)) {
                    "https://support.example/PccLogin/s/article/H000013518"
                } else {
                    "https://support.example/SccLogin/s/article/H000013518"
                }
                finish()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                startActivity(intent)
            }
        }
    }

    override fun onCancel2() {
        // For prompt "login" with promotion enabled, the view model's answer comes back through
        // promotionState, which may launch FidoPromotionActivity.
        sendCloseMessage()
        if (fidoPromotionEnabled && prompt == "login") {
            viewModel!!.shouldDisPlayFidoPromotion(applicationContext)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The back key first walks back through the authorizer's WebView history; default handling
        // runs only when there is no page to return to.
        fidoHandler?.webSession?.webView?.let { webView ->
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                webView.goBack()
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    fun returnToServiceUrl(serviceUrl: String?) {
        if (handleActivityResult) {
            LoginResult.finishWithSuccess(this, serviceUrl)
        } else {
            completeLogin(serviceUrl, true, true)
        }
    }

    private fun restartRefreshTokenLogin() {
        loginType = SSOLoginTypeDetail.REFRESH_TOKEN_LOGIN
        // Each call builds a new authorizer with serviceUrl as its nonce, so dialog retries and
        // the FIDO fallback all start a fresh authorization.
        fidoHandler = LoginAuthorizer(this, this, prompt, loginType).apply {
            nonce = serviceUrl
        }
        fidoHandler?.authorize()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Assigned before the observers are wired and before any branch dereferences it with !!;
        // onCancel2 depends on it too.
        viewModel = ViewModelProvider(this)[IssueRefreshTokenViewModel::class.java]
        viewModel!!.promotionState.observe(this, EventObserver { ve: ViewEvent ->
            if (ve is ViewEvent.Success<*> && ve.value as Boolean) {
                val intent = Intent(applicationContext, FidoPromotionActivity::class.java)
                intent.putExtra("service_url", serviceUrl)
                fidoPromotionLauncher.launch(intent)
            }
        })
        viewModel!!.fidoState.observe(this, EventObserver { ve: ViewEvent ->
            if (ve is ViewEvent.Success<*> && ve.value as Boolean) {
                sendCloseMessage()
                loginType = SSOLoginTypeDetail.FIDO
                val intent = FidoSignActivity.createIntent(applicationContext, serviceUrl, prompt)
                fidoSignLauncher.launch(intent)
            } else {
                restartRefreshTokenLogin()
            }
        })
        // The extras are read from the launch intent on every creation, recreation included.
        serviceUrl = intent.getStringExtra("service_url")
        handleActivityResult = intent.getBooleanExtra("is_handle_activity_result", false)
        fidoReauthenticationEnabled =
            intent.getBooleanExtra("fido_reauthentication_enabled", false)
        prompt = intent.getStringExtra("prompt") ?: ""
        fidoPromotionEnabled = intent.getBooleanExtra("fido_promotion_enabled", false)
        if (fidoReauthenticationEnabled) {
            viewModel!!.mayVerifyForFidoAvailable(applicationContext)
        } else {
            restartRefreshTokenLogin()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("service_url", serviceUrl)
        outState.putBoolean("is_handle_activity_result", handleActivityResult)
        outState.putBoolean("fido_reauthentication_enabled", fidoReauthenticationEnabled)
        outState.putString("prompt", prompt)
        outState.putBoolean("fido_promotion_enabled", fidoPromotionEnabled)
    }

    companion object {
        /**
         * The extra keys written here must match the ones onPostCreate reads, or those fields
         * silently fall back to their defaults.
         */
        fun createIntent(
            context: Context,
            serviceUrl: String?,
            handleActivityResult: Boolean,
            fidoReauthenticationEnabled: Boolean,
            prompt: String?,
            fidoPromotionEnabled: Boolean
        ): Intent {
            return Intent(context, IssueRefreshTokenActivity::class.java).apply {
                putExtra("service_url", serviceUrl)
                putExtra("is_handle_activity_result", handleActivityResult)
                putExtra("fido_reauthentication_enabled", fidoReauthenticationEnabled)
                putExtra("prompt", prompt)
                putExtra("fido_promotion_enabled", fidoPromotionEnabled)
            }
        }
    }
}
