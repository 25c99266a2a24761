/*
 * Feeds a ListView with debug log lines, drawing each as one text row whose emoji prefix,
 * background and text color are chosen by searching the line for fixed keywords. getView reuses
 * recycled rows through a ViewHolder stored in the view's tag, then runs three independent keyword
 * checks on the item text and writes the results into the single TextView. The list is read
 * directly on every call, so rows show whatever it holds when they are bound.
 */
package jp.co.weltalin.android.haas.debug.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.graphics.toColorInt
import jp.co.weltalin.android.haas.storevisit.common.util.SvSavePointStatusType
import jp.co.weltalin.android.haas.storevisit.common.util.SvSendPointStatusType

class HaasLogAdapter(
    private val items: List<HaasLogData>
) : BaseAdapter() {
    /**
     * Holds one raw log line; the adapter never changes it and only adds the emoji prefix when
     * showing it.
     */
    data class HaasLogData(val text: String)

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * Every row reports the same id of 0, so ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0L
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View
        val holder: ViewHolder
        val inflater = LayoutInflater.from(parent.context)

        // A null convertView means no recycled row exists, so the platform one-line layout is
        // inflated and its TextView cached in the tag; otherwise the holder is read back, which
        // relies on every recycled row having been made by this branch.
        if (convertView == null) {
            view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false)
            holder = ViewHolder()
            holder.textView = view.findViewById(android.R.id.text1) as TextView
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        val text = items[position].text

        // Emoji prefix by log category
        val emoji: String = when {
            // Branches are tried top to bottom and the first substring match wins, so order
            // settles overlaps: "SvSaveLocation" also contains "SaveLocation" but is caught
            // earlier, and "HaasSaveLocation" stops at "HaasSave"; no match gives an empty prefix.
            text.contains("SvSavePoint") -> {
                "📦"
            }
            text.contains("SvSend") -> {
                "✈️"
            }
            text.contains("SvSurrounding") -> {
                "🛜"
            }
            text.contains("onSentSv.") -> {
                "✈️🕐"
            }
            text.contains("SvPolygon") -> {
                "🏠"
            }
            text.contains("SvArea") -> {
                "🗾"
            }
            text.contains("SvSaveLocation") -> {
                "📦"
            }
            text.contains("ClearLocation") -> {
                "🗑️"
            }
            text.contains("HaasSave") -> {
                "📦"
            }
            text.contains("HaasSend") -> {
                "✈️"
            }
            text.contains("HaasSecureSend") -> {
                "✈️"
            }
            text.contains("HaasSurrounding") -> {
                "🛜"
            }
            text.contains("onSentHaas.") -> {
                "✈️🕐"
            }
            text.contains("SaveLocation") -> {
                "📦"
            }
            text.contains("HaasUserBasic") -> {
                "😀"
            }
            text.contains("HaasLastLocation") -> {
                "📍"
            }
            text.contains("LorraraSend") -> {
                "📡"
            }
            text.contains("CheckLocationOptIn") -> {
                "👮"
            }
            text.contains("ForceStop") -> {
                "🛑"
            }

            else -> {
                ""
            }
        }

        // Uses the same keyword order as the emoji choice, grouped into five tints; for example
        // "SvSaveLocation" gets #EDE7F6 while a bare "SaveLocation" gets #FFF3E0.
        val backgroundColor: Int = when {
            text.contains("SvSavePoint") -> {
                "#E0F7FA".toColorInt()
            }
            text.contains("SvSend") -> {
                "#E0F7FA".toColorInt()
            }
            text.contains("SvSurrounding") -> {
                "#E0F7FA".toColorInt()
            }
            text.contains("onSentSv.") -> {
                "#E0F7FA".toColorInt()
            }
            text.contains("SvPolygon") -> {
                "#EDE7F6".toColorInt()
            }
            text.contains("SvArea") -> {
                "#EDE7F6".toColorInt()
            }
            text.contains("SvSaveLocation") -> {
                "#EDE7F6".toColorInt()
            }
            text.contains("ClearLocation") -> {
                "#EDE7F6".toColorInt()
            }
            text.contains("HaasSave") -> {
                "#E8F5E9".toColorInt()
            }
            text.contains("HaasSend") -> {
                "#E8F5E9".toColorInt()
            }
            text.contains("HaasSecureSend") -> {
                "#E8F5E9".toColorInt()
            }
            text.contains("HaasSurrounding") -> {
                "#E8F5E9".toColorInt()
            }
            text.contains("onSentHaas.") -> {
                "#E8F5E9".toColorInt()
            }
            text.contains("SaveLocation") -> {
                "#FFF3E0".toColorInt()
            }
            text.contains("HaasUserBasic") -> {
                "#FFF3E0".toColorInt()
            }
            text.contains("HaasLastLocation") -> {
                "#FFF3E0".toColorInt()
            }
            text.contains("LorraraSend") -> {
                "#FFF3E0".toColorInt()
            }
            text.contains("CheckLocationOptIn") -> {
                "#ECEFF1".toColorInt()
            }
            text.contains("ForceStop") -> {
                "#ECEFF1".toColorInt()
            }

            else -> {
                // Lines with none of the keywords get dark gray.
                Color.DKGRAY
            }
        }

        // The saved and sent status values are checked before "Error", so a line holding both is
        // drawn blue, not red.
        val textColor: Int = when {
            text.contains(SvSavePointStatusType.EventSaved.value) || text.contains(SvSendPointStatusType.EventSent.value)
            -> {
                Color.BLUE
            }

            text.contains("Error")
            -> {
                Color.RED
            }

            else -> {
                Color.BLACK
            }
        }

        // Text, text color and background are all set on every bind because a recycled row still
        // carries the values of the line it showed before.
        holder.textView.text = emoji + text
        holder.textView.setTextColor(textColor)
        holder.textView.setBackgroundColor(backgroundColor)

        return view
    }

    /**
     * Caches the row's TextView so findViewById runs only when a row is first inflated; the
     * lateinit field is filled in that branch before any read.
     */
    class ViewHolder {
        lateinit var textView: TextView
    }
}
