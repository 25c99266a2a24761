/*
 * Launched with a coroutine scope, it returns early in three cases: the user is logged in, the
 * stored request version is at least 3230300, or the activity is finishing. Otherwise it starts
 * the zero-tap login activity through the activity's result launcher.
 */
package haas

import android.content.Context
import android.content.Intent
import jp.co.weltalin.android.emg.ui.tutorial.EntranceTutorialActivity
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.sso.ZeroTapLoginActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The entrance tutorial's login check (launched by [TutorialActivityScope]): a user who is not
 * logged in and was not yet offered the zero-tap login in this version ("ZERO_TAP_REQUEST_VERSION"
 * below 3230300, which the zero-tap result stores) is offered it; its result reaches
 * [TutorialActivityScope.zeroTap].
 */
class EntranceLoginCheck(
    private val activity: EntranceTutorialActivity,
    private val owner: TutorialActivityScope,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (YJLoginManager.isLoggedIn(activity)) return
        @Suppress("DEPRECATION")
        val prefs = activity.getSharedPreferences("common", Context.MODE_MULTI_PROCESS)
        if (prefs.getInt("ZERO_TAP_REQUEST_VERSION", 0) >= 3230300) return
        if (activity.isFinishing) return
        activity.zeroTapLauncher.launch(Intent(activity.applicationContext, ZeroTapLoginActivity::class.java))
    }
}
