/*
 * Reacts to one activity result. Only RESULT_OK builds a registration intent and sends it through
 * the promotion activity's registerResultLauncher; cancel and all other codes are dropped.
 */
package haas

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import jp.co.weltalin.yconnect.sso.fido.FidoPromotionActivity
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterActivity

/**
 * The result of the login the FIDO promotion started again: once it succeeds, FIDO registration
 * starts (its result goes to the promotion's FidoPromotionResultHandler); any other result does
 * nothing. (The FIDO-result kind of the R8-merged ClickHandler3, for the promotion screen.)
 */
class FidoRegisterResultHandler(private val activity: FidoPromotionActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Uses the application context and a null service URL, so this intent carries no URL,
            // unlike the one from the start page.
            val intent = FidoRegisterActivity.createIntent(activity.applicationContext, null)
            activity.registerResultLauncher.launch(intent)
        }
    }
}
