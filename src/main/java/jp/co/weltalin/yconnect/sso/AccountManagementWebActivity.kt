/*
 * Shows the account device page in a WebView with cookies and JavaScript turned on, and
 * LoginWebViewClient handles its navigation. Whatever comes back to resultLauncher, this screen
 * reports RESULT_OK and the login manager logs out.
 */
package jp.co.weltalin.yconnect.sso

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import haas.IntentPassthroughContract
import haas.LoginWebViewClient
import haas.enableCookies
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.sdk.R

class AccountManagementWebActivity :
    AppCompatActivity(R.layout.appsso_account_management_web) {

    /**
     * The callback ignores the returned value, so every outcome of the launched screen ends in
     * logout.
     */
    val resultLauncher = registerForActivityResult(IntentPassthroughContract()) {
        setResult(RESULT_OK)
        YJLoginManager.getInstance().logout(this@AccountManagementWebActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // cookie有効化
        findViewById<WebView>(R.id.appsso_webview).enableCookies()

        findViewById<WebView>(R.id.appsso_webview).apply {
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            setInitialScale(100)
            loadUrl("https://account.edit.weltalin.co.jp/authdevice")
            webViewClient = LoginWebViewClient(this@AccountManagementWebActivity)
        }
    }

    override fun onResume() {
        // resumeTimers below acts on all WebViews in the process, not only this one.
        super.onResume()
        // JavaScriptの制御を再開
        findViewById<WebView>(R.id.appsso_webview).resumeTimers()
    }

    companion object
}
