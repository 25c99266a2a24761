/*
 * Reacts to system broadcasts for boot, shutdown, clock change and package replacement by
 * resetting stored flags and preferences, rescheduling the daily job and refreshing push
 * registration in the background. A package update first records its date and cancels one
 * scheduled job whether or not the tutorial is done. The remaining work runs only after the
 * tutorial check in CommonUtils2 passes; otherwise only the push failure flags are reset. Every
 * branch uses SharedPreferences opened with MODE_MULTI_PROCESS, and the boot, update and clock
 * paths all hand the network work to preloadTask on the application coroutine scope.
 */
package jp.co.weltalin.android.emg.receiver

import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Context.MODE_MULTI_PROCESS
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.ContextCompat
import haas.AreaStore
import haas.CommonUtils2
import haas.DailyJobScheduler
import haas.EmgDataAccess
import haas.PrefStore
import haas.EventTextUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.weltalin.android.emg.application.BousaiApplication
import kotlinx.coroutines.launch

open class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intext: Intent) {
        val action = intext.action
        if (CommonUtils2.isNullOrEmpty(action)) {
            return
        }
        // This block runs before the tutorial check below, so the update date and the job cancel
        // happen even when the rest of the update handling is skipped.
        if (Intent.ACTION_MY_PACKAGE_REPLACED == action) {
            // record the date of this update
            val appInfo = PrefStore(context, "appinfo")
            // Formatting with Locale.US keeps the yyyyMMdd digits ASCII whatever the device
            // language.
            val updateDate = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(System.currentTimeMillis()))
            appInfo.preferences.edit().putString("update_date", updateDate).apply()
            val prefs = context.getSharedPreferences("PREFERENCE_FCM", MODE_MULTI_PROCESS)
            prefs.getInt("PREFERENCE_FCM_VERSION", 0)
            val jobScheduler = ContextCompat.getSystemService(
                context,
                JobScheduler::class.java
            )
            jobScheduler?.cancel(1002)
        }
        // Until the tutorial is done (is_update_looked), only the registration failure flags are
        // reset, and only for a package update; every action returns here without running the
        // branches below.
        if (!CommonUtils2.isUpdateLooked(context)) {
            if (Intent.ACTION_MY_PACKAGE_REPLACED == action) {
                val prefs = context.getSharedPreferences("PREFERENCE_FCM", MODE_MULTI_PROCESS)
                // The area failure flag is cleared only when no areas are stored, while the level
                // failure flag is cleared on every update.
                if (AreaStore.countAreas(context) == 0) {
                    prefs.edit().putBoolean("PREFERENCE_FCM_AREA_REGISTER_FAILED", false).commit()
                }
                prefs.edit().putBoolean("PREFERENCE_FCM_LEVEL_REGISTER_FAILED", false).commit()
            }
            return
        }

        // Reached only once the tutorial is done.
        when(action) {
            // Clears the headset flag at shutdown so it does not stay true across a reboot.
            Intent.ACTION_SHUTDOWN -> {
                val prefs = context.getSharedPreferences("headset", MODE_MULTI_PROCESS)
                prefs.edit().putBoolean("headset_is_set", false).commit()
            }

            Intent.ACTION_BOOT_COMPLETED -> {
                DailyJobScheduler.scheduleDailyJob(context)
                // preloadTask runs on the application scope rather than inside onReceive, so the
                // receiver returns at once and the work is not tied to this broadcast.
                BousaiApplication.getApplicationScope(context).launch {
                    preloadTask(context, false)
                }
            }
            Intent.ACTION_MY_PACKAGE_REPLACED -> {
                val prefs = context.getSharedPreferences("PREFERENCE_FCM", MODE_MULTI_PROCESS)
                prefs.getInt("PREFERENCE_FCM_VERSION", 0)
                // Marks the FCM preference version as 1 after an update once the tutorial is done.
                prefs.edit().putInt("PREFERENCE_FCM_VERSION", 1).commit()

                DailyJobScheduler.scheduleDailyJob(context)
                BousaiApplication.getApplicationScope(context).launch {
                    preloadTask(context, true)
                }
                var preferences: SharedPreferences =
                    context.getSharedPreferences("userSettings", MODE_MULTI_PROCESS)
                // Defaults are written only when a key is absent, so values the user already chose
                // survive the update.
                if (!preferences.contains("lift")) {
                    preferences.edit().putInt("lift", 1).commit()
                }
                if (!preferences.contains("dialog_off_screen_on")) {
                    preferences.edit().putInt("dialog_off_screen_on", 1).commit()
                }

                preferences =
                    context.getSharedPreferences("headset", MODE_MULTI_PROCESS)
                // Forces headset_is_set to false after every update; ApplicationReceiver sets it
                // again on the next plug broadcast.
                preferences
                    .edit()
                    .putBoolean("headset_is_set", false)
                    .commit()

                EmgDataAccess.getInstance()
                AreaStore.initAreaList(context)

                preferences = context.getSharedPreferences("updateTime", MODE_MULTI_PROCESS)
                // Zeroes the stored update times for typeList and info_list, so these timestamps
                // read as the earliest possible value.
                preferences
                    .edit()
                    .putLong("typeList", 0)
                    .commit()
                preferences
                    .edit()
                    .putLong("info_list", 0)
                    .commit()

                // A PrefStore is built without a file and then pointed at the common preferences,
                // so the remove calls below act on that file only.
                val pref = PrefStore()
                with(pref) {

                    this.preferences = context.getSharedPreferences(
                        "common",
                        MODE_MULTI_PROCESS
                    )

                    remove("service_info_json")
                    remove("PREFERENCE_MT_INFO_UPDATE_TIME")

                    remove("PREFERENCE_IMG_INFO_JSON")
                    remove("PREFERENCE_IMG_INFO_FOOTER_JSON")

                    remove("PREFERENCE_COMMON_RENEWAL_MODULE_FIRST_SHOW_TIME_2")
                    remove("PREFERENCE_COMMON_RENEWAL_MODULE_SHOULD_SHOW_2")

                    remove("area_event_review_promotion_version")
                    remove("area_event_review_promotion_has_image")
                    remove("area_event_review_promotion_width")
                    remove("area_event_review_promotion_height")
                    remove("area_event_review_promotion_posi_text")
                    remove("area_event_review_promotion_nega_text")
                    remove("area_event_review_promotion_review_posi_text")
                    remove("area_event_review_promotion_review_nega_text")
                    remove("area_event_review_promotion_iken_posi_text")
                    remove("area_event_review_promotion_iken_nega_text")
                    remove("area_event_review_promotion_showed_version")

                    remove("LOCATION_NO_MORE_CHECKED")
                    remove("EXTERNAL_STORAGE_NO_MORE_CHECKED")
                    remove("RECORD_AUDIO_NO_MORE_CHECKED")

                    remove("PREFERENCE_COMMON_LAST_NATIONAL_PUSH_RECEIVE_TIME")
                    remove("PREFERENCE_COMMON_LAST_HIGH_DANGER_PUSH_RECEIVE_TIME_LONG")
                }

                preferences = context.getSharedPreferences(
                    "welcome",
                    MODE_MULTI_PROCESS
                )
                // These removals are written asynchronously with apply, unlike the commit calls
                // above, which write synchronously.
                preferences.edit().remove("SHOW_WARNING_VERSION")
                    .apply()
                preferences.edit().remove("HAS_ISSUE_OLD_LOGIN_DATA")
                    .apply()
                preferences.edit().remove("TEST_APP_START_TIME")
                    .apply()
                
                context.getSharedPreferences("userSettings", MODE_MULTI_PROCESS)
                    .edit()
                    .remove("show_partner_tool")
                    .apply()

                // Deletes the LocationSignal.db database file; deleteDatabase returns false when
                // it does not exist.
                context.deleteDatabase("LocationSignal.db")
            }

            Intent.ACTION_TIME_CHANGED -> {
                // After a clock change the last_time stamp in the location preferences is reset to
                // now, and then the daily job is scheduled again.
                val prefs = context.getSharedPreferences("location", MODE_MULTI_PROCESS)
                val now = System.currentTimeMillis()
                prefs.edit().putLong("last_time", now).commit()
                DailyJobScheduler.scheduleDailyJob(context)

                BousaiApplication.getApplicationScope(context).launch {
                    preloadTask(context, false)
                }
            }
        }
    }

    /**
     * Brings the push registration up to date after a boot, a clock change or an update: after an
     * update the token is registered again; otherwise only a registration that failed is retried.
     */
    private fun preloadTask(context: Context, afterUpdate: Boolean) {
        // Only the update path passes true, so a boot or a clock change never registers the token
        // anew.
        if (afterUpdate) {
            EventTextUtil.registerFcmToken(context, null)
        } else {
            EventTextUtil.retryFailedRegistration(context, null, false, null)
        }
    }
}
