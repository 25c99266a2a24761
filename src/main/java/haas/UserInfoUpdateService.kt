/*
 * Fetches the user's info from the server and reconciles the server's home area with the locally
 * stored area list. A guard chain runs first: auth support, the isUpdateLooked check, and a
 * 5-second throttle kept in lastRunTime. The link status is captured before the network call so it
 * can be compared afterwards. A successful fetch is saved and then classified into a
 * LinkStatus.LinkState. Screens are opened or the area is added only when the repository reports a
 * linked state.
 */
package haas

import android.content.Intent
import java.util.Locale
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkDoneActivity
import jp.co.weltalin.android.emg.timeline.setting.home.HomeLinkReplaceActivity
import jp.co.weltalin.android.emg.view.BaseActivity
import jp.co.weltalin.yconnect.YJLoginManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object UserInfoUpdateService {
    /**
     * Shared throttle stamp. It is set before the network call, and a failed fetch resets it to 0
     * so the next call is not throttled.
     */
    @JvmField
    var lastRunTime: Long = 0
    @JvmField
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun updateUserInfoForJava(activity: BaseActivity) {
        // Launches on the main dispatcher and returns at once, so Java callers get no result or
        // error back.
        GlobalScope.launch(Dispatchers.Main) {
            syncHomeLinkArea(activity)
        }
    }

    suspend fun syncHomeLinkArea(activity: BaseActivity) {
        if (!HaasLoginHelper.isAuthSupported(activity)) return

        if (!CommonUtils2.isUpdateLooked(activity.applicationContext)) return

        // With abs, a stamp later than the current clock is still measured as a distance. A run
        // 3000 ms after the last one returns early, and one 6000 ms after proceeds.
        val interval = abs(System.currentTimeMillis() - lastRunTime)
        if (interval < TimeUnit.SECONDS.toMillis(5)) return

        // Stamping before the fetch makes overlapping calls inside the window exit early.
        lastRunTime = System.currentTimeMillis()

        // 通信前の連携状態を控えておく
        val areaList = AreaStore.loadAreaList(activity)
        val helper = Repositories.getTimelineRepository() as CoroutineScopeHelper
        val linkStatus = LinkStatus(
            YJLoginManager.isLoggedIn(activity),
            areaList,
            helper.homeLinkState()?.homeArea,
            helper.isLinked()
        )
        val repository = Repositories.getTimelineRepository()

        // Fetch user info from server
        val userInfoTask = UserInfoFetchTask(activity, repository)
        val result = withContext(ioDispatcher) { userInfoTask.fetch() } as Either<UserInfo, *>?

        if (result == null || !result.isSuccess()) {
            // The failure dialog appears only if the user was already linked before this call.
            if (linkStatus.linked) {
                activity.showMessageDialog(
                    "", "防災タイムラインとの情報連携に失敗しました。\n" +
                            "防災手帳の画面から、防災タイムラインを開きなおしてください。", null
                )
            }
            lastRunTime = 0
            return
        }

        val userInfo = result.success

        // ネットワーク「後」の通信データを解析・保存
        val newState = HomeLinkState.Parser.parse(userInfo)
        val area = newState.homeArea
        val oldArea = linkStatus.homeArea
        // This is true only when both the old and the new home area exist with equal codes. A null
        // on either side counts as a change: the link flag is set to true, and the home link type
        // and last sync are reset to 0.
        val areaCode = oldArea != null && area != null && oldArea.code == area.code

        if (!areaCode) {
            (Repositories.getTimelineRepository() as CoroutineScopeHelper).setLinked(true)
            repository.setHomeLinkType(0)
            repository.setLastSync(0L)
        }

        repository.saveUserInfo(userInfo!!)
        repository.setUpdatedAt(System.currentTimeMillis())
        repository.setDirty(false)

        val newHelper = Repositories.getTimelineRepository() as CoroutineScopeHelper
        val homeLinkState = newHelper.homeLinkState()
        val isLoggedIn = YJLoginManager.isLoggedIn(activity)
        val isLinked = newHelper.isLinked()
        // The code is zero-padded to five digits, so 1100 becomes "01100". A missing code gives
        // "", which containsServerArea then rejects.
        val areaCode00000 = homeLinkState?.homeArea?.code?.let { String.format(Locale.US, "%05d", it) } ?: ""
        val findUnlinkSpace = areaList.firstOrNull { it.jis == areaCode00000 }
        // Only visible areas with a non-empty jis count toward the limit of three.
        val areaList1 = areaList.filter { !it.hidden && it.jis.isNotEmpty() }
        val containsServerArea = areaList1.isNotEmpty() && areaList1.any { it.jis == areaCode00000 && areaCode00000.isNotEmpty() }

        // The first matching branch wins. For example, a logged-in user with a named home, no
        // matching area and three visible areas gets UNLINKED_NO_SPACE. The final two branches
        // cover every remaining case, so the else is never reached.
        val state = when {
            !isLoggedIn -> LinkStatus.LinkState.NO_LOGIN
            homeLinkState?.homeArea?.name == null -> LinkStatus.LinkState.NO_HOME
            isLinked && containsServerArea -> LinkStatus.LinkState.LINKED
            containsServerArea -> LinkStatus.LinkState.UNLINKED_CONTAIN_JIS
            areaList1.size >= 3 -> LinkStatus.LinkState.UNLINKED_NO_SPACE
            !containsServerArea && areaList1.size < 3 -> LinkStatus.LinkState.UNLINKED_HAS_SPACE
            else -> throw Exception("ありえない状態")
        }

        val hasHiddenArea = areaList.any { it.hidden }

        // isLinked was read after a changed area set the link flag to true, so a changed home area
        // also passes this check.
        if (!isLinked) return

        when (state) {
            LinkStatus.LinkState.LINKED -> {
            }
            LinkStatus.LinkState.UNLINKED_NO_SPACE -> {
                activity.startActivity(Intent(activity, HomeLinkReplaceActivity::class.java))
            }
            LinkStatus.LinkState.UNLINKED_CONTAIN_JIS -> {
                var isException = false
                try {
                    // Any exception while adding the area shows the failure dialog instead of the
                    // done screen. The same dialog appears if starting the done screen throws.
                    withContext(Dispatchers.IO) {
                        addAreaInfo2(areaCode00000, activity)
                    }
                } catch (e: Exception) {
                    isException = true
                }
                if (!isException) {
                    try {
                        activity.startActivity(Intent(activity, HomeLinkDoneActivity::class.java))
                    } catch (e: Exception) {
                        activity.showMessageDialog(
                            "", "防災タイムラインとの情報連携に失敗しました。\n" +
                                    "しばらく時間をおいてから設定画面で「自宅の情報を地域の設定と連携」ボタンをタップしてください。",
                            null
                        )
                    }
                } else {
                    activity.showMessageDialog(
                        "", "防災タイムラインとの情報連携に失敗しました。\n" +
                                "しばらく時間をおいてから設定画面で「自宅の情報を地域の設定と連携」ボタンをタップしてください。",
                        null
                    )
                }
            }
            LinkStatus.LinkState.NO_LOGIN -> {
            }
            LinkStatus.LinkState.NO_HOME -> {
            }
            LinkStatus.LinkState.UNLINKED_HAS_SPACE -> {
                // This runs only when the home area changed. The list is reloaded, and the entry
                // whose jisCode matches is moved to the front. When no entry matches, indexOfFirst
                // gives -1, so no move happens, but the done screen still opens.
                if (!areaCode) {
                    val areaList2 = AreaStore.loadAreaList(activity)
                    val codeExists = areaList2.indexOfFirst { it.jisCode == areaCode00000 }
                    if (codeExists != -1) {
                        AreaStore.moveAreaToFront(activity, codeExists)
                    }
                    activity.startActivity(Intent(activity, HomeLinkDoneActivity::class.java))
                }
            }
        }
    }
}
