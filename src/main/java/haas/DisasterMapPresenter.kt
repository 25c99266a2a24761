package haas

import android.content.Context
import android.location.Location
import android.webkit.WebView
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
    val locationDataSource: ReportStorage,
    val packageName: String,
    val appScope: CoroutineScope,
    val dispatcher: MainCoroutineDispatcher,
) : DisasterMapWebHandler, LifecycleHandler, LocationClient.LocationListener {
    val repository: DisasterMapBlockRepository = AppSettings.disasterMapBlockRepository

    override fun getBlockedIdsJson(): String {
        val ids = repository.reportSettings.get(ReportData.Key.BlockedIds)
        // Drops empty ids and builds a JSON string array, for example {"a","b"} gives ["a","b"].
        return ids.filter { it.length > 0 }.joinToString(",", "[", "]", transform = QuotedStringJoinFormatter.instance)
    }

    override fun getDefaultText(): String = ""

    override fun setupWebView(webView: WebView, activity: DisasterMapActivity) {}

    override fun getBadgeIdsJson(): String {
        val repo = repository
        val lastSeen = repo.reportSettings.get(ReportData.Key.BadgeLastSeenTime).toLong()
        // 前回の記録から1日以上経っていれば一覧をリセットする
        if (TimeUnit.DAYS.toMillis(1) + lastSeen <= System.currentTimeMillis()) {
            repo.reportSettings.put(ReportData.Key.BadgeIds, emptySet<String>())
        }
        val ids = repo.reportSettings.get(ReportData.Key.BadgeIds)
        // Emits the badge ids as a quoted JSON array, skipping empty strings.
        return ids.filter { it.length > 0 }.joinToString(",", "[", "]", transform = QuotedStringFormatter.instance)
    }

    override fun onLocationChanged(location: Location) {}

    override fun onCreate() {}

    override fun onBadgeCheckCalled() {
        appScope.launch {
            val badgeState = locationDataSource.loadBadgeState() ?: return@launch
            if (!badgeState.showBadge) {
                return@launch
            }
            val areas = locationDataSource.loadAreas() ?: return@launch
            // Shows the badge only if a saved area code is in the alert store after removing
            // packageName from the match.
            val codes = areas.values as Iterable<String>
            if (codes.intersect(AlertAreaStore.instance.areaCodes().toSet()).minus(packageName).isEmpty()) {
                return@launch
            }
            // WebView calls must run on the main dispatcher, and a destroyed activity's WebView is
            // skipped.
            withContext(dispatcher) {
                if (!activity.isDestroyed) {
                    activity.webView.loadUrl("javascript:addNationwideBadge();")
                }
            }
        }
    }

    override fun onPause() {}

    override fun onBadgeClearCalled() {
        appScope.launch {
            val badgeState = locationDataSource.loadBadgeState() ?: return@launch
            if (!badgeState.showBadge) {
                return@launch
            }
            // Skips the save when the badge is already hidden, so nothing is rewritten.
            locationDataSource.saveBadgeState(badgeState.copy(showBadge = false))
        }
    }

    override fun releaseWebView(webView: WebView, activity: DisasterMapActivity) {}

    override fun onSettingsSelected(context: Context) {}

    override fun addBlockedId(id: String) {
        val settings = repository.reportSettings
        // Copies the stored set before adding, then writes the whole set back.
        val ids = settings.get(ReportData.Key.BlockedIds).toMutableSet()
        ids.add(id)
        settings.put(ReportData.Key.BlockedIds, ids)
    }

    override fun onHelpSelected(context: Context) {}

    override fun selectArea(id: String) {}

    override fun selectLayer(id: String) {}

    override fun onResume() {}

    override fun onDestroy() {}

    override fun reportEvent(first: String, second: String, third: String, fourth: String, fifth: String, sixth: String) {}

    override fun refresh() {
        appScope.launch(block = RefreshTask(this, null))
    }

    override fun onStop() {}

    override fun markBadgeSeen(id: String) {
        val settings = repository.reportSettings
        val ids = settings.get(ReportData.Key.BadgeIds).toMutableSet()
        ids.add(id)
        settings.put(ReportData.Key.BadgeIds, ids)
        // Resets the one-day expiry window used by getBadgeIdsJson.
        settings.put(ReportData.Key.BadgeLastSeenTime, System.currentTimeMillis())
    }
}
