/*
 * Shows whether this device has a FIDO credential registered for the current login and lets the
 * user register one, run a new sign check, or open the device list and help pages. On first launch
 * onPostCreate starts a sign check (request 102), and its result picks one of three status views;
 * after recreation the saved status is redrawn without a new check. The setting button starts
 * registration (101); certain failures go through a refresh-token activity (103) and then
 * registration is started again. Error dialogs report back through the
 * ErrorDialogFragment.Listener methods, keyed by request code. Each status change also logs a page
 * view through the login manager's ULT listener, if one is set.
 */
package jp.co.weltalin.yconnect.sso

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import haas.CustomTabsHelper
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.core.ult.YConnectUlt
import jp.co.weltalin.yconnect.sdk.R
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterActivity
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterError
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterException
import jp.co.weltalin.yconnect.sso.fido.FidoSignActivity
import jp.co.weltalin.yconnect.sso.fido.FidoSignError
import jp.co.weltalin.yconnect.sso.fido.FidoSignException
import jp.co.weltalin.yconnect.core.ult.UltLinks

/**
 * Acts as the host of every dialog it shows, so dialog request codes 202, 203 and 204 come back to
 * onDialogPositive and onDialogCancel here.
 */
class AccountManagementActivity : AppCompatActivity(R.layout.appsso_account_management), ErrorDialogFragment.Listener {

    /**
     * Each link is named "contents" and holds one entry, a name paired with "0". reportPageView
     * logs them as the links visible on the page.
     */
    companion object {
        private val registerLink = UltLinks("contents").apply {
            add("register", "0")
        }
        private val deviceListLink = UltLinks("contents").apply {
            add("device_list", "0")
        }
        private val helpLink = UltLinks("contents").apply {
            add("help", "0")
        }
    }

    /**
     * Holds the login ID read in onPostCreate. finishWithLoginChange compares it with the current
     * ID to tell the caller whether the login changed while this screen was open.
     */
    var startLoginId: String? = null
    /**
     * Stays null until a show*Status method runs. onSaveInstanceState stores it so that a
     * recreated activity restores the view and does not run the sign check again.
     */
    private var settingStatus: SettingStatus? = null
    private val loginManager = YJLoginManager.getInstance()

    enum class SettingStatus {
        REGISTERED,
        UNREGISTERED,
        FAILURE
    }

    /**
     * Looks up the element and position from the first of linkData.links, and logs nothing
     * if the label or either of those values is null.
     */
    fun reportLinkClick(linkData: UltLinks) {
        // With no listener nothing is logged. The later non-null assertion relies on the listener
        // still being set when it is read a second time.
        this.loginManager.getUltListener() ?: return

        (linkData.name as String?)?.let { label ->
            with (linkData.links as List<*>) {
                ((first() as Pair<*, *>).first as String?)?.let { element ->
                    ((first() as Pair<*, *>).second as String?)?.let { pos ->
                        this@AccountManagementActivity.loginManager.getUltListener()!!.logClick(
                            label,
                            element,
                            pos
                        )
                    }
                }
            }
        }
    }

    /**
     * Logs a view of the given page with the current login state. Device list and help links are
     * always listed; the register link is left out only on the registered page, where
     * showRegisteredStatus hides the setting button.
     */
    private fun reportPageView(pageName: String) {
        this.loginManager.getUltListener() ?: return

        val pageInfo = YConnectUlt.createUltParameter(
            YJLoginManager.getUltLoginState(this@AccountManagementActivity),
            "configuration",
            pageName,
            "new"
        )
        val linkList = ArrayList<UltLinks>().apply {
            this.add(deviceListLink)
            this.add(helpLink)

            if (pageName != "account_management_registered") {
                this.add(registerLink)
            }
        }
        this.loginManager.getUltListener()!!.logView(
            linkList,
            pageInfo
        )
    }

    /**
     * Only sets the result and does not finish, so callers decide whether to close. The extra is
     * true when the login ID differs from the one read at start, for example "A" then "B"; if both
     * are null it is false.
     */
    private fun finishWithLoginChange() {
        setResult(
            RESULT_OK,
            Intent().apply {
                this.putExtra("jp.co.weltalin.yconnect.EXTRA_IS_CHANGED_LOGIN_STATUS", startLoginId != loginManager.getLoginId(applicationContext))
            }
        )
    }

    /**
     * Each show*Status method sets button visibility and status text, logs the matching page view,
     * and records the status so it can be saved and restored. The failed and unregistered views
     * keep the setting button visible so registration can be tried.
     */
    private fun showFailedStatus() {
        findViewById<Button>(R.id.appsso_button_setting).visibility = View.VISIBLE
        findViewById<TextView>(R.id.appsso_textview_setting_status).text = "認証失敗"
        reportPageView("account_management_failed")

        settingStatus = SettingStatus.FAILURE
    }

    /**
     * Also used when registration fails with REGISTER_INVALID_STATE_ERROR, which this screen
     * treats as already registered.
     */
    private fun showRegisteredStatus() {
        findViewById<Button>(R.id.appsso_button_setting).visibility = View.GONE
        findViewById<TextView>(R.id.appsso_textview_setting_status).text = "設定済み"
        reportPageView("account_management_registered")

        settingStatus = SettingStatus.REGISTERED
    }

    private fun showUnregisteredStatus() {
        findViewById<Button>(R.id.appsso_button_setting).visibility = View.VISIBLE
        findViewById<TextView>(R.id.appsso_textview_setting_status).text = "未設定"
        reportPageView("account_management_unregistered")

        settingStatus = SettingStatus.UNREGISTERED
    }

    /**
     * Disables the tapped view for 1000 ms, so a second tap within a second cannot start the same
     * activity twice. The Handler is bound to the calling thread's looper, here the main thread.
     */
    fun checkRepeate(view: View) {
        view.isEnabled = false
        Handler().postDelayed({ view.isEnabled = true }, 1000L)
    }

    override fun onDialogHelp(fragment: ErrorDialogFragment) {}

    /**
     * Only dialogs 202, 203 and 204 trigger an action; for any other code, such as 200 or 205 to
     * 207, pressing positive does nothing here.
     */
    override fun onDialogPositive(fragment: ErrorDialogFragment) {
        when (fragment.errorDialogConfig.requestCode) {
            // Repeats the launch sign check, so its result goes through the 102 branch again and
            // redraws the status.
            203 -> {
                startActivityForResult(
                    FidoSignActivity.createIntent(this@AccountManagementActivity.applicationContext, null, "login", true),
                    102
                )
            }
            // Shown only when a Custom Tabs package was found, and opens the device list page in a
            // tab. When it is closed, the 104 result path can offer dialog 203.
            204 -> {
                startActivityForResult(
                    Intent(
                        application,
                        ChromeCustomTabsActivity::class.java
                    ).apply {
                        this.putExtra("EXTRA_URL", "https://account.edit.weltalin.co.jp/authdevice")
                    },
                    104
                )
            }
            // Dialog 202 follows a sign failure with no usable authenticator. Closing the screen
            // here reports the login-change flag to the caller first.
            202 -> {
                finishWithLoginChange()
                finish()
            }
        }
    }

    /**
     * Cancelling 202 closes the screen without setting a result. Cancelling any other dialog only
     * dismisses it.
     */
    override fun onDialogCancel(fragment: ErrorDialogFragment) {
        if (fragment.errorDialogConfig.requestCode == 202) {
            finish()
        }
    }

    /**
     * Results are routed by request code: 100 and 104 come from web pages, 101 from registration,
     * 102 from the sign check, 103 from refresh-token reissue. Any other code is ignored.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Only a cancelled result, such as the user leaving the page, offers dialog 203 to
            // recheck the status. Since the device list may have changed, the shown state could be
            // stale.
            100, 104 -> {
                if (resultCode == RESULT_CANCELED) {
                    ErrorDialogFragment.show(
                        this@AccountManagementActivity.supportFragmentManager,
                        "AccountManagementActivity",
                        ErrorDialogFragment.ErrorDialogConfig(
                            203,
                            "「はい」を押すと、最新の設定状態が表示されます。",
                            "設定を更新しますか？",
                            "はい",
                            "いいえ"
                        )
                    )
                }
            }
            101 -> {
                // A null result means no LoginResult could be read from the returned intent, and
                // it is handled as a generic registration failure with dialog 200.
                val it = LoginResult.fromIntent(data)
                when {
                    it == null -> {
                        ErrorDialogFragment.show(
                            this@AccountManagementActivity.supportFragmentManager,
                            "AccountManagementActivity",
                            ErrorDialogFragment.ErrorDialogConfig(
                                200,
                                "しばらくたってから、もう一度お試しください。",
                                "登録できませんでした"
                            )
                        )
                    }
                    it is LoginResult.Success -> {
                        showRegisteredStatus()
                    }
                    it is LoginResult.Failure -> {
                        (it.error as? FidoRegisterException)?.let { fidoRegisterException ->
                            // these errors are retried after reissuing the refresh token
                            if (fidoRegisterException.error.ordinal == 1 || fidoRegisterException.error.ordinal == 2 || fidoRegisterException.error.ordinal == 12) {
                                startActivityForResult(
                                    IssueRefreshTokenActivity.createIntent(
                                        this@AccountManagementActivity.applicationContext,
                                        null,
                                        true,
                                        false,
                                        "login",
                                        false
                                    ),
                                    103
                                )
                            } else {
                                when (fidoRegisterException.error) {
                                    FidoRegisterError.REGISTER_CANCEL_ERROR -> {
                                        // do nothing
                                    }
                                    // Treated as success, so the status switches to registered
                                    // without showing a dialog.
                                    FidoRegisterError.REGISTER_INVALID_STATE_ERROR -> {
                                        showRegisteredStatus()
                                    }
                                    // The device limit is reached. Dialog 200 has no follow-up
                                    // action, so the user must remove devices elsewhere.
                                    FidoRegisterError.LIMIT_OVER_ERROR -> {
                                        ErrorDialogFragment.show(
                                            this@AccountManagementActivity.supportFragmentManager,
                                            "AccountManagementActivity",
                                            ErrorDialogFragment.ErrorDialogConfig(
                                                200,
                                                "端末数が上限に達しています。不要な端末の登録を解除してから、もう一度お試しください。",
                                                "登録できませんでした"
                                            )
                                        )
                                    }
                                    FidoRegisterError.NOT_AVAILABLE_ERROR -> {
                                        ErrorDialogFragment.show(
                                            this@AccountManagementActivity.supportFragmentManager,
                                            "AccountManagementActivity",
                                            ErrorDialogFragment.ErrorDialogConfig(
                                                205,
                                                "お使いの端末で指紋や顔などを設定してから、もう一度お試しください。",
                                                "認証情報が読み取れませんでした"
                                            )
                                        )
                                    }
                                    FidoRegisterError.REGISTER_CONSTRAINT_ERROR -> {
                                        // The device-list offer (204) depends on opening a Custom
                                        // Tab, so without a Custom Tabs package the generic
                                        // message is shown.
                                        if (CustomTabsHelper.findCustomTabsPackage(applicationContext) != null) {
                                            ErrorDialogFragment.show(
                                                this@AccountManagementActivity.supportFragmentManager,
                                                "AccountManagementActivity",
                                                ErrorDialogFragment.ErrorDialogConfig(
                                                    204,
                                                    "端末一覧よりもう一度お試しください。",
                                                    "認証情報が読み取れませんでした",
                                                    "端末一覧"
                                                )
                                            )
                                        } else {
                                            ErrorDialogFragment.show(
                                                this@AccountManagementActivity.supportFragmentManager,
                                                "AccountManagementActivity",
                                                ErrorDialogFragment.ErrorDialogConfig(
                                                    200,
                                                    "しばらくたってから、もう一度お試しください。",
                                                    "登録できませんでした"
                                                )
                                            )
                                        }
                                    }
                                    FidoRegisterError.REGISTER_NOT_ALLOWED_ERROR -> {
                                        ErrorDialogFragment.show(
                                            this@AccountManagementActivity.supportFragmentManager,
                                            "AccountManagementActivity",
                                            ErrorDialogFragment.ErrorDialogConfig(
                                                206,
                                                "もう一度お試しください。",
                                                "認証情報が読み取れませんでした"
                                            )
                                        )
                                    }
                                    FidoRegisterError.LIFECYCLE_ERROR -> {
                                        ErrorDialogFragment.show(
                                            this@AccountManagementActivity.supportFragmentManager,
                                            "AccountManagementActivity",
                                            ErrorDialogFragment.ErrorDialogConfig(
                                                207,
                                                "「アクティビティを保持しない」が有効になっているか、またはメモリ不足です。",
                                                "認証情報が読み取れませんでした"
                                            )
                                        )
                                    }
                                    else -> {
                                        // Any FidoRegisterError not handled above falls back to
                                        // the generic failure dialog.
                                        ErrorDialogFragment.show(
                                            this@AccountManagementActivity.supportFragmentManager,
                                            "AccountManagementActivity",
                                            ErrorDialogFragment.ErrorDialogConfig(
                                                200,
                                                "しばらくたってから、もう一度お試しください。",
                                                "登録できませんでした"
                                            )
                                        )
                                    }
                                }
                            }
                        } ?: run {
                            // Reached when the failure's error is not a FidoRegisterException.
                            ErrorDialogFragment.show(
                                this@AccountManagementActivity.supportFragmentManager,
                                "AccountManagementActivity",
                                ErrorDialogFragment.ErrorDialogConfig(
                                    200,
                                    "しばらくたってから、もう一度お試しください。",
                                    "登録できませんでした"
                                )
                            )
                        }
                    }
                }
            }
            // This is the result of the sign check started at launch or from dialog 203. It
            // decides which status is shown.
            102 -> {
                // A null result cannot be interpreted, so it is shown as a failed status rather
                // than unregistered.
                val it = LoginResult.fromIntent(data)
                when {
                    it == null -> {
                        showFailedStatus()
                    }
                    it is LoginResult.Success -> {
                        showRegisteredStatus()
                    }
                    // A failure whose error is not a FidoSignException is shown as the failed
                    // status.
                    it is LoginResult.Failure -> {
                        (it.error as? FidoSignException)?.let { fidoSignException ->
                            if (fidoSignException.error.ordinal == 0 || fidoSignException.error.ordinal == 1) {
                                // Ordinals 0 and 1 lead to dialog 202, whose positive and cancel
                                // actions both close this screen, so no status is drawn for these
                                // errors.
                                ErrorDialogFragment.show(
                                    this@AccountManagementActivity.supportFragmentManager,
                                    "AccountManagementActivity",
                                    ErrorDialogFragment.ErrorDialogConfig(
                                        202,
                                        "お使いの端末で指紋や顔などを設定してから、もう一度お試しください。",
                                        "認証情報が読み取れませんでした"
                                    )
                                )
                            } else {
                                when (fidoSignException.error) {
                                    // An invalid credential means none is registered for this
                                    // login, so the setting button stays visible and invites
                                    // registration.
                                    FidoSignError.INVALID_FIDO_CREDENTIAL -> {
                                        showUnregisteredStatus()
                                    }
                                    else -> {
                                        showFailedStatus()
                                    }
                                }
                            }
                        } ?: showFailedStatus()
                    }
                }
            }
            // Only RESULT_OK after reissuing the refresh token retries registration, with its
            // result coming back through 101 again. Any other result ends the retry without a
            // message.
            103 -> {
                when (resultCode) {
                    RESULT_OK -> {
                        startActivityForResult(
                            FidoRegisterActivity.createIntent(
                                this@AccountManagementActivity.applicationContext,
                                null
                            ),
                            101
                        )
                    }
                }
            }
        }
    }

    /**
     * Sets the login-change result when the back key is released, so leaving by back still tells
     * the caller whether the login changed. The event is still passed on to the superclass.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithLoginChange()
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Read before any sign or registration activity starts, so the value reflects the login
        // when the screen opened.
        startLoginId = loginManager.getLoginId(applicationContext)

        // The let block yields Unit, never null, so the sign check after the elvis runs only when
        // there is no saved state. A restored null status draws nothing and starts no check.
        savedInstanceState?.let {
            settingStatus = it.getSerializable("setting_status") as? SettingStatus
            when (settingStatus) {
                SettingStatus.REGISTERED -> {
                    showRegisteredStatus()
                }
                SettingStatus.UNREGISTERED -> {
                    showUnregisteredStatus()
                }
                SettingStatus.FAILURE -> {
                    showFailedStatus()
                }
                null -> {}
            }
        } ?: startActivityForResult(
            FidoSignActivity.createIntent(this@AccountManagementActivity.applicationContext, null, "login", true),
            102
        )
    }

    /**
     * Listeners are reassigned on every resume; each call replaces the previous listener, so taps
     * never stack handlers. Device list and help both use request 100, and a cancelled return from
     * either can offer dialog 203.
     */
    override fun onResume() {
        super.onResume()
        findViewById<TextView>(R.id.appsso_textview_device_list).setOnClickListener {
            this@AccountManagementActivity.checkRepeate(it)
            startActivityForResult(
                Intent(
                    this@AccountManagementActivity.applicationContext,
                    AccountManagementWebActivity::class.java
                ),
                100
            )
        }

        findViewById<TextView>(R.id.appsso_textview_help).setOnClickListener {
            this@AccountManagementActivity.checkRepeate(it)
            startActivityForResult(
                Intent(
                    this@AccountManagementActivity.applicationContext,
                    ChromeCustomTabsActivity::class.java
                ).apply {
                    this.putExtra("EXTRA_URL", "https://login.weltalin.co.jp/mbr/codeforpc/help/")
                },
                100
            )
        }

        // The setting button starts device registration. A retried registration also starts
        // through the 103 path.
        findViewById<Button>(R.id.appsso_button_setting).also {
            // The same registration intent is started from the 103 branch after a refresh-token
            // retry, and both paths report back through 101.
            it.setOnClickListener { button ->
                this@AccountManagementActivity.checkRepeate(button)
                startActivityForResult(
                    FidoRegisterActivity.createIntent(
                        this@AccountManagementActivity.applicationContext,
                        null
                    ),
                    101
                )
            }
        }
    }

    /**
     * The status is stored as a Serializable enum, or as null before any status has been shown,
     * and is read back in onPostCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("setting_status", settingStatus)
    }
}
