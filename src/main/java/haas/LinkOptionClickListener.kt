package haas

import android.content.Intent
import android.view.View
import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkDoneActivity
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkReplaceActivity
import jp.co.weltalin.android.emg.view.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LinkOptionClickListener(
    val host: LinkOption,
    val binder: LinkBinder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity: SettingsActivity = binder.activity
        when (host.status) {
            LinkOption.EventStatus.NORMAL,
            LinkOption.EventStatus.AFTERMAP ->
            {
                // The logged link flag is "1" when the option is checked and "0" otherwise, for
                // every status that logs.
                activity.logHomeEvent("timeline", mapOf("link" to (if (host.checked) "1" else "0"), "jis" to host.jis))
                TimeLineWebViewActivity.Launcher.start(activity, TimeLineTab.TOP, emptyList())
            }
            LinkOption.EventStatus.WITHMAP ->
            {
                // Linking is enabled before the area lookup and refresh, so both see the linked
                // state.
                PreferenceRepository.get().setLinkEnabled(true)
                activity.logHomeEvent("link", mapOf("link" to (if (host.checked) "1" else "0"), "jis" to host.jis))
                // Select the linked area if it is already registered
                val index = AreaStore.getAreas(activity).indexOfFirst { it.jis == host.jis }
                if (index != -1) {
                    AreaStore.selectArea(activity, index)
                }
                binder.presenter.refresh()
                activity.startActivity(Intent(activity, HomeLinkDoneActivity::class.java))
            }
            LinkOption.EventStatus.EARTHQUAKE -> {
                // setMyLocation suspends, so it runs in a coroutine on the main thread rather than
                // in the click handler.
                GlobalScope.launch(Dispatchers.Main) {
                    setMyLocation(binder, host)
                }
            }
            LinkOption.EventStatus.MAP ->
            {
                activity.logHomeEvent("link", mapOf("link" to (if (host.checked) "1" else "0"), "jis" to host.jis))
                PreferenceRepository.get().setLinkEnabled(true)
                activity.startActivity(Intent(activity, HomeLinkReplaceActivity::class.java))
            }
        }
        // Runs for every status, so WITHMAP refreshes the presenter twice, and EARTHQUAKE
        // refreshes before setMyLocation finishes.
        binder.presenter.refresh()
    }
}
