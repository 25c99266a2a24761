/*
 * Backs the disaster map screen. It keeps per-user and per-content block lists in preferences
 * through DisasterMapBlockRepository and writes them out as JSON string arrays. It also drives the
 * nationwide badge. Badge work runs in appScope and switches to the main dispatcher only for web
 * view calls. markBadgeSeen stamps the time that getBadgeIdsJson uses to clear the content list
 * after a day.
 */
package haas

import android.content.Context
import android.location.Location
import android.webkit.WebView
import jp.co.weltalin.android.emg.domain.badge.MapBadgeRepository
import jp.co.weltalin.android.emg.view.disaster_map.DisasterMapActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * 災害マップ画面のプレゼンター。
 */
class DisasterMapPresenter(
    val activity: DisasterMapActivity,
    /** Null while the map badge's data source is not set up (Repositories): the badge is then left as it is. */
    val locationDataSource: MapBadgeRepository?,
    val packageName: String?,
    val appScope: CoroutineScope,
    val dispatcher: MainCoroutineDispatcher,
) {
    /** The map's block lists, kept in the disaster map's preferences. */
    val repository = DisasterMapBlockRepository(ReportData(activity.applicationContext))

    /**
     * Empty strings are dropped and each ID is quoted. For example, IDs a and b give ["a","b"] in
     * the set's iteration order, and no IDs give [].
     */
    fun getBlockedIdsJson(): String {
        val ids = repository.reportSettings.get(ReportData.DisasterMapPrefKey.BlockUserIdKey.KEY)
        return ids.filter { it.length > 0 }.joinToString(",", "[", "]", transform = QuotedStringJoinFormatter.instance)
    }

    fun getDefaultText(): String = ""

    fun setupWebView(webView: WebView, activity: DisasterMapActivity) {}

    fun getBadgeIdsJson(): String {
        val repo = repository
        // The content IDs are cleared once at least 86,400,000 ms have passed since the stamp. For
        // example, a stamp at 1,000 clears on a call at or after 86,401,000.
        val lastSeen = repo.reportSettings.get(ReportData.DisasterMapPrefKey.ContentsBlockLastTimeKey.KEY).toLong()
        // 前回の記録から1日以上経っていれば一覧をリセットする
        if (TimeUnit.DAYS.toMillis(1) + lastSeen <= System.currentTimeMillis()) {
            repo.reportSettings.put(ReportData.DisasterMapPrefKey.BlockContentsIdKey.KEY, emptySet<String>())
        }
        val ids = repo.reportSettings.get(ReportData.DisasterMapPrefKey.BlockContentsIdKey.KEY)
        return ids.filter { it.length > 0 }.joinToString(",", "[", "]", transform = QuotedStringFormatter.instance)
    }

    fun onLocationChanged(location: Location) {}

    fun onCreate() {}

    /**
     * The badge is added only when all of these hold: a source exists, the status load succeeds
     * with isExposure true, and the saved area codes intersected with AlertAreaStore's codes, less
     * packageName, are not empty. Any failed check ends the coroutine silently.
     */
    fun onBadgeCheckCalled() {
        appScope.launch {
            val source = locationDataSource ?: return@launch
            val badgeState = source.getMapBadgeStatusAsync().await().let { if (it.isSuccess()) it.value else null } ?: return@launch
            if (!badgeState.isExposure) {
                return@launch
            }
            val areas = AlertAreaStore.instance.loadAreas(activity)
            val codes = areas.values as Iterable<String>
            if (codes.intersect(AlertAreaStore.instance.areaCodes().toSet()).minus(packageName).isEmpty()) {
                return@launch
            }
            // The web view is touched only on the main dispatcher, and only while the activity
            // still exists.
            withContext(dispatcher) {
                if (!activity.isDestroyed) {
                    activity.webView.loadUrl("javascript:addNationwideBadge();")
                }
            }
        }
    }

    fun onPause() {}

    /**
     * Exposure is switched off by saving a copy of the status with isExposure false. Nothing is
     * saved when the source is missing, the load fails, or exposure is already off.
     */
    fun onBadgeClearCalled() {
        appScope.launch {
            val source = locationDataSource ?: return@launch
            val badgeState = source.getMapBadgeStatusAsync().await().let { if (it.isSuccess()) it.value else null } ?: return@launch
            if (!badgeState.isExposure) {
                return@launch
            }
            source.saveMapBadgeStatus(badgeState.copy(isExposure = false))
        }
    }

    fun releaseWebView(webView: WebView, activity: DisasterMapActivity) {}

    fun onSettingsSelected(context: Context) {}

    /**
     * The stored set is copied, the ID is added, and the whole set is written back. An ID that is
     * already present leaves the contents unchanged.
     */
    fun addBlockedId(id: String) {
        val settings = repository.reportSettings
        val ids = settings.get(ReportData.DisasterMapPrefKey.BlockUserIdKey.KEY).toMutableSet()
        ids.add(id)
        settings.put(ReportData.DisasterMapPrefKey.BlockUserIdKey.KEY, ids)
    }

    fun onHelpSelected(context: Context) {}

    fun selectArea(id: String) {}

    fun selectLayer(id: String) {}

    fun onResume() {}

    fun onDestroy() {}

    fun reportEvent(first: String, second: String, third: String, fourth: String, fifth: String, sixth: String) {}

    fun refresh() {
        appScope.launch {
            withContext(dispatcher) {
                if (!activity.isDestroyed) {
                    activity.webView.reload()
                }
            }
        }
    }

    fun onStop() {}

    fun markBadgeSeen(id: String) {
        val settings = repository.reportSettings
        val ids = settings.get(ReportData.DisasterMapPrefKey.BlockContentsIdKey.KEY).toMutableSet()
        ids.add(id)
        settings.put(ReportData.DisasterMapPrefKey.BlockContentsIdKey.KEY, ids)
        // The time is stamped on every call, so the one-day expiry counts from the latest call.
        settings.put(ReportData.DisasterMapPrefKey.ContentsBlockLastTimeKey.KEY, System.currentTimeMillis())
    }
}
