/*
 * Drives FIDO credential registration as a login activity. A fresh launch creates the view model,
 * observes its two event streams and asks it for a registration pending intent. The intent sender
 * is started with request code 100, and its result goes back to the view model's register call. A
 * URI from that call opens a web login through LoginAuthorizer, and the outcome arrives through
 * the LoginBaseActivity callbacks. Each outcome finishes through LoginResult when the activity
 * came from createIntent, and through completeLogin otherwise.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import haas.AccountSecretStore
import haas.EventObserver
import haas.FidoViewState
import haas.LoginAuthorizer
import haas.ProgressDialogHelper
import haas.LocationCookies
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.sso.LoginBaseActivity
import jp.co.weltalin.yconnect.sso.LoginResult
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail
import jp.co.weltalin.yconnect.sso.YJLoginException

class FidoRegisterActivity : LoginBaseActivity() {
    private var viewModel: FidoRegisterViewModel? = null
    private val loginManager: YJLoginManager = YJLoginManager.getInstance()
    private var progressDialog: ProgressDialogHelper? = null

    private var serviceUrl: String? = null
    /**
     * True only when the launching intent set is_handle_activity_result, as createIntent does. For
     * every outcome it chooses LoginResult over completeLogin.
     */
    private var handleActivityResult: Boolean = false
    /**
     * Set once the intent sender is launched. On recreation it decides between a lifecycle error
     * and closing the registration screen.
     */
    private var registerStarted: Boolean = false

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
     * Only NOT_AVAILABLE_ERROR resets the canceled value in the FIDO log, as the success and
     * logout paths do. Other errors leave the log unchanged.
     */
    private fun handleError(e: Throwable) {
        if (e is FidoRegisterException) {
            when (e.error) {
                FidoRegisterError.NOT_AVAILABLE_ERROR -> {
                    FidoUtil.updateFidoLog(applicationContext, canceled = 0L)
                }
                else -> {}
            }
        }

        if (handleActivityResult) {
            LoginResult.finishWithFailure(this, e)
        } else {
            // Passes false as the last argument, where the success and logout paths pass true.
            completeLogin(null, true, false)
        }
    }

    override fun onTokenReceived(serviceUrl: String) {
        progressDialog?.hide()
        FidoUtil.updateFidoLog(applicationContext, canceled = 0L)

        if (handleActivityResult) {
            LoginResult.finishWithSuccess(this, serviceUrl)
        } else {
            completeLogin(serviceUrl, true, true)
        }
    }

    override fun onLogout() {
        progressDialog?.hide()
        FidoUtil.updateFidoLog(applicationContext, canceled = 0L)

        if (handleActivityResult) {
            LoginResult.finishWithSuccess(this, null)
        } else {
            completeLogin(null, true, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Request code 100 matches the intent sender started in the pending-intent observer.
            100 -> {
                val viewModel = viewModel
                // The view model is null after recreation, because onCreate returns before
                // creating it. A result delivered to a recreated activity therefore ends with
                // LIFECYCLE_ERROR.
                if (viewModel == null) {
                    val e =
                        FidoRegisterException(FidoRegisterError.LIFECYCLE_ERROR, null)
                    handleError(e)
                    return
                }
                // Throws NullPointerException if the login manager has no client ID.
                val clientId = loginManager.clientId!!
                val cookie = LocationCookies.readCookie(applicationContext)
                viewModel.register(cookie, resultCode, data, clientId)
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation, only the saved fields are restored; no ViewModel or observers are set
        // up.
        if (savedInstanceState != null) {
            // progressDialog stays null on this path, so the ?. calls in the callbacks do nothing.
            serviceUrl = savedInstanceState.getString("service_url")
            handleActivityResult = savedInstanceState.getBoolean("is_handle_activity_result")
            registerStarted = savedInstanceState.getBoolean("is_register_started")
            // Recreated before the intent sender was launched: no view model exists to start it,
            // so the flow ends with LIFECYCLE_ERROR.
            if (!registerStarted) {
                handleError(FidoRegisterException(FidoRegisterError.LIFECYCLE_ERROR, null))
                return
            }
            // Recreated activity: close the registration screen started before
            finishActivity(100)
            return
        }

        viewModel =
            ViewModelProvider(this)[FidoRegisterViewModel::class.java]
        progressDialog = ProgressDialogHelper(this, FidoRegisterActivity::class.java.simpleName)

        // A missing extra leaves serviceUrl null and handleActivityResult false, so completeLogin
        // ends the flow.
        serviceUrl = intent.getStringExtra("service_url")
        handleActivityResult = intent.getBooleanExtra("is_handle_activity_result", false)

        viewModel!!
            .pendingIntentEventView
            .observe(this, EventObserver {
                when (it) {
                    is FidoViewState.Loading -> {
                        progressDialog?.show()
                    }
                    is FidoViewState.Success -> {
                        progressDialog?.hide()
                        // Set before launching, so onSaveInstanceState records it if the activity
                        // is destroyed while the registration screen is showing.
                        registerStarted = true
                        // A null fill-in intent and zero flag mask, flag values and extra flags
                        // launch the sender unchanged.
                        startIntentSenderForResult(
                            it.value.intentSender,
                            100,
                            null,
                            0,
                            0,
                            0,
                        )
                    }
                    is FidoViewState.Error -> {
                        progressDialog?.hide()
                        handleError(it.error)
                    }
                    else -> {}
                }
            })
        viewModel!!
            .uriEventView
            .observe(this, EventObserver {
                when (it) {
                    is FidoViewState.Loading -> {
                        progressDialog?.show()
                    }
                    is FidoViewState.Success -> {
                        // The progress dialog stays up here; whichever login callback ends the
                        // flow hides it.
                        LoginAuthorizer(this, this, "none", SSOLoginTypeDetail.FIDO).apply {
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

        val accessToken =
            AccountSecretStore.getInstance()
                .getCurrentAccessToken(applicationContext)
        val cookie = LocationCookies.readCookie(this)
        val clientId = loginManager.clientId!!

        // Its states reach the pending-intent observer registered above.
        viewModel!!.getRegisterPendingIntent(
            applicationContext, accessToken, cookie, clientId, serviceUrl
        )
    }

    /**
     * Saves the fields restored in onCreate when savedInstanceState is non-null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("service_url", serviceUrl)
        outState.putBoolean("is_handle_activity_result", handleActivityResult)
        outState.putBoolean("is_register_started", registerStarted)
    }

    companion object {
        /**
         * Builds the intent that makes the activity return its outcome through LoginResult.
         */
        fun createIntent(context: Context, serviceUrl: String?): Intent {
            return Intent(context, FidoRegisterActivity::class.java).apply {
                putExtra("service_url", serviceUrl)
                putExtra("is_handle_activity_result", true)
            }
        }
    }
}
