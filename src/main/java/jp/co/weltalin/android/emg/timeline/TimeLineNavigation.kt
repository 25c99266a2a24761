/*
 * Rebuilds the bottom navigation's view without replacing its fragment instance.
 */
package jp.co.weltalin.android.emg.timeline

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit

/**
 * Called by [TimeLineWebViewActivity] when its top page shows again: the bottom navigation that
 * `BottomNavigationFragment.Navigator.show` added under its tag is detached and attached, so its
 * tabs are drawn anew and its resume step reloads the badges. Without that fragment nothing happens.
 */
fun FragmentActivity.refreshNavigation() {
    val fragment = supportFragmentManager.findFragmentByTag("BOTTOM_NAVIGATION") ?: return
    // allowStateLoss lets this run after the activity has saved its state, where a plain commit
    // would throw; detach and attach share one transaction.
    supportFragmentManager.commit(allowStateLoss = true) {
        detach(fragment)
        attach(fragment)
    }
}
