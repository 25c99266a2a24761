package jp.co.weltalin.android.emg.util

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import appupdate.AppUpdate
import com.adjust.sdk.Adjust
import consent.ConsentResult
import jp.co.weltalin.android.forceupdate.vo.UpdateInfo
import region.Region
import store.UpdateStore

/**
 * Acts only when the lifecycle owner is a FragmentActivity; any other owner is ignored in every
 * callback.
 */
class ForceUpdateLifecycleObserver : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        val activity = owner as? FragmentActivity ?: return
        val store = UpdateStore.getInstance()
        // Observing with the activity as owner ties delivery to its lifecycle, so results stop
        // arriving after it is destroyed.
        store.liveData.observe(activity) { applyConsentState(activity, it) }
    }

    override fun onStart(owner: LifecycleOwner) {
        val activity = owner as? FragmentActivity ?: return
        val store = UpdateStore.getInstance()
        val result = store.liveData.value

        // 地域が未確定のときはrefreshを実行する
        when {
            // Refreshes when either region is UNKNOWN. A null region inside the update info counts
            // as UNKNOWN here.
            result?.consent?.region != Region.UNKNOWN &&
                (result?.data as UpdateInfo?)?.let { it.region ?: Region.UNKNOWN } != Region.UNKNOWN -> applyConsentState(activity, result)
            else -> store.refresh()
        }
    }

    companion object {
        @JvmStatic
        fun applyConsentState(activity: FragmentActivity, consentResult: ConsentResult?) {
            if (consentResult == null) return
            // 1: 更新情報, 2: 同意情報
            when (consentResult.type.ordinal) {
                1 -> {
                    val info = (consentResult.data as UpdateInfo?) ?: return
                    // A missing region counts as non-GDPR, so Adjust stays enabled. Adjust is set
                    // only when the state differs.
                    val enabled = (info.region ?: Region.UNKNOWN) != Region.GDPR
                    if (enabled != Adjust.isEnabled()) {
                        Adjust.setEnabled(enabled)
                    }
                    if (!enabled) {
                        AppUpdate.start(activity)
                    }
                }
                2 -> {
                    val settings = consentResult.consent ?: return
                    // With no region, this returns before touching Adjust, unlike the update-info
                    // branch.
                    val region = settings.region ?: return
                    val enabled = region != Region.GDPR
                    if (enabled != Adjust.isEnabled()) {
                        Adjust.setEnabled(enabled)
                    }
                    if (!enabled) {
                        AppUpdate.start(activity)
                    }
                }
            }
        }
    }
}
