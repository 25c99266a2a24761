/*
 * Holds the repositories and host callbacks that the bottom navigation needs; it logs tab taps,
 * holds tabs back behind the entrance tutorial and refreshes each tab's badge. The show*Page
 * extensions build a fresh tab listener and fire it on the fragment's root view. Badge updates
 * suspend on repository results and only then set visibility on the fragment.
 */
package haas

import android.content.Context
import jp.co.weltalin.android.emg.domain.badge.MapBadgeRepository
import jp.co.weltalin.android.emg.domain.notebook.PickupListRepository
import jp.co.weltalin.android.emg.ui.tutorial.EntranceTutorialActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The bottom navigation's presenter: its tabs open their screens through the app's tab click
 * handlers (HOME `HomeTabClickListener`, MAP `MapTabClickListener`, NOTEBOOK `NotebookTabClickListener`,
 * SETTING `SettingTabClickListener`), which read this presenter from the fragment; its badges are loaded
 * from the repositories [BottomNavigationFragment] hands over.
 */
class BottomNavigationPresenter(
    @JvmField val fragment: BottomNavigationFragment,
    @JvmField val locationRepository: CurrentLocationRepository,
    @JvmField val env: AppEnvironment,
    @JvmField val haasCacheRepository: AreaRepository2,
    @JvmField val mapBadgeRepository: MapBadgeRepository?,
    @JvmField val forecastRepository: Any?,
    @JvmField val pickupRepository: PickupListRepository?,
    @JvmField val timelineRepository: UserInfoApi,
    /** The tab of the screen hosting the navigation; clicking it again does nothing. */
    @JvmField val currentNavigation: NavigationId,
    /** The hosting screen's log delegate, which the tab clicks are logged under. */
    @JvmField val logDelegateHolder: ProviderHolder2<*>,
    /** The hosting screen's area, which the map tab opens the map at. */
    @JvmField val listener: BottomNavigationListener,
    @JvmField val scope: CoroutineScope,
    @JvmField val context: Context,
) {
    /** The home link's flags that the tab clicks log ("tlflreg", "tleqreg"). */
    @JvmField
    val homeLinkStore = HomeLinkStore()

    /** The hosting screen's log target that the tab clicks are logged under. */
    @JvmField
    val contentsProvider = ContentsProvider()

    /**
     * An inner class, so it reads the outer presenter's timelineRepository; the state is null as
     * well when that repository is not a CoroutineScopeHelper.
     */
    inner class HomeLinkStore {
        /** The home link read from the timeline repository's stored user info; null when none is stored. */
        fun currentStatus(): HomeLinkState? = (timelineRepository as? CoroutineScopeHelper)?.homeLinkState()
    }

    inner class ContentsProvider {
        /**
         * The hosting screen's log delegate when it gives a tab log target; else null, and the tab
         * clicks go unlogged.
         */
        fun currentLogTarget(): TabLogTarget? = logDelegateHolder.logDelegate as? TabLogTarget
    }

    /**
     * Logs a tab tap under the hosting screen's log target with the home link's registration flags
     * (a null home link logs both as "0"); without a log target the tap goes unlogged.
     */
    fun logTabClick() {
        // The status is read before the log target is checked, so it is fetched even when the tap
        // ends up unlogged.
        val status = homeLinkStore.currentStatus()
        val logTarget = contentsProvider.currentLogTarget() ?: return
        val link = logTarget.link
        val params = HashMap<String, String>()
        // Each flag is "1" only when the status exists and that registration is set; for example,
        // flood registered and earthquake not gives tlflreg=1 and tleqreg=0.
        params["tlflreg"] = if (status != null && status.isFloodRegistered()) "1" else "0"
        params["tleqreg"] = if (status != null && status.isEarthquakeRegistered()) "1" else "0"
        // The link's position goes out as its decimal string and its key as the key's value.
        AnalyticsLogger.logClick(logTarget.screen, logTarget.section, link.key.value, link.position.toString(), params)
    }

    /** Until the entrance tutorial is completed, a tab opens the tutorial instead of its screen: true when it did. */
    fun startTutorialUnlessCompleted(): Boolean {
        // When the tutorial is completed, the caller goes on to open the tab's own screen.
        if (env.isCompleted()) return false
        // Started with the presenter's context, not the fragment's.
        EntranceTutorialActivity.Launcher.start(context)
        return true
    }

    /**
     * requireView throws IllegalStateException when the fragment has no view, so these extensions
     * work only while its view exists.
     */
    fun BottomNavigationFragment.showHomePage() = HomeTabClickListener(this).onClick(requireView())

    fun BottomNavigationFragment.showMapPage() = MapTabClickListener(this).onClick(requireView())

    fun BottomNavigationFragment.showNotebookPage() = NotebookTabClickListener(this).onClick(requireView())

    fun BottomNavigationFragment.showSettingPage() = SettingTabClickListener(this).onClick(requireView())

    // Each badge is left as it is while its repository is not set up (see Repositories).

    /** The notebook tab's badge shows while the pickup list holds an important (highlighted) entry; the pickup entries carry no other mark. */
    suspend fun updateNotebookBadge() {
        // Suspends until the pickup list arrives; a failed result hides the badge, and so does an
        // empty list, since any() is then false.
        val result = (pickupRepository ?: return).getPickupListAsync().await()
        fragment.setNotebookBadgeVisible(result.isSuccess && result.value.any { it.important })
    }

    /** The map tab's badge shows while the stored badge state is both fetched (ok) and to be shown. */
    suspend fun updateMapBadge() {
        // All three must hold: a failed fetch, a state that is not ok or one not marked for
        // exposure each hide the map badge.
        val result = (mapBadgeRepository ?: return).getMapBadgeStatusAsync().await()
        fragment.setMapBadgeVisible(result.isSuccess() && result.value.isOk && result.value.isExposure)
    }

    /** The setting tab's badge keeps the state last set through [StateChangeListener.onStateChanged]. */
    suspend fun updateSettingBadge() {
        // Fetches nothing; it hands the fragment the stored static flag again, so it only
        // re-applies the last state.
        fragment.onStateChanged(BottomNavigationFragment.isSettingBadgeShown)
    }
}
