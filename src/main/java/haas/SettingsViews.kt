/*
 * Builds the settings screen's home-link section and its account row on a SettingsActivity. At
 * construction it inflates settings_home_link into the screen's settings_container and keeps the
 * title bar and inner layout for the presenter to fill. For a logged-in user it also starts the
 * token-refresh coroutine on the activity's lifecycle scope. presenter is lateinit, so the host
 * must set it before anything reads it. showAccount shows or hides the account row by login state
 * and loads the name asynchronously from userInfo. update lays the container out again.
 */
package haas

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.view.SettingsActivity
import jp.co.weltalin.yconnect.YJLoginManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The settings screen's home-link section (layout settings_home_link, added to the screen's list):
 * its title bar and its layout, which SettingsPresenter fills for the link state, the host screen
 * and the presenter that shows it (set by the host); and its account section.
 */
class SettingsViews(@JvmField val activity: SettingsActivity) {
    @JvmField
    val context: Context = activity

    /**
     * Null when the activity's layout has no settings_container. Then nothing is inflated,
     * titleBar and homeSettingLayout stay null, and update does nothing.
     */
    private val container: ViewGroup? = activity.findViewById(R.id.settings_container)

    @JvmField
    var titleBar: View? = null

    @JvmField
    var homeSettingLayout: View? = null

    lateinit var presenter: SettingsPresenter

    /** The user info as fetchName reads it: refreshed from the server once, then the stored copy. */
    private val userInfo = SettingsLauncher(Dispatchers.IO)

    init {
        if (container != null) {
            // With attachToRoot false, the container still supplies layout params but the view is
            // not added yet. The explicit addView at index 0 then puts the section above the rows
            // already in the list.
            val section = LayoutInflater.from(activity).inflate(R.layout.settings_home_link, container, false)
            container.addView(section, 0)
            titleBar = section.findViewById(R.id.settings_home_link_title_bar)
            homeSettingLayout = section.findViewById(R.id.settings_home_link_layout)
        }
        // As the screen opens, a logged-in user's expired token is refreshed; a refused refresh starts the login again
        // (once a screen: on every resume, a login closed unfinished would start again at once).
        if (YJLoginManager.isLoggedIn(activity)) {
            // lifecycleScope cancels this coroutine when the activity is destroyed.
            activity.lifecycleScope.launch { loginAgainDialogCoroutine(activity, Dispatchers.Main) }
        }
    }

    /** Lays the settings list out again after the section changed. */
    fun update() {
        container?.requestLayout()
    }

    /**
     * Shows the account section while a user is logged in, with the user's name (fetchName).
     */
    fun showAccount() {
        val loggedIn = YJLoginManager.isLoggedIn(activity)
        // The view is read without a null check, so the layout must contain settings_account or
        // this line throws.
        activity.findViewById<View>(R.id.settings_account).visibility = if (loggedIn) View.VISIBLE else View.GONE
        if (loggedIn) {
            // The row becomes visible first, and the name is set later, when fetchName resumes on
            // the lifecycle scope's main dispatcher.
            activity.lifecycleScope.launch {
                activity.findViewById<TextView>(R.id.settings_account_name).text = fetchName(activity, userInfo)
            }
        }
    }
}
