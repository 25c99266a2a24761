/*
 * Handles taps on the bottom navigation's home tab. The fragment's presenter knows the current
 * tab, logs the tap and decides whether the tutorial runs instead of the area screen.
 */
package haas

import android.content.Intent
import android.view.View
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.view.AreaEventActivity

/**
 * The bottom navigation's HOME tab (the home member of the R8-merged `ActionClickListener`,
 * kind 4): logs the tap and opens the area event screen (the entrance tutorial while it is not
 * completed). Taps on the current tab and repeated taps within one second do nothing.
 */
class HomeTabClickListener(private val fragment: BottomNavigationFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val bottomNavigationPresenter = fragment.presenter
        // Ignores taps on the home tab and repeated taps within one second.
        if (NavigationId.HOME != bottomNavigationPresenter.currentNavigation && CommonUtils2.isDue(1000L)) {
            bottomNavigationPresenter.logTabClick()
            // The area event screen opens only when startTutorialUnlessCompleted returns false, so
            // the tutorial and the area screen are never both started by one tap.
            if (!bottomNavigationPresenter.startTutorialUnlessCompleted()) {
                // This is the presenter's fragment, which shadows the listener's own fragment
                // within this block.
                val fragment = bottomNavigationPresenter.fragment
                fragment.startActivity(Intent(fragment.activity, AreaEventActivity::class.java))
                // If the fragment is detached, activity is null and only the slide-in
                // transition is skipped.
                val activity = fragment.activity
                if (activity != null) {
                    // The override runs right after startActivity, so the slide-in from the right
                    // applies to this launch.
                    ActivityTransitions.overrideActivityTransition(activity, 0, R.anim.slide_in_right)
                }
            }
        }
    }
}
