package haas

import android.content.Context
import jp.co.weltalin.android.emg.domain.badge.MapBadgeRepository
import jp.co.weltalin.android.emg.domain.notebook.PickupListRepository
import kotlinx.coroutines.CoroutineScope

/**
 * The bottom navigation's presenter: its tabs open their screens through the app's tab click
 * handlers (HOME `ActionClickListener` 4, MAP `MapTabClickListener`, NOTEBOOK `NotebookTabClickListener`,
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
    fun BottomNavigationFragment.showHomePage() = ActionClickListener(this, 4).onClick(requireView())

    fun BottomNavigationFragment.showMapPage() = MapTabClickListener(this).onClick(requireView())

    fun BottomNavigationFragment.showNotebookPage() = NotebookTabClickListener(this).onClick(requireView())

    fun BottomNavigationFragment.showSettingPage() = SettingTabClickListener(this).onClick(requireView())

    // Each badge is left as it is while its repository is not set up (see Repositories).

    /** The notebook tab's badge shows while the pickup list holds an entry marked new. */
    suspend fun updateNotebookBadge() {
        val result = (pickupRepository ?: return).getPickupListAsync().await()
        fragment.setNotebookBadgeVisible(result.isSuccess && result.value.any { it.isNew })
    }

    /** The map tab's badge shows while the stored badge state is both fetched (ok) and to be shown. */
    suspend fun updateMapBadge() {
        val result = (mapBadgeRepository ?: return).getMapBadgeStatusAsync().await()
        fragment.setMapBadgeVisible(result.isSuccess() && result.value.isOk && result.value.isExposure)
    }

    /** The setting tab's badge keeps the state last set through [StateChangeListener.onStateChanged]. */
    suspend fun updateSettingBadge() {
        fragment.onStateChanged(BottomNavigationFragment.isSettingBadgeShown)
    }
}
