/*
 * Maps the SDK's logout results onto the ID deletion screen: success reports true and failure
 * reports false.
 */
package haas

import androidx.lifecycle.Observer
import jp.co.weltalin.yconnect.sso.DeleteIdActivity

/**
 * The ID deletion screen's listener of the SDK's events: the end of the logout that the deletion
 * started is the deletion's result (an empty event, which clears the last one, is ignored).
 */
class LoginEventObserver(private val activity: DeleteIdActivity) : Observer<Map<String, Any>> {
    override fun onChanged(value: Map<String, Any>) {
        // Any other event name, or a map without "event", matches no branch and leaves the screen
        // untouched.
        when (value["event"]) {
            "onLogoutSuccess" -> activity.handleDeleteResult(true)
            "onLogoutFailure" -> activity.handleDeleteResult(false)
        }
    }
}
