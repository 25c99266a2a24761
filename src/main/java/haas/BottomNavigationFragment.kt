/*
 * Builds the bottom navigation bar of four tabs and wires each tab to a BottomNavigationPresenter.
 * The current tab comes from the "CURRENT_ACTIVITY" argument, which Navigator.show sets. The
 * presenter receives the repositories, the hosting activity and a main-thread scope tied to this
 * fragment's job. Badge visibility is kept in companion flags shared by every instance. Each
 * resume redraws the badges from those flags, then starts presenter coroutines to refresh them.
 */
package haas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.view.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BottomNavigationFragment : Fragment(), StateChangeListener {
    private lateinit var binding: FragmentNavigationBinding
    private lateinit var navigationId: NavigationId
    lateinit var presenter: BottomNavigationPresenter
    private val job = Job()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val context = requireContext()
        val arguments = requireArguments()
        // A missing argument reads as -1. Any value that matches no NavigationId kind throws
        // AppException, so the fragment cannot be created without a valid tab.
        this.navigationId = arguments.getInt("CURRENT_ACTIVITY", -1).let { v ->
            NavigationId.values().firstOrNull { it.kind == v } ?: throw AppException("実装されていないケース", 0)
        }

        // init fragment
        binding = FragmentNavigationBinding.inflate(inflater, container, false)

        // service dependencies
        val env = AppEnvironment(context)
        val locationRepository = Repositories.getCurrentLocationRepository()
        val notificationRepository = NotificationRepository.factory.create(context)
        val haasCacheRepository = Repositories.getPushHistoryAppealRepository()
        val iMapBadgeRepository = Repositories.mapBadgeRepository
        val aForecastRepository = Repositories.forecastRepository
        val pickupRepository = Repositories.pickupRepository
        val timelineRepository = Repositories.getTimelineRepository()

        // The hosting activity must implement both ProviderHolder2 and BottomNavigationListener.
        // If it does not, requireNotNull throws IllegalArgumentException. The scope runs on
        // Dispatchers.Main and is built on job, so onDestroy can stop its coroutines.
        presenter = BottomNavigationPresenter(
            this,
            locationRepository,
            env,
            haasCacheRepository,
            iMapBadgeRepository,
            aForecastRepository,
            pickupRepository,
            timelineRepository,
            navigationId,
            requireNotNull(activity as? ProviderHolder2<*>),
            requireNotNull(activity as? BottomNavigationListener),
            CoroutineScope(Dispatchers.Main + job),
            requireActivity().applicationContext,
        )

        // setup bottom navigator
        binding.homeButton.also {
            it.setOnClickListener { presenter.run { fragment.showHomePage() } }
            // Marks only the tab for the current navigationId as selected; the other three stay
            // unselected.
            it.isSelected = navigationId == NavigationId.HOME
        }

        binding.mapButton.also {
            it.setOnClickListener { presenter.run { fragment.showMapPage() } }
            it.isSelected = navigationId == NavigationId.MAP
        }

        binding.notebookButton.also {
            it.setOnClickListener { presenter.run { fragment.showNotebookPage() } }
            it.isSelected = navigationId == NavigationId.NOTEBOOK
        }

        binding.settingButton.also {
            it.setOnClickListener { presenter.run { fragment.showSettingPage() } }
            it.isSelected = navigationId == NavigationId.SETTING
        }

        return binding.root
    }

    override fun onDestroy() {
        // Cancelling job cancels the scope built on it, which was handed to the presenter. Its
        // coroutines therefore stop with the fragment.
        job.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // badge
        setNotebookBadgeVisible(isNotebookBadgeShown)
        setMapBadgeVisible(isMapBadgeShown)
        onStateChanged(isSettingBadgeShown)

        hideTopBanner()
        // Turns taps back on, since setActive(false) may have turned them off while another screen
        // was opening.
        setActive(true)

        presenter.run {
            scope.launch { updateNotebookBadge() }

            with(navigationId) {
                // On the map tab, the map badge is hidden rather than refreshed.
                if (this == NavigationId.MAP) {
                    fragment.setMapBadgeVisible(false)
                } else {
                    scope.launch { updateMapBadge() }
                }

                // On the notebook tab, onStateChanged(false) clears the setting badge instead of
                // running updateSettingBadge.
                if (this == NavigationId.NOTEBOOK) {
                    fragment.onStateChanged(false)
                } else {
                    scope.launch { updateSettingBadge() }
                }
            }

            fragment.hideTopBanner()
        }
    }

    object Navigator {
        @JvmStatic
        fun show(activity: BaseActivity, navigationId: NavigationId) {
            // Throws IllegalArgumentException unless the activity's window has the
            // activity-transitions feature.
            require(activity.window.hasFeature(Window.FEATURE_ACTIVITY_TRANSITIONS))

            val args = Bundle().apply { putInt("CURRENT_ACTIVITY", navigationId.kind) }
            // Each call adds a new instance under the tag "BOTTOM_NAVIGATION", passing
            // navigationId.kind as the argument that onCreateView reads back.
            activity.supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(
                    R.id.fragmentContainerView,
                    BottomNavigationFragment::class.java,
                    args,
                    "BOTTOM_NAVIGATION"
                )
            }
        }
    }

    override fun onStateChanged(hasSetting: Boolean) {
        // Storing the flag in the companion lets the next onResume, even on another instance, show
        // the same state.
        isSettingBadgeShown = hasSetting
        // takeIf yields null when hasSetting is false, so the elvis falls back to GONE; true gives
        // VISIBLE.
        binding.settingBadge.visibility = View.VISIBLE.takeIf { hasSetting }
            ?: View.GONE
    }

    fun setNotebookBadgeVisible(visible: Boolean) {
        isNotebookBadgeShown = visible
        binding.notebookBadge.visibility = View.VISIBLE.takeIf { visible }
            ?: View.GONE
    }

    fun setMapBadgeVisible(visible: Boolean) {
        isMapBadgeShown = visible
        binding.mapBadge.visibility = View.VISIBLE.takeIf { visible }
            ?: View.GONE
    }

    /** Turns the four tabs' taps off while another screen is being opened (on again at resume). */
    fun setActive(active: Boolean) {
        binding.homeButton.isEnabled = active
        binding.mapButton.isEnabled = active
        binding.notebookButton.isEnabled = active
        binding.settingButton.isEnabled = active
    }

    fun hideTopBanner() {
        binding.topBanner.visibility = View.GONE
    }

    companion object {
        /**
         * These flags live in the companion object, so they are shared by all fragment instances
         * for the whole process and outlive any single view.
         */
        var isNotebookBadgeShown = false
        var isMapBadgeShown = false
        var isSettingBadgeShown = false
    }
}
