/*
 * Links the activity lifecycle to the shared update store so the Adjust SDK is switched on or off
 * by region. When a FragmentActivity is created, it subscribes to the store's result. On each
 * start, it applies the current result, or asks the store to dispatch when a region is still
 * UNKNOWN. applyConsentState reads the region from the update info or from the area info,
 * depending on the status. It enables Adjust outside GDPR; in GDPR it disables Adjust and starts
 * AppUpdate.
 */
package jp.co.weltalin.android.emg.util

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.adjust.sdk.Adjust
import haas.AdjustEnabledListener
import haas.AreaType as Region
import haas.ResultWrapper as ConsentResult
import haas.UpdateStore
import jp.co.weltalin.android.forceupdate.vo.UpdateInfo

class ForceUpdateLifecycleObserver : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        // Owners that are not a FragmentActivity are ignored, so nothing is subscribed or applied
        // for them.
        val activity = owner as? FragmentActivity ?: return
        val store = UpdateStore.getInstance()
        // The activity is the lifecycle owner, so each later result is applied to this same
        // activity.
        store.updateResult.observe(activity) { applyConsentState(activity, it) }
    }

    override fun onStart(owner: LifecycleOwner) {
        val activity = owner as? FragmentActivity ?: return
        val store = UpdateStore.getInstance()
        val result = store.updateResult.value

        // 地域が未確定のときはrefreshを実行する
        when {
            // A null at any step compares unequal to UNKNOWN, so only an explicit UNKNOWN triggers
            // dispatch; a null result goes to applyConsentState, which returns at once.
            result?.areaInfo?.areaType != Region.UNKNOWN &&
                (result?.updateInfo as UpdateInfo?)?.let { it.areaType ?: Region.UNKNOWN } != Region.UNKNOWN -> applyConsentState(activity, result)
            else -> store.dispatch()
        }
    }

    companion object {
        @JvmStatic
        fun applyConsentState(activity: FragmentActivity, consentResult: ConsentResult?) {
            if (consentResult == null) return
            // 1: 更新情報, 2: 同意情報
            when (consentResult.status.ordinal) {
                1 -> {
                    val info = (consentResult.updateInfo as UpdateInfo?) ?: return
                    // A missing area type counts as UNKNOWN, which is not GDPR, so Adjust is
                    // enabled.
                    val enabled = (info.areaType ?: Region.UNKNOWN) != Region.GDPR
                    Adjust.isEnabled(activity.applicationContext, AdjustEnabledListener(enabled))
                    if (!enabled) {
                        AppUpdate.start(activity)
                    }
                }
                2 -> {
                    val settings = consentResult.areaInfo ?: return
                    // Unlike the update-info case, a missing region leaves Adjust untouched.
                    val region = settings.areaType ?: return
                    val enabled = region != Region.GDPR
                    Adjust.isEnabled(activity.applicationContext, AdjustEnabledListener(enabled))
                    if (!enabled) {
                        AppUpdate.start(activity)
                    }
                }
            }
        }
    }
}
