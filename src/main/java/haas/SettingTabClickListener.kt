package haas

import android.content.Intent
import android.view.View
import jp.co.weltalin.android.emg.ui.tutorial.EntranceTutorialActivity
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
        val status = presenter.homeLinkStore.currentStatus()
        // Null settings log both flags as "0".
        val floodRegistered = status != null && status.isFloodRegistered()
        val quakeRegistered = status != null && status.isEarthquakeRegistered()
        val logTarget = presenter.contentsProvider.currentLogTarget()
        if (logTarget != null) {
            val link = logTarget.link
            val params = HashMap<String, String>()
            params["tlflreg"] = if (floodRegistered) "1" else "0"
            params["tleqreg"] = if (quakeRegistered) "1" else "0"
            AnalyticsLogger.logClick(logTarget.screen, logTarget.section, link.key.value, link.position.toString(), params)
        }
        // Users who have not completed the tutorial go to the entrance tutorial instead.
        if (!presenter.env.isCompleted()) {
            EntranceTutorialActivity.Launcher.start(presenter.context)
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
