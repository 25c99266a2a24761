/*
 * Handles clicks for several unrelated screens, choosing the action by the integer kind. Each kind
 * casts target to the one screen type it serves and runs that screen's action, often sending an
 * analytics click log before it navigates, dismisses or finishes. Kind and target are fixed at
 * construction, so one listener instance always performs the same action.
 */
package haas

import android.content.Intent
import android.view.View
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkReplaceActivity
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkReplaceUlt
import jp.co.weltalin.android.emg.ui.tutorial.EntranceTutorialActivity
import jp.co.weltalin.android.emg.ui.tutorial.SettingsTutorialActivity
import jp.co.weltalin.android.emg.view.AreaEventActivity
import jp.co.weltalin.android.emg.view.DetailActivity
import jp.co.weltalin.android.haas.debug.view.ConfirmHaasFragment
import kotlinx.coroutines.launch

/**
 * Shared click listener; [kind] selects which action runs against [target].
 */
class ActionClickListener(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {

    /**
     * Each branch casts target without a check, so a target of the wrong type for its kind throws
     * ClassCastException on the first click; any kind other than 0 to 5 is handled as a keyboard
     * view.
     */
    override fun onClick(view: View) {
        val str2 = "0"
        when (kind) {
            0 -> {
                val dialog = target as PeriodDialogFragment
                dialog.listener.value.onPeriodSelected(Period.WEEK)
                dialog.dismiss()
            }
            1 -> ConfirmHaasFragment.onSendCountClick(target as ConfirmHaasFragment, view)
            2 -> {
                val detailActivity = target as DetailActivity
                // The click is logged under the detail screen's own screen name before navigation
                // starts.
                AnalyticsLogger.logClick(detailActivity.screen, "navi", "zhcnbtn", "0", null)
                detailActivity.navigator.navigate(detailActivity, detailActivity.event, detailActivity.position)
            }
            3 -> {
                val homeLinkReplaceActivity = target as HomeLinkReplaceActivity
                // The checkbox-button selection is logged before finish() closes the activity.
                homeLinkReplaceActivity.homeLinkReplaceUlt.selectionModule.sendClickLog(
                    0,
                    HomeLinkReplaceUlt.SelectionAction.SelectionType.CHKBTN
                )
                homeLinkReplaceActivity.finish()
            }
            4 -> {
                val bottomNavigationPresenter = (target as BottomNavigationFragment).presenter
                // Ignores taps on the home tab and repeated taps within one second.
                if (NavigationId.HOME != bottomNavigationPresenter.currentNavigation && CommonUtils2.isDue(1000L)) {
                    val status = bottomNavigationPresenter.homeLinkStore.currentStatus()
                    // Both registration flags go into the extra map as "1" or "0"; a null status
                    // makes both "0".
                    val z = status != null && status.isFloodRegistered()
                    val z2 = status != null && status.isEarthquakeRegistered()
                    val logTarget = bottomNavigationPresenter.contentsProvider.currentLogTarget()
                    // With no current log target no click log is sent, but the tutorial or
                    // area-event step below still runs.
                    if (logTarget != null) {
                        val link = logTarget.link
                        val value = link.key.value
                        val position = link.position.toString()
                        val map = HashMap<String, String>()
                        map["tlflreg"] = if (z) "1" else "0"
                        map["tleqreg"] = if (z2) "1" else str2
                        AnalyticsLogger.logClick(logTarget.screen, logTarget.section, value, position, map)
                    }
                    // Until the environment reports completion, the entrance tutorial opens
                    // instead of the area event screen.
                    if (!bottomNavigationPresenter.env.isCompleted()) {
                        EntranceTutorialActivity.Launcher.start(bottomNavigationPresenter.context)
                    } else {
                        val fragment = bottomNavigationPresenter.fragment
                        fragment.startActivity(Intent(fragment.activity, AreaEventActivity::class.java))
                        val activity = fragment.activity
                        // The slide-in transition is applied only when the fragment still has an
                        // activity.
                        if (activity != null) {
                            ActivityTransitions.overrideActivityTransition(activity, 0, R.anim.slide_in_right)
                        }
                    }
                }
            }
            5 -> {
                val settingsTutorialActivity = target as SettingsTutorialActivity
                val presenter = settingsTutorialActivity.presenter
                // launch returns at once, so the click log below is sent before openSettings has
                // run on the presenter's dispatcher.
                presenter.scope.launch(presenter.dispatcher) {
                    presenter.openSettings(settingsTutorialActivity)
                }
                settingsTutorialActivity.logSender.logClick("", "setting", "ysetbtn", "0")
            }
            else -> {
                val keyboardView = target as KeyboardView
                // The keyboard view passes itself to its own listener as the clicked view.
                keyboardView.listener.onViewClicked(keyboardView)
            }
        }
    }
}
