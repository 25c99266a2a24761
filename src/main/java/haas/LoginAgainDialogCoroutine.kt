/*
 * Hands expired-session handling for the settings screen to the shared login helper, passing along
 * the given dispatcher.
 */
package haas

import jp.co.weltalin.android.emg.view.SettingsActivity
import kotlinx.coroutines.CoroutineDispatcher

/**
 * 再ログインダイアログ表示
 */
internal suspend fun loginAgainDialogCoroutine(activity: SettingsActivity, dispatcher: CoroutineDispatcher) {
    HaasLoginHelper.handleExpiredSession(activity, dispatcher)
}
