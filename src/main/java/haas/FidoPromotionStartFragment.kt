/*
 * Handles the start page's two buttons. Register checks connectivity and, when online, launches
 * FidoRegisterActivity through the hosting FidoPromotionActivity's launcher. Offline, an
 * ErrorDialogFragment is shown instead. Later returns to the service through
 * FidoPromotionServiceFragment.
 */
package haas

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment
import jp.co.weltalin.yconnect.sso.fido.FidoPromotionActivity
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterActivity

/**
 * The FIDO promotion's start page (argument "service_url"): "register" starts FIDO registration
 * through the promotion's launcher (its result goes to FidoPromotionResultHandler), or shows the
 * network error dialog when offline; "later" ends the promotion towards the service.
 */
class FidoPromotionStartFragment : Fragment(R.layout.appsso_fido_promotion_start) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.appsso_fido_promotion_register).setOnClickListener { onRegisterClick(it) }
        view.findViewById<View>(R.id.appsso_fido_promotion_later).setOnClickListener {
            FidoPromotionServiceFragment.returnToService(this, arguments?.getString("service_url"))
        }
    }

    private fun onRegisterClick(button: View) {
        // The button is off for one second, so a rapid second tap cannot start registration twice.
        button.isEnabled = false
        // Posted to the main looper, so the re-enable runs on the UI thread one second later,
        // whatever happens in between.
        Handler(Looper.getMainLooper()).postDelayed({ button.isEnabled = true }, 1000L)
        val connectivity = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only the presence of an active network is checked, not whether it reaches the internet.
        if (connectivity.activeNetwork != null) {
            // The service URL argument is passed on unchanged, and is null when the argument is
            // missing.
            val intent = FidoRegisterActivity.createIntent(requireContext(), arguments?.getString("service_url"))
            // Registration starts only when the host is the promotion screen.
            (requireActivity() as? FidoPromotionActivity)?.registerResultLauncher?.launch(intent)
            // Returns here so that the error dialog below is shown only when offline.
            return
        }
        // Offline path: shows the error dialog on the activity's fragment manager, tagged with
        // this fragment's name.
        ErrorDialogFragment.show(
            requireActivity().supportFragmentManager,
            "FidoPromotionStartFragment",
            ErrorDialogFragment.ErrorDialogConfig(200, "ネットワークに接続したうえで再試行してください。", "ネットワークエラー")
        )
    }
}
