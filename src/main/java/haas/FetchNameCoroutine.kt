/*
 * Looks up the logged-in user's name. It reads the cached user info under a lock, then tries a
 * refresh through UserInfoUpdater on the launcher's IO dispatcher.
 */
package haas

import android.text.TextUtils
import jp.co.weltalin.android.emg.view.SettingsActivity
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.core.oidc.UserInfoObject
import kotlinx.coroutines.withContext

/**
 * Returns null at once unless YJLoginManager.isLoggedIn passes. Otherwise prefers a refreshed name over the
 * cached account's name.
 */
internal suspend fun fetchName(settingsActivity: SettingsActivity, settingsLauncher: SettingsLauncher): String? {
    if (!YJLoginManager.isLoggedIn(settingsActivity)) return null

    val context = settingsActivity.applicationContext
    var account: UserInfoObject? = null
    val manager = AccountSecretStore.getInstance()
    // The current user id and that user's cached info are read under one lock on the store
    // instance, so both come from the same state for any code that locks it too.
    synchronized(manager) {
        val currentUserId = manager.getCurrentUserId(context)
        if (!TextUtils.isEmpty(currentUserId)) {
            account = manager.getUserInfo(context, currentUserId)
        }
    }

    // Use the cached user info without a network refresh when allowed
    if (settingsLauncher.isCancelled && account != null) {
        return account!!.getName()
    }

    // Any Throwable from the refresh becomes null, which leads the method to the cached name.
    val userInfoObject: UserInfoObject? = try {
        withContext(settingsLauncher.ioDispatcher) {
            UserInfoUpdater(
                settingsActivity, settingsLauncher, null
            ).invoke(this, null) as UserInfoObject?
        }
    } catch (ignored: Throwable) {
        null
    }
    if (userInfoObject != null) {
        val name = userInfoObject.getName()
        // A refreshed object with no name also falls back to the cached account, which may itself
        // be null.
        if (name != null) {
            return name
        }
    }
    return account?.getName()
}
