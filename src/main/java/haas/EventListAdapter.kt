/*
 * Shows the push history as one RecyclerView row per DataField in events, using two layouts: an
 * event layout for EVENT cells and a shared text layout for all other cells. Event rows take their
 * category prefix from typeInfoList, their bold style from appealEvents and their click target
 * from listener. Text rows only set their text; the no-event row formats its update time into a
 * string resource.
 */
package haas

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.ui.push.EventClickListener
import jp.co.weltalin.android.emg.ui.push.PushHistoryActivity

/**
 * The push history list: date headers, events (the appeal events in bold; a tap goes to
 * [listener]), the refresh error message and the no-event line, one row per [DataField].
 */
class EventListAdapter(
    private val activity: PushHistoryActivity,
    var events: List<DataField>,
    private val typeInfoList: List<CategoryInfo>,
    private val listener: EventClickListener
) : RecyclerView.Adapter<EventListAdapter.CellHolder>() {
    /**
     * Holds event ids; an event whose id is in this set is drawn in bold.
     */
    var appealEvents: MutableSet<Int> = mutableSetOf()

    class CellHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = events.size

    /**
     * The ordinal of the cell's DataType is the view type, which onCreateViewHolder compares
     * against EVENT.
     */
    override fun getItemViewType(position: Int): Int = events[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellHolder {
        // Every non-event type shares the text layout, whose root onBindViewHolder casts to
        // TextView.
        val layout = if (viewType == DataField.DataType.EVENT.ordinal) R.layout.item_push_history_event else R.layout.item_push_history_text
        return CellHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: CellHolder, position: Int) {
        val view = holder.itemView
        when (val cell = events[position]) {
            is DateDataField -> (view as TextView).text = cell.text
            is MessageField -> (view as TextView).text = cell.text
            is NoEventTimeField -> (view as TextView).text = activity.getString(
                R.string.push_history_no_event, CommonUtils2.formatTime(cell.updateTime, "H:mm", false)
            )
            is EventField -> {
                val event = cell.eventInfo
                // The first CategoryInfo with the event's type supplies the name. For example,
                // category "Rain" and title "Flood warning" give "Rain Flood warning". No match,
                // or an empty name, leaves the title alone.
                val category = typeInfoList.firstOrNull { it.type == event.type }?.name
                val title = view.findViewById<TextView>(R.id.push_history_event_title)
                title.text = if (category.isNullOrEmpty()) event.title else "$category ${event.title}"
                // Set on every bind, NORMAL included, so a recycled holder never keeps the bold
                // style of an earlier event.
                title.setTypeface(null, if (event.eventId in appealEvents) Typeface.BOLD else Typeface.NORMAL)
                view.findViewById<TextView>(R.id.push_history_event_time).text =
                    CommonUtils2.formatTime(event.occurred, "H:mm", false)
                // Replaced on each bind so that a click reports this row's event and its position,
                // counted from 1.
                view.setOnClickListener { listener.onEventClick(event, cell.position) }
            }
        }
    }
}
