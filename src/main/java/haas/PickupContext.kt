package haas

import android.app.Application
import android.view.LayoutInflater
import android.widget.LinearLayout
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.domain.notebook.PickupListRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.concurrent.CountDownLatch

/**
 * The handbook screen's presenter (DisasterHomeFragment): loads the pickup list
 * (PickupListRepository) into the card list, keeps the shown pickups' hash codes (PickupStore),
 * reloads on a swipe, opens a tapped pickup and closes the screen. latch counts down when a load
 * ends. The timeline service and the settings it is given are only kept.
 */
class PickupContext(
    @JvmField val view: HomeView,
    @JvmField val timeline: TimelineService?,
    @JvmField val pickupStore: PickupStore?,
    @JvmField val settings: PrefStore,
    @JvmField val application: Application,
) : HomePresenter {
    @JvmField var latch = CountDownLatch(1)
    private val scope = MainScope()

    override fun start() = refresh(false)

    override fun refresh(force: Boolean) {
        val fragment = view as DisasterHomeFragment
        scope.launch {
            val result = try {
                (if (force) PickupListRepository.updateAndGetPickupListAsync() else PickupListRepository.getPickupListAsync()).await()
            } catch (e: RuntimeException) {
                Logger.log(e)
                null
            }
            if (!fragment.isActive()) return@launch
            fragment.stopRefreshing()
            if (result == null || !result.isSuccess) {
                fragment.showErrorDialog()
            } else {
                val items = result.value
                fragment.cardLayout.removeAllViews()
                items.forEachIndexed { position, item ->
                    val card = LayoutInflater.from(fragment.context)
                        .inflate(R.layout.home_pickup_item, fragment.cardLayout, false) as LinearLayout
                    DisasterHomeFragment.bindCardView(card, item)
                    DisasterHomeFragment.bindTitleText(card, item)
                    DisasterHomeFragment.bindMessageText(card, item)
                    DisasterHomeFragment.bindImage(card, item)
                    fragment.setItemClickListener(card, item, position)
                    fragment.cardLayout.addView(card)
                }
                pickupStore?.update(items.map { it.hashCode() }, scope)
            }
            latch.countDown()
        }
    }

    override fun onResume() {}

    override fun close() {
        (view as DisasterHomeFragment).activity?.finish()
    }

    override fun openPickup(item: PickupItem) {
        item.url?.let { (view as DisasterHomeFragment).openUrl(it) }
    }
}
