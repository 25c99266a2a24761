/*
 * Bundles the login checks as functions, so the notification presenter is built without calling
 * ZeroTapManager or UserInfoUpdateService itself.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import android.content.Context
import haas.UserInfoUpdateService
import jp.co.weltalin.android.emg.view.BaseActivity

/** What the notification step's presenter needs of the login: the login state and the user-info sync. */
class PushDependencies(
    val isLoggedIn: (Context) -> Boolean,
    val syncUserInfo: (BaseActivity) -> Unit,
)

object DependencyProvider {
    /**
     * Builds a new bundle on each call; the lambdas hold no state.
     */
    fun pushDependencies(): PushDependencies = PushDependencies(
        isLoggedIn = { ZeroTapManager.isLoggedIn(it) },
        syncUserInfo = { UserInfoUpdateService.updateUserInfoForJava(it) },
    )
}
