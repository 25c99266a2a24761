/*
 * Handles a tap on the map tab. It filters repeat taps, logs the tap, lets the presenter divert to
 * its tutorial, and then builds an intent for DisasterMapActivity. The area info from the
 * presenter's listener decides the coordinates, and the device location replaces them for a
 * current-location area that has a code. The coordinates and zoom go into the intent as one JSON
 * string extra.
 */
package haas

import android.content.Intent
import android.os.Parcelable
import android.view.View
import java.util.Locale
import jp.co.weltalin.android.emg.data.DisasterMapFragmentState
import jp.co.weltalin.android.emg.view.disaster_map.DisasterMapActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * The bottom navigation's MAP tab (the map member of the R8-merged `ClickHandler6`, kind 3): logs
 * the tap and opens the disaster map at the hosting screen's area (the entrance tutorial while it
 * is not completed). Taps on the current tab and repeated taps within one second do nothing.
 */
class MapTabClickListener(private val fragment: BottomNavigationFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        val presenter = fragment.presenter
        // The || short-circuits, so isClickAllowed runs only for taps on another tab.
        if (NavigationId.MAP == presenter.currentNavigation || !CommonUtils.isClickAllowed(1000L)) {
            return
        }
        // The tap is logged before the tutorial check, so a tap that leads to the tutorial is
        // still counted.
        presenter.logTabClick()
        if (presenter.startTutorialUnlessCompleted()) {
            return
        }
        val info = presenter.listener.getAreaInfo()
        var lat: String? = null
        var lon: String? = null
        var isCurrent = false
        var jis: String? = null
        // There are three cases. An area that is not the current location uses its own point and
        // code. A current-location area with an empty code uses its stored point and no code, and
        // is not treated as current. Otherwise the device location is used and isCurrent is set.
        // With no info, all values stay null.
        if (info != null) {
            if (!info.currentLocation) {
                lat = info.lat
                lon = info.lon
                jis = info.jis
            } else if (info.jis.length == 0) {
                lat = info.lat
                lon = info.lon
            } else {
                // The current location's coordinates, rounded to three decimals ("35.681").
                val location = presenter.locationRepository.getLocation()
                lat = String.format(Locale.JAPANESE, "%.3f", location.latitude)
                lon = String.format(Locale.JAPANESE, "%.3f", location.longitude)
                isCurrent = true
                jis = info.jis
            }
        }
        // The map's zoom when none is given (the map's other openers use 12 too).
        val zoom = 12
        fragment.setActive(false)
        // setActive(false) has already run, so a detached fragment ends up inactive with no map
        // opened.
        val activity = fragment.activity ?: return
        val intent = Intent(activity, DisasterMapActivity::class.java)
        if (isCurrent) {
            try {
                val json = JSONObject()
                    .put("z", String.format(Locale.JAPANESE, "%d", zoom))
                    .put("lat", String.format(Locale.JAPANESE, "%.3f", lat!!.toDouble()))
                    .put("lon", String.format(Locale.JAPANESE, "%.3f", lon!!.toDouble()))
                json.put("is_current", "on")
                intent.putExtra("GET_PARAM_STRING", json.toString())
            } catch (e: JSONException) {
                ErrorReporter.report(e)
            }
        } else {
            // A missing area reaches the map as blank coordinates instead of throwing.
            var latText = ""
            var lonText: String
            try {
                latText = String.format(Locale.JAPANESE, "%.3f", lat!!.toDouble())
                lonText = String.format(Locale.JAPANESE, "%.3f", lon!!.toDouble())
            } catch (e: Exception) {
                ErrorReporter.report(e)
                lonText = ""
            }
            try {
                intent.putExtra("GET_PARAM_STRING", JSONObject()
                    .put("z", String.format(Locale.JAPANESE, "%d", zoom))
                    .put("lat", latText)
                    .put("lon", lonText)
                    .toString())
            } catch (e: JSONException) {
                // On a JSON error no coordinate extra is put, and the map opens without one.
                ErrorReporter.report(e)
            }
        }
        intent.putExtra("url", "https://weather.example/weather/app/?v=" + "3")
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("disasterMapFragmentState", DisasterMapFragmentState.HIDDEN as Parcelable)
        intent.putExtra("isShowShareDialog", false)
        // Outside the current-location case the jis extra is always put, even when it is null.
        if (!isCurrent || !CommonUtils.isEmpty(jis)) {
            intent.putExtra("jis", jis)
        }
        // SINGLE_TOP reuses a map activity that is already on top instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
        ActivityTransitions.overrideActivityTransition(activity, 0, 2130771996)
    }
}
