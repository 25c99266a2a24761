/*
 * Hosts the FIDO promotion screen. On creation it records the display time in the FIDO log, puts a
 * start fragment in the container and watches the view model's service-URL state. A successful
 * fetch swaps the container to a service fragment carrying the fetched URL, while a failed fetch
 * shows an error dialog. The URL from the launching intent goes only to the start fragment. Two
 * activity-result launchers pass their results to separate handler classes, each given this
 * activity.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import haas.EventObserver
import haas.FidoPromotionServiceFragment
import haas.FidoPromotionStartFragment
import haas.FidoRegisterResultHandler
import haas.FidoViewState
import haas.TimeUtil
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment

class FidoPromotionActivity : AppCompatActivity(R.layout.appsso_fido_promotion) {

    /**
     * Both lateinit fields are set only in onPostCreate, so reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: FidoPromotionViewModel
    internal lateinit var loginManager: YJLoginManager

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. Results go to FidoPromotionResultHandler.
     */
    internal val registerResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            FidoPromotionResultHandler(this)
        )

    internal val promotionResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            FidoRegisterResultHandler(this)
        )

    private var serviceUrl: String? = null

    /**
     * Replaces whatever fragment is in the container, with a fade. A null URL is stored as a null
     * string argument under service_url.
     */
    internal fun showServiceUrlFragment(serviceUrl: String?) {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            replace(
                R.id.container,
                FidoPromotionServiceFragment().apply {
                    arguments = Bundle().apply {
                        putString("service_url", serviceUrl)
                    }
                })
            commit()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        serviceUrl = intent.getStringExtra("service_url")
        loginManager = YJLoginManager.getInstance()

        viewModel =
            ViewModelProvider(this)[FidoPromotionViewModel::class.java]
        // Only Success and Error change the screen; None and Loading states fall into the empty
        // else branch.
        viewModel
            .serviceUrlView
            .observe(this, EventObserver { pv ->
                when (pv) {
                    is FidoViewState.Success -> {
                        // Uses the URL from the fetch result, which may be null, not the one read
                        // from the intent.
                        val serviceUrl = pv.value
                        showServiceUrlFragment(serviceUrl)
                    }
                    is FidoViewState.Error -> {
                        ErrorDialogFragment.show(
                            supportFragmentManager,
                            FidoPromotionActivity::class.java.simpleName,
                            ErrorDialogFragment.ErrorDialogConfig(
                                200,
                                "\u3057\u3070\u3089\u304f\u305f\u3063\u3066\u304b\u3089\u3001\u3082\u3046\u4e00\u5ea6\u304a\u8a66\u3057\u304f\u3060\u3055\u3044\u3002",
                                "\u767b\u9332\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f"
                            )
                        )
                    }
                    else -> {}
                }
            })

        // Runs on every onPostCreate, including after recreation, so the stored show time is
        // refreshed each time.
        FidoUtil.updateFidoLog(applicationContext, fidoDialogShowTime = TimeUtil.currentTimeSeconds())

        // Runs only when savedInstanceState is null, so after recreation the restored fragment
        // stays in place.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            replace(
                R.id.container,
                FidoPromotionStartFragment().apply {
                    arguments = Bundle().apply {
                        putString("service_url", serviceUrl)
                    }
                })
            commit()
        }
    }

    companion object
}
