/*
 * Singleton that waits on ReviewChecker, logs a "review" event and then asks the Play in-app
 * review API for a review flow.
 */
package haas

import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.HashMap
import jp.co.weltalin.android.customlog.CustomLogSender
import jp.co.weltalin.android.emg.view.BaseActivity

//アプリ内レビューのリクエスト
class ReviewRequester private constructor() {
    companion object {
        val instance = ReviewRequester()
    }

    suspend fun requestReview(baseActivity: BaseActivity) {
        ReviewChecker.instance.waitForCooldown()
        val sender = CustomLogSender()
        // The sender is initialised before its first logEvent call.
        LogSenderInitializer.initialize(sender)
        sender.logEvent("review", HashMap())
        val activity: FragmentActivity = baseActivity
        //アプリストア アプリ内レビュー APIの起動
        val manager = ReviewManagerFactory.create(activity.applicationContext ?: activity)
        val request = manager.requestReviewFlow()
        // The listener fires asynchronously, so requestReview returns before any flow is launched;
        // if the request fails, nothing is shown.
        request.addOnCompleteListener { req ->
            //リクエスト成功 アプリ内レビュー フローの起動
            if (req.isSuccessful) {
                manager.launchReviewFlow(activity, req.result)
            }
        }
    }
}
