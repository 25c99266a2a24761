/*
 * Links the entrance tutorial to the application's coroutine scope. Building an instance
 * immediately launches EntranceLoginCheck on the main dispatcher.
 */
package haas

import jp.co.weltalin.android.emg.application.BousaiApplication
import jp.co.weltalin.android.emg.ui.tutorial.EntranceTutorialActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TutorialActivityScope(
  val activity: EntranceTutorialActivity,
  tutorialActivity: EntranceTutorialActivity,
  val state: LocationSource2,
) {
  val scope: CoroutineScope
  val dispatcher: CoroutineDispatcher

  init {
    val appScope = BousaiApplication.ApplicationAccess.applicationScope(tutorialActivity)
    val mainDispatcher = Dispatchers.Main
    // scope and dispatcher must be assigned before the launch, because the launched block is given
    // this instance.
    scope = appScope
    dispatcher = mainDispatcher
    scope.launch(dispatcher, block = EntranceLoginCheck(tutorialActivity, this, null))
  }

  /** After the zero-tap login screen: a user now logged in gets the account's user info synced. */
  fun zeroTap(activity: EntranceTutorialActivity) {
    if (jp.co.weltalin.yconnect.YJLoginManager.isLoggedIn(activity)) {
      UserInfoUpdateService.updateUserInfoForJava(activity)
    }
  }
}
