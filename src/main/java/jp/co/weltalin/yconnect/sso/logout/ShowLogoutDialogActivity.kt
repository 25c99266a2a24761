package jp.co.weltalin.yconnect.sso.logout

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import haas.LogoutDialogFragment2
import haas.LogoutListener
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.core.ult.UltLinks
import jp.co.weltalin.yconnect.core.ult.YConnectUlt
import jp.co.weltalin.yconnect.sso.SelectAccountLoginActivity

/**
 * Activity that shows the logout dialog.
 */
class ShowLogoutDialogActivity() : AppCompatActivity(), LogoutListener {

    lateinit var yjLoginManager: YJLoginManager

    /**
     * Called when the "Sign out" button is pressed: opens the sign-out page and finishes the activity.
     */
    override fun onLogout() {
        sendLog("logout", "0")
        startActivity(YJLoginManager.getLogoutIntent(this@ShowLogoutDialogActivity))
        finish()
    }

    /**
     * Called when the dialog is dismissed: finishes the activity.
     */
    override fun onDismiss() {
        // Dismissing is logged the same as pressing "Close".
        sendLog("close", "2")
        finish()
    }

    /**
     * Called when the "Close" button is pressed: finishes the activity.
     */
    override fun onClose() {
        sendLog("close", "2")
        finish()
    }

    /**
     * Called when the "Sign in another account" button is pressed: opens the account selection and finishes the activity.
     */
    override fun onAnotherAccount() {
        sendLog("another", "1")
        startActivity(Intent(applicationContext, SelectAccountLoginActivity::class.java))
        finish()
    }

    /**
     * Sets up the activity and, on first creation, shows the logout dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        yjLoginManager = YJLoginManager.getInstance()

        // Only on first creation; after recreation the fragment manager restores the existing
        // dialog, so adding it again would show a duplicate.
        if (savedInstanceState == null) {
            // The link entries are registered only when a notification exists, matching sendLog,
            // which does nothing without one.
            if (yjLoginManager.ultListener != null) {
                val params = YConnectUlt.buildCommonParams("confirmation", "login" == YJLoginManager.getUltLoginState(this))
                val linkData = UltLinks("dialog")
                // These column/status pairs must match the values passed to sendLog in the button
                // handlers.
                linkData.add("logout", "0")
                linkData.add("another", "1")
                linkData.add("close", "2")
                yjLoginManager.ultListener.logView(listOf(linkData), params)
            }

            val dialogFragment = LogoutDialogFragment2().apply {
                // Defaults to true, so the "another account" option is shown unless the caller
                // passes false.
                val isEnableLoginAnotherAccount = intent.getBooleanExtra("enableLoginAnotherAccount", true)
                allowOtherIdLogin = isEnableLoginAnotherAccount
            }
            supportFragmentManager.beginTransaction().apply {
                add(dialogFragment, "dialog")
                // Allows the commit even if state was already saved, so the dialog is not lost to
                // an exception; it may then be dropped.
                commitAllowingStateLoss()
            }
        }
    }

    private fun sendLog(column: String, status: String) {
        yjLoginManager.ultListener?.logClick("dialog", column, status)
    }

    companion object
}
