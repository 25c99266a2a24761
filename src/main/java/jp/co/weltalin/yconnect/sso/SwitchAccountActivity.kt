/*
 * Runs an account switch with no screen of its own. On first creation it hands the EXTRA_YID id to
 * the view model. It then reacts to each state event: it shows a progress dialog while loading. On
 * completion or error, it dismisses that dialog, notifies the login manager's listener and
 * finishes.
 */
package jp.co.weltalin.yconnect.sso

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import haas.EventObserver
import haas.ProgressDialogFragment
import haas.State
import haas.YconnectViewModel
import jp.co.weltalin.yconnect.YJLoginManager

class SwitchAccountActivity : AppCompatActivity() {
    private lateinit var viewModel: YconnectViewModel
    /**
     * Held so that Done or Error can dismiss the dialog that Loading added; stays null if no
     * Loading event came first.
     */
    private var dialog: ProgressDialogFragment? = null
    private val loginManager = YJLoginManager.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[YconnectViewModel::class.java].apply {
            state.observe(this@SwitchAccountActivity, EventObserver { result ->
                when (result) {
                    // 処理中のダイアログの表示
                    is State.Loading -> {
                        val progressDialog = ProgressDialogFragment()
                        dialog = progressDialog
                        progressDialog.arguments = Bundle().apply {
                            putString("Message", "通信中...")
                        }
                        // commitAllowingStateLoss lets the dialog be added even after the activity
                        // has saved its state.
                        supportFragmentManager.beginTransaction()
                            .add(dialog!!, "jp.co.weltalin.yconnect.sso.SwitchAccountActivity.dialog")
                            .commitAllowingStateLoss()
                    }
                    // スイッチアカウント完了
                    is State.Done -> {
                        dialog?.dismissAllowingStateLoss()
                        // 完了通知の送信
                        loginManager.getNotification()?.sendSwitchAccountSuccess()
                        finish()
                    }
                    // エラー時の終了処理
                    is State.Error -> {
                        dialog?.dismissAllowingStateLoss()
                        result.exception.message
                        // Only a SwitchAccountException carries a SwitchAccountError, so other
                        // failures finish without a failure notification.
                        if (result.exception is SwitchAccountException) {
                            loginManager.getNotification()?.sendSwitchAccountFailure(
                                result.exception.error
                            )
                        }
                        finish()
                    }
                }
            })
        }
        // Skipped on recreation so that a rotation does not start a second switch, since the view
        // model survives and keeps delivering state.
        if (savedInstanceState == null) {
            intent.getStringExtra("EXTRA_YID").let {
                viewModel.switchAccount(it)
            }
        }
    }

    companion object
}
