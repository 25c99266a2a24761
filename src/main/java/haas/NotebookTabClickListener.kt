/*
 * Handles a tap on the notebook tab. It logs the tap through the presenter and lets a pending
 * tutorial take it. Otherwise it starts the timeline or the handbook from the presenter's
 * fragment, then sets the transition on that fragment's activity.
 */
package haas

import android.content.Intent
import android.view.View
import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity
import jp.co.weltalin.android.emg.view.disaster_handbook.DisasterHandbookActivity

/**
 * The bottom navigation's NOTEBOOK tab (the notebook member of the R8-merged `ClickDispatcher2`,
 * kind 2): logs the tap and opens the timeline when it waits for a reload, else the disaster
 * handbook (the entrance tutorial while it is not completed). Taps on the current tab and repeated
 * taps within one second do nothing.
 */
class NotebookTabClickListener(private val fragment: BottomNavigationFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val presenter = fragment.presenter
        // The current-tab check comes first, so a tap on the shown tab never calls isDue.
        if (NavigationId.NOTEBOOK == presenter.currentNavigation || !CommonUtils2.isDue(1000L)) {
            return
        }
        presenter.logTabClick()
        // When this returns true, nothing else opens and no transition is set.
        if (presenter.startTutorialUnlessCompleted()) {
            return
        }
        val host = presenter.fragment
        // needsReload is a static flag on the timeline activity, read at tap time. The timeline
        // opens on its top tab with an empty list.
        if (TimeLineWebViewActivity.needsReload) {
            TimeLineWebViewActivity.Launcher.start(host.requireContext(), TimeLineTab.TOP, emptyList())
        } else {
            host.startActivity(Intent(host.activity, DisasterHandbookActivity::class.java))
        }
        // The activity is null once the host is detached; the transition override is then skipped.
        val activity = host.activity
        if (activity != null) {
            ActivityTransitions.overrideActivityTransition(activity, 0, 2130771996)
        }
    }
}
