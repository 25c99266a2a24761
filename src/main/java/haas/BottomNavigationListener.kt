/*
 * The single call through which the presenter learns the host screen's area, which may be null.
 */
package haas

import jp.co.weltalin.android.emg.model.AreaInfo

/** A screen hosting the bottom navigation: the area it shows, which the map tab opens the map at. */
interface BottomNavigationListener {
    fun getAreaInfo(): AreaInfo?
}
