/*
 * Wires the layout's single button to returnToService, which the start page also calls for its
 * later button, so both exits hand back the same result.
 */
package haas

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import jp.co.weltalin.android.emg.R

/**
 * The FIDO promotion's last page (argument "service_url"): its button ends the promotion with
 * RESULT_OK and the service URL, which the login that started the promotion goes on to.
 */
class FidoPromotionServiceFragment : Fragment(R.layout.appsso_fido_promotion_service) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.appsso_fido_promotion_service).setOnClickListener {
            // Arguments are read at click time; without a service_url argument, null is put as the
            // extra.
            returnToService(this, arguments?.getString("service_url"))
        }
    }

    companion object {
        /** Ends the promotion screen with RESULT_OK and the service URL ("service_url"), null if none. */
        @JvmStatic
        fun returnToService(fragment: Fragment, serviceUrl: String?) {
            val activity = fragment.requireActivity()
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("service_url", serviceUrl))
            // Finishes after setResult, because a result set after finishing would not reach the
            // caller.
            activity.finish()
        }
    }
}
