/*
 * Loads the pickup list from PickupRepository and rebuilds the home screen's overview area from
 * it, with one inflated pickup_card per item. When the list is empty or the load fails, it shows
 * the icon view instead. Everything the task touches comes from callback.config: the fragment and
 * its views, a latch, a store and the application. After the screen-activity check, both branches
 * stop the refresh indicator, clear overviewLayout and count the latch down before doing anything
 * else. Each card takes its serial from the fragment's cardListeners counter, which is used for
 * the view log and click handling. On success, the hash codes of the loaded items are saved to the
 * store.
 */
package haas

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.application.BousaiApplication
import jp.co.weltalin.android.emg.custom_view.CustomImageView

/**
 * Holds only what fetch needs: pickupCacheControl is passed straight to fetchPickupList, and the
 * callback supplies the shared context that is read after the load.
 */
class PickupListFetchTask(
    private val repository: PickupRepository,
    private val pickupCacheControl: Boolean,
    private val callback: PickupCallback
) {

    /**
     * PickUpカードの表示処理を実行するメソッド
     *
     * @return Unit
     */
    suspend fun fetch() {
        // Suspends until the repository returns; the success value is read only after isSuccess is
        // checked.
        val result = repository.fetchPickupList(pickupCacheControl)
        // The config is read after the load finishes, so the fragment checked below is the one
        // config returns at that point.
        val pickupContext = callback.config
        // A screen closed while the list loaded is not touched (as TroubledContentsLoadContinuation does).
        if (!pickupContext.fragment.isActive()) return
        if (result.isSuccess()) {
            val pickupList = result.success
            (pickupContext.fragment as DisasterHomeFragment).stopRefreshing()
            // Clearing first keeps cards from an earlier fetch from being shown twice, since the
            // branches below only add views.
            pickupContext.fragment.overviewLayout.removeAllViews()
            // The latch is counted down before any card is built, so code waiting on it resumes
            // without waiting for the list to render; the failure branch does the same.
            pickupContext.latch.countDown()

            // An empty list is a success with nothing to show: the overview area is hidden, the
            // icon view is shown, a view is logged with serial 0 and the store is given an empty
            // list.
            if (pickupList.isEmpty()) {
                pickupContext.fragment.overviewLayout.visibility =
                    View.GONE
                pickupContext.fragment.iconView.visibility =
                    View.VISIBLE
                pickupContext.fragment.component.eventSource.logView(
                    0,
                    EventLogModule.Link.PICKUP
                )
                // Passing an empty list records that no pickup items are current, together with
                // the scope returned by getApplicationScope.
                pickupContext.store.update(ArrayList<Int>(), BousaiApplication.getApplicationScope(pickupContext.application))
            } else {
                pickupContext.fragment.iconView.visibility =
                    View.GONE
                pickupContext.fragment.overviewLayout.visibility =
                    View.VISIBLE
                // Sized to the list so it holds one hash per item; items whose type falls through
                // to else still get a hash here, though no card is built for them.
                val updatePickupList = ArrayList<Int>(pickupList.size)
                // The branch is picked by the ordinal of infoType, not its name, so reordering
                // that enum's constants changes which layout a type gets; for example, ordinal 4
                // binds image, title and message, while ordinal 7 or higher builds no card.
                pickupList.forEach { pickup ->
                    when (pickup.infoType.ordinal) {
                        // 画像のみ
                        0 -> {
                            // Inflated with a null parent, so the root's layout attributes from
                            // the XML are not applied and addView later gives it default layout
                            // params; unlike the other cases, the view is not cast to LinearLayout
                            // here.
                            val imageContainer = LayoutInflater.from(
                                pickupContext.fragment.context
                            )
                                .inflate(R.layout.pickup_card, null)
                            val pickupImage = imageContainer.findViewById<CustomImageView>(R.id.pickup_image)
                            pickupImage.loadImageUrl(60, pickup.imageUrl)
                            pickupImage.visibility = View.VISIBLE
                            // The serial is read before the shared counter is incremented: with
                            // value 3, this card gets serial 3 and the next card gets 4. Nothing
                            // here resets the counter, so serials keep rising across fetches.
                            val serial = pickupContext.fragment.cardListeners.value
                            pickupContext.fragment.cardListeners.increment()
                            pickupContext.fragment.component.eventSource.logView(serial, EventLogModule.Link.PICKUP)
                            // Without a url the image card gets no click listener, whereas every
                            // other type gets one through setItemClickListener.
                            if (pickup.url != null) {
                                imageContainer.setOnClickListener(
                                    PickupClickListener(
                                        pickupContext.fragment,
                                        pickup,
                                        serial
                                    )
                                )
                            }

                            pickupContext.fragment.overviewLayout.addView(imageContainer)
                        }

                        // タイトルとメッセージ
                        1 -> {
                            // Same numbering as the image-only case, but here the view is logged
                            // only after the card has been added to the layout.
                            val pickupNo = pickupContext.fragment.cardListeners.value
                            pickupContext.fragment.cardListeners.increment()
                            val titleMsgContainer = LayoutInflater.from(
                                pickupContext.fragment.context
                            ).inflate(R.layout.pickup_card, null) as LinearLayout
                            DisasterHomeFragment.bindTitleText(titleMsgContainer, pickup)
                            DisasterHomeFragment.bindMessageText(titleMsgContainer, pickup)
                            DisasterHomeFragment.bindCardView(titleMsgContainer, pickup)
                            pickupContext.fragment.setItemClickListener(
                                titleMsgContainer,
                                pickup,
                                pickupNo
                            )
                            pickupContext.fragment.overviewLayout.addView(titleMsgContainer)
                            pickupContext.fragment.component.eventSource.logView(pickupNo, EventLogModule.Link.PICKUP)
                        }

                        // タイトルのみ
                        2 -> {
                            val pickupNo = pickupContext.fragment.cardListeners.value
                            pickupContext.fragment.cardListeners.increment()
                            val noMsgContainer = LayoutInflater.from(
                                pickupContext.fragment.context
                            ).inflate(R.layout.pickup_card, null) as LinearLayout
                            // Only the title is bound; bindMessageText is not called for this
                            // type.
                            DisasterHomeFragment.bindTitleText(noMsgContainer, pickup)
                            DisasterHomeFragment.bindCardView(noMsgContainer, pickup)
                            pickupContext.fragment.setItemClickListener(
                                noMsgContainer,
                                pickup,
                                pickupNo
                            )
                            pickupContext.fragment.overviewLayout.addView(noMsgContainer)
                            pickupContext.fragment.component.eventSource.logView(pickupNo, EventLogModule.Link.PICKUP)
                        }

                        // メッセージのみ
                        3 -> {
                            val pickupNo = pickupContext.fragment.cardListeners.value
                            pickupContext.fragment.cardListeners.increment()
                            val noTitleContainer = LayoutInflater.from(
                                pickupContext.fragment.context
                            ).inflate(R.layout.pickup_card, null) as LinearLayout
                            // Only the message is bound; bindTitleText is not called for this
                            // type.
                            DisasterHomeFragment.bindMessageText(noTitleContainer, pickup)
                            DisasterHomeFragment.bindCardView(noTitleContainer, pickup)
                            pickupContext.fragment.setItemClickListener(
                                noTitleContainer,
                                pickup,
                                pickupNo
                            )
                            pickupContext.fragment.overviewLayout.addView(noTitleContainer)
                            pickupContext.fragment.component.eventSource.logView(pickupNo, EventLogModule.Link.PICKUP)
                        }

                        // 全表示
                        4 -> {
                            val pickupNo = pickupContext.fragment.cardListeners.value
                            pickupContext.fragment.cardListeners.increment()
                            val allItemContainer = LayoutInflater.from(
                                pickupContext.fragment.context
                            ).inflate(R.layout.pickup_card, null) as LinearLayout
                            // Every part is bound, image first, then title and message, with
                            // bindCardView last as in the other cases.
                            DisasterHomeFragment.bindImage(allItemContainer, pickup)
                            DisasterHomeFragment.bindTitleText(allItemContainer, pickup)
                            DisasterHomeFragment.bindMessageText(allItemContainer, pickup)
                            DisasterHomeFragment.bindCardView(allItemContainer, pickup)
                            pickupContext.fragment.setItemClickListener(
                                allItemContainer,
                                pickup,
                                pickupNo
                            )
                            pickupContext.fragment.overviewLayout.addView(allItemContainer)
                            pickupContext.fragment.component.eventSource.logView(pickupNo, EventLogModule.Link.PICKUP)
                        }

                        // 画像とタイトル
                        5 -> {
                            val pickupNo = pickupContext.fragment.cardListeners.value
                            pickupContext.fragment.cardListeners.increment()
                            val imageTitleContainer = LayoutInflater.from(
                                pickupContext.fragment.context
                            ).inflate(R.layout.pickup_card, null) as LinearLayout
                            // Image and title are bound; bindMessageText is not called.
                            DisasterHomeFragment.bindImage(imageTitleContainer, pickup)
                            DisasterHomeFragment.bindTitleText(imageTitleContainer, pickup)
                            DisasterHomeFragment.bindCardView(imageTitleContainer, pickup)
                            pickupContext.fragment.setItemClickListener(
                                imageTitleContainer,
                                pickup,
                                pickupNo
                            )
                            pickupContext.fragment.overviewLayout.addView(imageTitleContainer)
                            pickupContext.fragment.component.eventSource.logView(pickupNo, EventLogModule.Link.PICKUP)
                        }

                        // 画像とメッセージ
                        6 -> {
                            val pickupNo = pickupContext.fragment.cardListeners.value
                            pickupContext.fragment.cardListeners.increment()
                            val imageMsgContainer = LayoutInflater.from(
                                pickupContext.fragment.context
                            ).inflate(R.layout.pickup_card, null) as LinearLayout
                            // Image and message are bound; bindTitleText is not called.
                            DisasterHomeFragment.bindImage(imageMsgContainer, pickup)
                            DisasterHomeFragment.bindMessageText(imageMsgContainer, pickup)
                            DisasterHomeFragment.bindCardView(imageMsgContainer, pickup)
                            pickupContext.fragment.setItemClickListener(
                                imageMsgContainer,
                                pickup,
                                pickupNo
                            )
                            pickupContext.fragment.overviewLayout.addView(imageMsgContainer)
                            pickupContext.fragment.component.eventSource.logView(pickupNo, EventLogModule.Link.PICKUP)
                        }

                        else -> {}
                    }
                    // Added after the when, so a hash is recorded in list order for every item,
                    // whether or not a card was built.
                    updatePickupList.add(pickup.hashCode())
                }
                // The store receives the hashes only after every card has been added.
                pickupContext.store.update(updatePickupList, BousaiApplication.getApplicationScope(pickupContext.application))
            }
        } else {
            // 取得に失敗した場合の処理
            (pickupContext.fragment as DisasterHomeFragment).stopRefreshing()
            // On failure the same reset runs as on success (refresh stopped, views cleared, latch
            // counted down), so waiters are released even when loading fails.
            pickupContext.fragment.overviewLayout.removeAllViews()
            pickupContext.latch.countDown()
            // After the error dialog, the icon view replaces the overview area as for an empty
            // list; the store is not updated here, so its previous hashes stay.
            pickupContext.fragment.showErrorDialog()
            pickupContext.fragment.overviewLayout.visibility =
                View.GONE
            pickupContext.fragment.iconView.visibility =
                View.VISIBLE
            // Logged with serial 0, the same value the empty-list case uses.
            pickupContext.fragment.component.eventSource.logView(
                0,
                EventLogModule.Link.PICKUP
            )
        }
    }
}
