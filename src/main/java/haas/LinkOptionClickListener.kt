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
import kotlinx.coroutines.withContext

class LinkOptionClickListener(
    val host: LinkStatus,
    val binder: SettingsViews
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity: SettingsActivity = binder.activity
        when (host.state) {
            // Without a login the button is the login.
            LinkStatus.LinkState.NO_LOGIN -> HaasLoginHelper.startOneTapLogin(activity)
            LinkStatus.LinkState.NO_HOME,
            LinkStatus.LinkState.LINKED ->
            {
                // The logged link flag is "1" when the option is checked and "0" otherwise, for
                // every status that logs.
                activity.logHomeEvent("timeline", mapOf("link" to (if (host.linked) "1" else "0"), "jis" to host.jis))
                TimeLineWebViewActivity.Launcher.start(activity, TimeLineTab.TOP, emptyList())
            }
            LinkStatus.LinkState.UNLINKED_CONTAIN_JIS ->
            {
                // Linking is enabled before the area lookup and refresh, so both see the linked
                // state.
                (Repositories.getTimelineRepository() as CoroutineScopeHelper).setLinked(true)
                activity.logHomeEvent("link", mapOf("link" to (if (host.linked) "1" else "0"), "jis" to host.jis))
                // Select the linked area if it is already registered
                val index = AreaStore.loadAreaList(activity).indexOfFirst { it.jis == host.jis }
                if (index != -1) {
                    AreaStore.moveAreaToFront(activity, index)
                }
                binder.presenter.showHomeLinkSection()
                activity.startActivity(Intent(activity, HomeLinkDoneActivity::class.java))
            }
            LinkStatus.LinkState.UNLINKED_HAS_SPACE -> {
                // setMyLocation suspends, so it runs in a coroutine on the main thread rather than
                // in the click handler.
                GlobalScope.launch(Dispatchers.Main) {
                    setMyLocation(binder, host)
                }
            }
            LinkStatus.LinkState.UNLINKED_NO_SPACE ->
            {
                activity.logHomeEvent("link", mapOf("link" to (if (host.linked) "1" else "0"), "jis" to host.jis))
                (Repositories.getTimelineRepository() as CoroutineScopeHelper).setLinked(true)
                activity.startActivity(Intent(activity, HomeLinkReplaceActivity::class.java))
            }
        }
        // Runs for every status, so WITHMAP refreshes the presenter twice, and EARTHQUAKE
        // refreshes before setMyLocation finishes.
        binder.presenter.showHomeLinkSection()
    }
}

/**
 * Links the home while the stored areas have room for it: the link is enabled and logged, the
 * home's area is added to the stored areas, then the section is shown again and the done screen
 * opens; a failed addition shows the same failure message as the user-info sync.
 */
suspend fun setMyLocation(binder: SettingsViews, host: LinkStatus) {
    val activity: SettingsActivity = binder.activity
    (Repositories.getTimelineRepository() as CoroutineScopeHelper).setLinked(true)
    activity.logHomeEvent("link", mapOf("link" to (if (host.linked) "1" else "0"), "jis" to host.jis))
    try {
        withContext(Dispatchers.IO) {
            addAreaInfo2(host.jis, activity)
        }
    } catch (e: Exception) {
        activity.showMessageDialog(
            "", "防災タイムラインとの情報連携に失敗しました。\n" +
                    "しばらく時間をおいてから設定画面で「自宅の情報を地域の設定と連携」ボタンをタップしてください。",
            null
        )
        return
    }
    binder.presenter.showHomeLinkSection()
    activity.startActivity(Intent(activity, HomeLinkDoneActivity::class.java))
}
