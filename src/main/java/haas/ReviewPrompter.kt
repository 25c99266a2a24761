/*
 * Decides whether to ask the user for an in-app review and records when one was done.
 * shouldShowReview gates on availability, on the stored review version and time combined with the
 * activity's state, and on an experiment bucket, then asks the ReviewManager.
 */
package haas

import android.content.Context
import java.util.concurrent.TimeUnit
import jp.co.weltalin.android.emg.view.BaseActivity
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.first

object ReviewPrompter {

    /**
     * 32 days in milliseconds, 2,764,800,000.
     */
    val COOLDOWN_MILLIS = TimeUnit.DAYS.toMillis(32L)

    val reviewRepositoryLazy: Lazy<ReviewDataStore> = lazy(ReviewRepositoryProvider)
    val reviewManagerLazy: Lazy<ReviewManager> = lazy(ReviewManagerProvider)

    suspend fun waitForCooldown() {
        // Clears stored review info and stamps the current time as the last review time.
        val repo = reviewRepositoryLazy.value
        repo.clearReviewInfo()
        repo.saveLastReviewTime(System.currentTimeMillis())
    }

    suspend fun shouldShowReview(activity: BaseActivity, availability: Availability): Boolean {
        val context: Context = activity
        if (!availability.isAvailable()) return false

        val repo = reviewRepositoryLazy.value
        // Takes only the first combined value, so this check finishes once it has one answer.
        val shouldRequest = combineTransform(
            repo.getLastReviewVersionFlow(),
            repo.getLastReviewTimeFlow(),
            ShouldRequestReviewStateFlow(activity)
        ).first()

        if (shouldRequest) {
            ExperimentManager.initialize(context)
            val bucketId = ExperimentManager
                .results[ExperimentTarget.REVIEW_TARGET]?.bucketId
                .orEmpty()

            // Only the review_target bucket proceeds; a missing result gives an empty id and
            // returns false.
            if (bucketId == "review_target") {
                return isReviewAvailable()
            }
        }
        return false
    }

    suspend fun isReviewAvailable(): Boolean {
        val result = reviewManagerLazy.value.requestReviewInfo()
        // A failed request counts as not available.
        return if (result.isSuccess) result.getSuccess() else false
    }
}
