/*
 * Runs a cookie-issuing load through AreaListViewModel, reports the outcome to the
 * SsoLoginListener held in YJLoginManager's notification, and then finishes; it sets no content
 * view. Events from viewModel.result drive it. Loading adds a progress dialog. Success or Error
 * dismisses that dialog, notifies the listener and closes the activity. The load starts only on
 * first creation, so a recreated activity keeps observing the retained view model instead of
 * starting a second load.
 */
package jp.co.weltalin.yconnect.sso

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import haas.AreaListViewModel
import haas.EventObserver
import haas.LoadTask
import haas.ProgressDialogFragment
import haas.SsoLoginListener
import haas.ViewEvent
import jp.co.weltalin.yconnect.YJLoginManager

class IssueCookieActivity : AppCompatActivity() {

    /**
     * Kept so the Success and Error branches can dismiss the dialog that Loading added; if no
     * Loading event arrived it stays null and the dismiss is skipped.
     */
    private var dialog: ProgressDialogFragment? = null
    private val loginManager = YJLoginManager.getInstance()
    private lateinit var viewModel: AreaListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModelProvider = ViewModelProvider(this)
        viewModel = viewModelProvider.get(AreaListViewModel::class.java)
        viewModel.result.observe(this, EventObserver { ve: ViewEvent ->
            when (ve) {
                is ViewEvent.Loading -> {
                    dialog = ProgressDialogFragment().apply {
                        arguments = Bundle().apply {
                            putString("Message", "通信中...")
                        }
                    }
                    supportFragmentManager.beginTransaction()
                        .add(0, dialog!!, "jp.co.weltalin.yconnect.sso.IssueCookieActivity.dialog")
                        .commitAllowingStateLoss()
                }

                is ViewEvent.Success<*> -> {
                    dialog?.dismissAllowingStateLoss()
                    (loginManager.getNotification()?.listener as? SsoLoginListener)?.onIssueCookieSuccess()
                    finish()
                }

                is ViewEvent.Error<*> -> {
                    dialog?.dismissAllowingStateLoss()
                    val leisure = ve.error as Throwable
                    leisure.message
                    // Only an IssueCookieException reaches the listener, with its
                    // IssueCookieError; any other error closes the activity without a callback.
                    when (leisure) {
                        is IssueCookieException -> {
                            loginManager.getNotification()?.let {
                                (it.listener as? SsoLoginListener)?.onIssueCookieError(leisure.error)
                            }
                        }
                    }
                    finish()
                }
            }
        })

        // A non-null saved state means the activity was recreated and the view model already holds
        // the running or finished task.
        if (savedInstanceState == null) {
            viewModel.executor.execute(LoadTask(viewModel, 5))
        }
    }

    companion object
}
