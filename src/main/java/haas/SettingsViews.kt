package haas

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.view.SettingsActivity

/**
 * The settings screen's home-link section (layout settings_home_link, added to the screen's list):
 * its title bar and its layout, which SettingsPresenter fills for the link state, the host screen
 * and the presenter that shows it (set by the host).
 */
class SettingsViews(@JvmField val activity: SettingsActivity) {
    @JvmField
    val context: Context = activity

    private val container: ViewGroup? = activity.findViewById(R.id.settings_container)

    @JvmField
    var titleBar: View? = null

    @JvmField
    var homeSettingLayout: View? = null

    lateinit var presenter: SettingsPresenter

    init {
        if (container != null) {
            val section = LayoutInflater.from(activity).inflate(R.layout.settings_home_link, container, false)
            container.addView(section, 0)
            titleBar = section.findViewById(R.id.settings_home_link_title_bar)
            homeSettingLayout = section.findViewById(R.id.settings_home_link_layout)
        }
    }

    /** Lays the settings list out again after the section changed. */
    fun update() {
        container?.requestLayout()
    }
}
