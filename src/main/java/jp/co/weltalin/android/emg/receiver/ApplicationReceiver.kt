/*
 * Turns headset plug broadcasts into the headset_is_set flag in the shared headset preferences,
 * which BootReceiver clears on shutdown and after an update.
 */
package jp.co.weltalin.android.emg.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

class ApplicationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intext: Intent?) {
        when {
            intext != null && Intent.ACTION_HEADSET_PLUG == intext.action -> {
                // A missing state extra counts as unplugged and stores false; 1 or any value from
                // 2 up stores true, and a negative state leaves the flag as it was.
                val state = intext.getIntExtra("state", STATE_UNPLUGGED)
                val prefs: SharedPreferences = context.getSharedPreferences(
                    "headset",
                    Context.MODE_MULTI_PROCESS
                )
                if (state == STATE_UNPLUGGED) {
                    prefs.edit().putBoolean("headset_is_set", false).commit()
                } else if (state == 1) {
                    prefs.edit().putBoolean("headset_is_set", true).commit()
                } else if (state >= 2) {
                    prefs.edit().putBoolean("headset_is_set", true).commit()
                }
            }
        }
    }

    companion object {
        const val STATE_UNPLUGGED = 0
    }
}
