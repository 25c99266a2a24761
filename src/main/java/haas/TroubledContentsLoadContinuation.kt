/*
 * Runs as a coroutine body that fetches the troubled contents and, if the home fragment is still
 * active, rebuilds its history layout from them. Each category becomes one inflated section with
 * its title, split by the presenter into rows. Each row holds four slots divided by thin vertical
 * lines, with hidden placeholders in slots that have no item, and rows are divided by thin
 * horizontal lines. Two counters on the fragment give out section and item indices that feed the
 * analytics view log and each item's click listener. On either outcome the pickup latch is counted
 * down only after the fragment has been updated.
 */
package haas

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.custom_view.CustomImageView
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the troubled contents and fills the home view with rows of up to four items.
 */
class TroubledContentsLoadContinuation(
    @JvmField val repository: TroubledContentsRepositoryImpl,
    @JvmField val payload: ReportPayload,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = repository.fetchTroubledContents()
        val succeeded = result.isSuccess()
        // The cast runs before the result is checked, so a payload whose target is not a
        // PickupContext throws on success and on failure alike.
        val pickupContext = payload.target as PickupContext
        if (succeeded) {
            val list: List<TroubledCategory> = result.success
            if ((pickupContext.view as DisasterHomeFragment).isActive()) {
                val disasterHomeFragment = pickupContext.view as DisasterHomeFragment
                // Old sections are cleared first, so a refresh replaces the list instead of
                // appending to it.
                disasterHomeFragment.historyLayout.removeAllViews()
                // The empty-state view is shown only when no category came back.
                disasterHomeFragment.emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                for (category in list) {
                    val headerCounter = disasterHomeFragment.headerListeners
                    // The section index is the counter's value before incrementing, so the first
                    // section takes whatever value the counter holds now.
                    val i = headerCounter.value
                    headerCounter.increment()
                    val linearLayout = LayoutInflater.from(disasterHomeFragment.context)
                        .inflate(R.layout.disaster_row, null) as LinearLayout
                    val rows = disasterHomeFragment.presenter.splitIntoRows(category)
                    linearLayout.findViewById<TextView>(R.id.row_header_caption).text = category.title
                    var i2 = 0
                    for (list2 in rows) {
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. This single params object,
                        // with weight 1, is shared by every item and placeholder in the row.
                        val layoutParams = LinearLayout.LayoutParams(-1, -2)
                        layoutParams.weight = 1.0f
                        val linearLayout2: ViewGroup = LayoutInflater.from(disasterHomeFragment.context)
                            .inflate(R.layout.disaster_row_items, null) as LinearLayout
                        val it3 = list2.iterator()
                        // Four slots are laid out per row; items past the fourth in a row's list
                        // are never taken from the iterator.
                        for (i3 in 0 until 4) {
                            if (i3 != 0) {
                                val view = View(disasterHomeFragment.context)
                                val separatorParams = LinearLayout.LayoutParams(-2, -1)
                                // The width is half a density-independent pixel, truncated to
                                // whole pixels: density 3.0 gives 3.0 * 0.5 + 0.5 = 2.0, so 2 px,
                                // and density 1.0 gives 1 px.
                                separatorParams.width =
                                    (disasterHomeFragment.context.resources.displayMetrics.density * 0.5f + 0.5).toInt()
                                view.setBackgroundColor(disasterHomeFragment.resources.getColor(R.color.gray_200))
                                view.layoutParams = separatorParams
                                linearLayout2.addView(view)
                            }
                            if (it3.hasNext()) {
                                val itemCounter = disasterHomeFragment.itemListeners
                                // Each filled slot takes the next item index, used both for the
                                // analytics view log and for the click listener, so item indices
                                // keep counting across all sections.
                                val i4 = itemCounter.value
                                itemCounter.increment()
                                val item = it3.next()
                                val linearLayout3 = LayoutInflater.from(disasterHomeFragment.context)
                                    .inflate(R.layout.disaster_row_item, null) as LinearLayout
                                val textView = linearLayout3.findViewById<TextView>(R.id.item_primary)
                                linearLayout3.findViewById<CustomImageView>(R.id.item_thumb).loadImageUrl(60L, item.imageUrl)
                                disasterHomeFragment.component.analytics.addItemView(i4, ContentLog.Category.TROUBLED)
                                textView.text = item.title
                                linearLayout3.setOnClickListener(DisasterItemClickListener(disasterHomeFragment, item, i, i4))
                                linearLayout2.addView(linearLayout3, layoutParams)
                            } else {
                                val linearLayout4 = LayoutInflater.from(disasterHomeFragment.context)
                                    .inflate(R.layout.disaster_row_item, null) as LinearLayout
                                val textView2 = linearLayout4.findViewById<TextView>(R.id.item_primary)
                                val customImageView2 = linearLayout4.findViewById<CustomImageView>(R.id.item_thumb)
                                // 8 is View.GONE; only the text and thumbnail are hidden, so the
                                // empty container still takes its slot in the row.
                                textView2.visibility = 8
                                customImageView2.visibility = 8
                                linearLayout2.addView(linearLayout4, layoutParams)
                            }
                        }
                        if (linearLayout2 == null) {
                            break
                        }
                        // A horizontal divider goes before every row except the first.
                        if (i2 != 0) {
                            val view2 = View(disasterHomeFragment.context)
                            val layoutParams2 = LinearLayout.LayoutParams(-1, -2)
                            layoutParams2.height =
                                (disasterHomeFragment.context.resources.displayMetrics.density * 0.5f + 0.5).toInt()
                            view2.setBackgroundColor(disasterHomeFragment.resources.getColor(R.color.gray_200))
                            view2.layoutParams = layoutParams2
                            linearLayout.addView(view2)
                        }
                        linearLayout.addView(linearLayout2)
                        i2++
                    }
                    disasterHomeFragment.historyLayout.addView(linearLayout)
                }
                // Refreshing stops and the latch is released only after all sections are added; an
                // inactive fragment gets neither.
                disasterHomeFragment.stopRefreshing()
                pickupContext.latch.countDown()
            }
        } else if ((pickupContext.view as DisasterHomeFragment).isActive()) {
            val disasterHomeFragment3 = pickupContext.view as DisasterHomeFragment
            disasterHomeFragment3.stopRefreshing()
            // On failure the sections already shown stay in place, and only the error dialog is
            // added.
            disasterHomeFragment3.showErrorDialog()
            pickupContext.latch.countDown()
        }
    }
}
