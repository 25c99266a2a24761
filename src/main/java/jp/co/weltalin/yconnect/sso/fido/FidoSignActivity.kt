/*
 * Drives a FIDO sign-in in two view-model steps. First, getSignPendingIntent yields an intent
 * sender, which is launched with request code 100. Its result goes to viewModel.sign, whose URI is
 * opened in a LoginAuthorizer web view. The LoginBaseActivity callbacks then end the screen
 * through either LoginResult or completeLogin, as handleActivityResult chooses. service_url,
 * prompt, handleActivityResult and signStarted are saved across recreation.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import haas.AccountSecretStore
import haas.EventObserver
import haas.FidoViewState
import haas.LocationCookies
import haas.LoginAuthorizer
import haas.ProgressDialogHelper
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.sso.LoginBaseActivity
import jp.co.weltalin.yconnect.sso.LoginResult
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail
import jp.co.weltalin.yconnect.sso.YJLoginException

/**
 * Runs FIDO sign-in (the counterpart of FidoRegisterActivity): gets the sign pending intent,
 * starts it with request code 100, then sends the assertion and logs in through a web view with
 * the given prompt. Started by the account management and the refresh-token login, which read
 * the LoginResult.
 */
class FidoSignActivity : LoginBaseActivity() {
    private var viewModel: FidoSignViewModel? = null
    private val loginManager: YJLoginManager = YJLoginManager.getInstance()
    private var progressDialog: ProgressDialogHelper? = null

    private var serviceUrl: String? = null
    private var prompt: String = "login"
    /**
     * When true, results go back to the caller through LoginResult; when false, completeLogin is
     * called.
     */
    private var handleActivityResult: Boolean = true
    /**
     * Set just before the system sign screen is launched. After recreation it tells whether a
     * result from that screen is still due.
     */
    private var signStarted: Boolean = false

    override fun getLoginTypeDetail(): SSOLoginTypeDetail {
        return SSOLoginTypeDetail.FIDO
    }

    override fun sendLoadingMessage() {
        progressDialog?.show()
    }

    override fun onLoginError(e: YJLoginException) {
        progressDialog?.hide()
        handleError(e)
    }

    /**
     * The one failure exit for every step. It gives either a failed LoginResult or completeLogin
     * with a null service URL and false as its last argument, where the success paths pass true.
     */
    private fun handleError(e: Throwable) {
        if (handleActivityResult) {
            LoginResult.finishWithFailure(this, e)
        } else {
            completeLogin(null, true, false)
        }
    }

    /**
     * This serviceUrl is the one the web login returned, and it shadows the field.
     */
    override fun onTokenReceived(serviceUrl: String) {
        progressDialog?.hide()
        if (handleActivityResult) {
            LoginResult.finishWithSuccess(this, serviceUrl)
        } else {
            completeLogin(serviceUrl, true, true)
        }
    }

    /**
     * A logout during the web login still ends as a success, with no service URL.
     */
    override fun onLogout() {
        progressDialog?.hide()
        if (handleActivityResult) {
            LoginResult.finishWithSuccess(this, null)
        } else {
            completeLogin(null, true, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result code, cancel included, goes to sign along with data, which may be null.
        if (requestCode == 100) {
            // viewModel stays null when onCreate returned early after recreation.
            val viewModel = viewModel ?: return handleError(FidoSignException(FidoSignError.SYSTEM_ERROR))
            // Throws if the manager has no client id; the fresh onCreate path needs it as well.
            val clientId = loginManager.clientId!!
            viewModel.sign(LocationCookies.readCookie(applicationContext), resultCode, data, clientId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sign that was never launched cannot be resumed, so it fails. Otherwise the sign screen
        // is closed, and its result then arrives with viewModel null and also ends in
        // SYSTEM_ERROR.
        if (savedInstanceState != null) {
            serviceUrl = savedInstanceState.getString("service_url")
            prompt = savedInstanceState.getString("prompt") ?: prompt
            handleActivityResult = savedInstanceState.getBoolean("is_handle_activity_result")
            signStarted = savedInstanceState.getBoolean("is_sign_started")
            if (!signStarted) {
                handleError(FidoSignException(FidoSignError.SYSTEM_ERROR))
                return
            }
            // Recreated activity: close the sign-in screen started before.
            finishActivity(100)
            return
        }

        val viewModel = ViewModelProvider(this)[FidoSignViewModel::class.java]
        this.viewModel = viewModel
        progressDialog = ProgressDialogHelper(this, FidoSignActivity::class.java.simpleName)

        serviceUrl = intent.getStringExtra("service_url")
        prompt = intent.getStringExtra("prompt") ?: prompt
        // Defaults to true, so a caller that passes nothing gets its answer through LoginResult.
        handleActivityResult = intent.getBooleanExtra("is_handle_activity_result", true)

        viewModel.pendingIntentEventView.observe(this, EventObserver {
            when (it) {
                is FidoViewState.Loading -> progressDialog?.show()
                is FidoViewState.Success -> {
                    progressDialog?.hide()
                    // Set before launching, so a recreation while the sign screen is open takes
                    // the finishActivity path instead of failing at once.
                    signStarted = true
                    startIntentSenderForResult(it.value.intentSender, 100, null, 0, 0, 0)
                }
                is FidoViewState.Error -> {
                    progressDialog?.hide()
                    handleError(it.error)
                }
                else -> {}
            }
        })
        // Second step's answer: the URI from sign is opened by LoginAuthorizer with the saved
        // prompt. The progress dialog stays shown until onTokenReceived, onLogout or onLoginError
        // hides it.
        viewModel.uriEventView.observe(this, EventObserver {
            when (it) {
                is FidoViewState.Loading -> progressDialog?.show()
                is FidoViewState.Success -> {
                    LoginAuthorizer(this, this, prompt, SSOLoginTypeDetail.FIDO).apply {
                        launchWebView(it.value)
                    }
                }
                is FidoViewState.Error -> {
                    progressDialog?.hide()
                    handleError(it.error)
                }
                else -> {}
            }
        })

        // Both observers are attached before the first request is made.
        val accessToken = AccountSecretStore.getInstance().getCurrentAccessToken(applicationContext)
        val cookie = LocationCookies.readCookie(this)
        val clientId = loginManager.clientId!!
        viewModel.getSignPendingIntent(applicationContext, accessToken, cookie, clientId, serviceUrl)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("service_url", serviceUrl)
        outState.putString("prompt", prompt)
        outState.putBoolean("is_handle_activity_result", handleActivityResult)
        outState.putBoolean("is_sign_started", signStarted)
    }

    companion object {
        /**
         * isHandleActivityResult defaults to true; pass false to end with completeLogin instead of
         * sending a result to the caller.
         */
        fun createIntent(
            context: Context,
            serviceUrl: String?,
            prompt: String,
            isHandleActivityResult: Boolean = true
        ): Intent {
            return Intent(context, FidoSignActivity::class.java).apply {
                putExtra("service_url", serviceUrl)
                putExtra("prompt", prompt)
                putExtra("is_handle_activity_result", isHandleActivityResult)
            }
        }
    }
}
