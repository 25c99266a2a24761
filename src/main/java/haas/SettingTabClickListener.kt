package haas

import android.content.Intent
import android.view.View
import jp.co.weltalin.android.emg.view.SettingsActivity

/**
 * The bottom navigation's SETTING tab (the settings member of the R8-merged `ClickHandler8`,
 * kind 3): logs the tap and opens the settings screen (the entrance tutorial while it is not
 * completed). Taps on the current tab and repeated taps within one second do nothing.
 */
class SettingTabClickListener(private val fragment: BottomNavigationFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val presenter = fragment.presenter
        if (NavigationId.SETTING == presenter.currentNavigation || !CommonUtils2.isDue(1000L)) {
            return
        }
        presenter.logTabClick()
        if (presenter.startTutorialUnlessCompleted()) {
            return
        }
        presenter.fragment.startActivity(Intent(presenter.fragment.activity, SettingsActivity::class.java))
        // The activity is null once the fragment is detached; the transition override is then skipped.
        val activity = presenter.fragment.activity
        if (activity != null) {
            ActivityTransitions.overrideActivityTransition(activity, 0, 2130771996)
        }
    }
}
