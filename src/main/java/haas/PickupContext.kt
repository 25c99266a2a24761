/*
 * start and refresh both load through the process-wide repository. They pass the main dispatcher
 * for the callback, the application-wide scope so that a load outlives the screen, and a
 * PickupCallback that holds this presenter. Navigation casts the view to DisasterHomeFragment, so
 * the view must be that fragment.
 */
package haas

import android.app.Application
import jp.co.weltalin.android.emg.application.BousaiApplication
import jp.co.weltalin.android.emg.data.repository.PickupRepositoryImpl
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.CountDownLatch

/**
 * The handbook screen's presenter (DisasterHomeFragment): has the pickup repository show the
 * pickup cards (PickupRepositoryImpl.prefetchPickupList, whose PickupListFetchTask builds them and
 * keeps the shown pickups' hash codes in [store]), reloads on a swipe, opens a tapped pickup and
 * closes the screen. latch counts down when a load ends. The timeline service and the settings it
 * is given are only kept.
 */
class PickupContext(
    @JvmField val view: HomeView,
    @JvmField val timeline: TimelineService?,
    @JvmField val store: PickupStore,
    @JvmField val settings: PrefStore,
    @JvmField val application: Application,
) : HomePresenter {
    /**
     * CountDownLatch(1) releases its waiters after a single countDown. As a var, it can be
     * replaced with a fresh latch for a later load.
     */
    @JvmField var latch = CountDownLatch(1)

    /**
     * Any other HomeView makes this getter throw ClassCastException.
     */
    val fragment: DisasterHomeFragment get() = view as DisasterHomeFragment

    /**
     * The first load is not forced, so a cached list may be shown.
     */
    override fun start() = refresh(false)

    override fun refresh(force: Boolean) {
        // Because the application scope runs the work, the load continues even if the fragment
        // goes away.
        repository.prefetchPickupList(force, Dispatchers.Main, BousaiApplication.getApplicationScope(application), PickupCallback(this))
    }

    override fun onResume() {}

    override fun close() {
        // If the fragment is detached and has no activity, nothing happens.
        fragment.activity?.finish()
    }

    override fun openPickup(item: PickupItem) {
        // Tapping a pickup with no url does nothing.
        item.url?.let { fragment.openUrl(it) }
    }

    companion object {
        /** The process's one pickup repository (its cache is dropped when the app goes to the background). */
        @JvmStatic
        val repository: PickupRepository by lazy { PickupRepositoryImpl(PickupDataSourceImpl()) }
    }
}
