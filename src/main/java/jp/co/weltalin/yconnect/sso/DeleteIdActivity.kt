/*
 * Runs the account deletion flow in a WebView, starting from the phone or tablet guide page and
 * sharing cookies with it. startLogout marks the deletion as requested and starts logout.
 * handleDeleteResult then shows the completion page and emits onDeleteIDSuccess, shows an error
 * dialog, or closes the screen. The progress bar is shown while a form post or logout runs, and
 * the login-event overrides hide it. Back presses move through the WebView's history except on the
 * entry and completion pages.
 */
package jp.co.weltalin.yconnect.sso

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import haas.LoginEventNotifier
import haas.DeleteIdWebViewClient
import haas.LoginEventObserver
import haas.DeviceUtil
import haas.enableCookies
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.sdk.R
import java.util.regex.Pattern

class DeleteIdActivity : LoginBaseActivity(), ErrorDialogFragment.Listener {
    lateinit var webView: WebView
    lateinit var progressBar: ProgressBar
    /**
     * This is null when the intent lacks the extra or holds another type there, because the cast
     * is a safe cast.
     */
    var blockLoginDialogInfo: DeleteIdBlockLoginDialogInfo? = null
    /**
     * Only startLogout sets this. Once it is true, handleDeleteResult ignores its argument and
     * shows the completion page.
     */
    var deleteRequested: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        showConfirmation = false
        super.onCreate(savedInstanceState)

        // viewの読み込み
        val view = View.inflate(this, R.layout.appsso_activity_delete_id, null)
        webView = view.findViewById(R.id.appsso_delete_id_webview)
        progressBar = view.findViewById(R.id.appsso_progressbar)
        setContentView(view)

        // cookie有効化
        webView.enableCookies()

        val webViewClient = DeleteIdWebViewClient(this)
        // WebViewの設定 (JavaScriptの有効化など)
        webView.settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        webView.setInitialScale(100)
        // JavaScriptのアラートをサポート
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = webViewClient

        blockLoginDialogInfo = intent.extras?.getSerializable(EXTRA_DELETE_ID_BLOCK_LOGIN_DIALOG_INFO) as? DeleteIdBlockLoginDialogInfo

        // 必ず実行する初期化処理で最後にログインイベント通知リスナ登録
        YJLoginManager.getInstance().liveData.run {
            (this as? LoginEventNotifier.EventSink)?.send(emptyMap())
            observe(this@DeleteIdActivity, LoginEventObserver(this@DeleteIdActivity))
        }

        // 遷移先
        val urlDeleteId = if (DeviceUtil.isTablet(this)) {
            URL_DELETE_ID_TABLET
        } else {
            URL_DELETE_ID_SMARTPHONE
        }

        // 初期ページの表示
        webView.loadUrl(urlDeleteId)
    }

    override fun onResume() {
        super.onResume()
        // JavaScriptの制御を再開
        webView.resumeTimers()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Example: on the completion page the back key skips goBack and falls through to
        // super.onKeyUp. On any other page with history it goes back inside the WebView and
        // consumes the event by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 案内ページと完了ページ以外では前のページに戻る
            if (webView.canGoBack() && !(webView.url == URL_DELETE_ID_SMARTPHONE || webView.url == URL_DELETE_ID_TABLET || webView.url == URL_DELETE_ID_COMPLETE)) {
                webView.goBack()
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * The WebView is detached from its parent before destroy(), and all of this runs before
     * super.onDestroy.
     */
    override fun onDestroy() {
        // WebViewのリソース解放
        webView.apply {
            stopLoading()
            removeAllViews()
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
        super.onDestroy()
    }

    // リクエストコード1000以外のダイアログでは画面を閉じる
    override fun onDialogCancel(errorDialogFragment: ErrorDialogFragment) {
        val requestCode = errorDialogFragment.errorDialogConfig.requestCode
        if (requestCode != 1000) {
            finish()
        }
    }

    /**
     * Help does nothing on this screen.
     */
    override fun onDialogHelp(errorDialogFragment: ErrorDialogFragment) {
    }

    // The error dialog's OK button closes the screen as a cancel does.
    override fun onDialogPositive(errorDialogFragment: ErrorDialogFragment) {
        onDialogCancel(errorDialogFragment)
    }

    override fun getLoginTypeDetail(): SSOLoginTypeDetail = SSOLoginTypeDetail.DELETE_ID

    override fun onTokenReceived(serviceUrl: String) {
        hideProgressBar()
        if (!yahooUrlPattern.matcher(serviceUrl).matches()) {
            webView.loadUrl(serviceUrl)
        }
    }

    override fun onLoginError(e: YJLoginException) {
        hideProgressBar()
    }

    override fun onLogout() {
        hideProgressBar()
    }

    fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    /**
     * A page has finished loading (after the progress bar is hidden). What else this version of
     * the screen did then is in no file; this one does nothing more.
     */
    fun onPageLoaded() {
    }

    /**
     * The delete form was posted (noticed on the WebView's network thread, since a POST does not
     * pass shouldOverrideUrlLoading): the progress bar shows while the deletion runs, until the
     * next page has loaded.
     */
    fun onDeleteFormPosted() {
        runOnUiThread { progressBar.visibility = View.VISIBLE }
    }

    /**
     * Marks the deletion as requested before logout starts, so a following handleDeleteResult
     * takes the completion branch. The logout intent is tagged "delete_id" under the
     * LogoutTypeDetail class name.
     */
    fun startLogout() {
        deleteRequested = true
        progressBar.visibility = View.VISIBLE
        // ログアウト
        YJLoginManager.getInstance().logout(this).run {
            putExtra(LogoutTypeDetail::class.simpleName, "delete_id")
            startActivity(this)
        }
    }

    /**
     * Cases are checked in order. A requested deletion loads the completion page and emits
     * onDeleteIDSuccess whatever the result is. Otherwise, false shows the error dialog and true
     * closes the screen.
     */
    fun handleDeleteResult(result: Boolean) {
        if (deleteRequested) {
            webView.loadUrl(URL_DELETE_ID_COMPLETE)

            YJLoginManager.getInstance().notification?.emit(mapOf("event" to "onDeleteIDSuccess"))
        } else if (!result) {
            showErrorDialog()
        } else {
            finish()
        }
    }

    fun showErrorDialog() {
        // At most one ErrorDialogFragment is shown, so a repeat call while one is attached returns
        // early.
        if (!supportFragmentManager.fragments.none { fragment -> fragment is ErrorDialogFragment }) {
            return // すでに表示済み
        }

        //MEMO : エラーダイアログ表示処理を実行
        getString(R.string.appsso_error_dialog_message).let{ message ->
            ErrorDialogFragment.ErrorDialogConfig(0, message, getString(R.string.appsso_error_dialog_title)).let { errorDialogConfig ->
                ErrorDialogFragment.show(supportFragmentManager, "DeleteIdActivity", errorDialogConfig)
            }
        }
    }

    fun launchFromUrl(loginUrl: String) {
        // Start the screen resolved from the login URL
        YJLoginManager.getInstance().run {
            // Resolves the target screen with the application context but starts it from this
            // activity.
            startActivity(navigateUponLoginUrl(this@DeleteIdActivity.applicationContext, loginUrl))
        }
    }

    companion object {
        const val EXTRA_DELETE_ID_BLOCK_LOGIN_DIALOG_INFO = "DELETE_ID_BLOCK_LOGIN_DIALOG_INFO"
        /**
         * Both guide URLs count as entry pages in onKeyUp, so the back key never navigates back
         * inside the WebView from either one.
         */
        private const val URL_DELETE_ID_SMARTPHONE = "https://support.yahoo-net.jp/SccLogin/s/article/H000010768"
        private const val URL_DELETE_ID_TABLET = "https://support.yahoo-net.jp/PccLogin/s/article/H000010768"
        private const val URL_DELETE_ID_COMPLETE = "https://account.edit.weltalin.co.jp/delete_user/complete"
        @JvmField
        val yahooUrlPattern =
            Pattern.compile("https://(www\\.|m\\.)*yahoo\\.co\\.jp(/.*|$)")
    }
}
