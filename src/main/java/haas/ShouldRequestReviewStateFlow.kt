/*
 * Emits a single Boolean for whether to ask for a review: the version is below a fixed threshold,
 * the cooldown since reviewStartTime has passed, and auth is supported.
 */
package haas

import jp.co.weltalin.android.emg.view.BaseActivity

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Boolean>.shouldRequestReviewState(requireActivity: BaseActivity, currentVersion : Int, reviewStartTime : Long){
    // && short-circuits, so the auth check runs only when the first two conditions hold.
    val shouldRequestReviewResult : Boolean = (currentVersion < 3230300)
            && (reviewStartTime+ ReviewPrompter.COOLDOWN_MILLIS<System.currentTimeMillis())
            && HaasLoginHelper.isAuthSupported(requireActivity)
    emit(shouldRequestReviewResult)
}
