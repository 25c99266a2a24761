/*
 * Decides when the tutorial may offer the login SDK's zero-tap login, and supplies what is needed
 * to run it. isAvailable checks the login state and a stored marker. createLoginIntent builds the
 * login screen's intent. register wires up a launcher whose only handling of the result is the
 * caller's callback.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.sso.ZeroTapLoginActivity

/**
 * The tutorial's zero-tap login: the login SDK's ZeroTapLoginActivity, offered once per app version
 * to a user who is not logged in (the screen stores "ZERO_TAP_REQUEST_VERSION" when its result
 * comes back, as the entrance's [haas.EntranceLoginCheck] reads it).
 */
object ZeroTapManager {
    private const val REQUEST_VERSION = 3230000

    /** Registers the login screen's launcher; [onResult] runs when it closes, whatever its result. */
    fun register(activity: ComponentActivity, onResult: () -> Unit): ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onResult() }

    fun isLoggedIn(context: Context): Boolean = YJLoginManager.isLoggedIn(context)

    /** Not logged in, and the login was not offered yet in this version. */
    fun isAvailable(context: Context): Boolean {
        if (isLoggedIn(context)) return false
        @Suppress("DEPRECATION")
        val prefs = context.getSharedPreferences("common", Context.MODE_MULTI_PROCESS)
        // A missing key reads as 0, so a fresh install is below REQUEST_VERSION and gets the
        // offer. Once the stored value reaches REQUEST_VERSION, this is false.
        return prefs.getInt("ZERO_TAP_REQUEST_VERSION", 0) < REQUEST_VERSION
    }

    fun createLoginIntent(context: Context): Intent =
        Intent(context.applicationContext, ZeroTapLoginActivity::class.java)
}
