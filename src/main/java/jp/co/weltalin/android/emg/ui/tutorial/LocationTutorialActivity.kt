/*
 * Runs one tutorial step as a plain activity. Every path through it stores the location switch in
 * shared preferences and then replaces itself with the area step, except back, which stores
 * nothing. Clicks and the view log use the same link names in the "location" module, so the page's
 * links and its taps match.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import haas.ActivityTransitions
import haas.AnalyticsLogger
import haas.AnalyticsScreen
import haas.BaseClickListener
import haas.LocationPermissions
import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import jp.co.weltalin.android.customlog.CustomLogSender
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.view.BaseActivity

/**
 * The tutorial's location step (step 2, between the notification step's goToLocationTutorial and
 * the area step, as the older chain's WelcomeCurrentActivity stood between its push and area
 * steps). The set button asks for the location permission: granted, the current-location link
 * ("locationSettings" of "userSettings", which CommonUtils2.isLocationSettingOn reads) is stored
 * on; denied, it is stored off. Either way, and with the next button (stored off), the area step
 * opens. Back closes the app, as the other steps do.
 */
class LocationTutorialActivity : BaseActivity() {

    /**
     * Registered as a field so it exists before the activity starts, as the activity result API
     * requires. The callback receives each requested permission with its answer. Example: coarse
     * granted and fine denied gives {coarse: true, fine: false}, so the switch is stored on.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            saveLocationSetting(result.values.any { it })
            openAreaTutorial()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.location_tutorial)
        initLogging()
        AnalyticsScreen(6, "initial-step2", "YOUR_CONVERSION_ID").send()
        val sender = CustomLogSender(this)
        // This step's sender becomes the tutorial's event sender before the page event is sent.
        TutorialLogUtil.setUpSender(sender)
        sender.logEvent("pgshw", hashMapOf("s_page" to "2"))

        findViewById<View>(R.id.location_tutorial_set_button).setOnClickListener(object : BaseClickListener() {
            override fun onSingleClick(view: View) {
                AnalyticsLogger.logClick(customLogSender, "location", "setbtn", "0", null)
                // With a permission already held, no dialog appears and the step moves on at once.
                if (LocationPermissions.hasPermission(this@LocationTutorialActivity)) {
                    saveLocationSetting(true)
                    openAreaTutorial()
                } else {
                    permissionLauncher.launch(
                        arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    )
                }
            }
        })
        findViewById<View>(R.id.location_tutorial_next_button).setOnClickListener(object : BaseClickListener() {
            override fun onSingleClick(view: View) {
                AnalyticsLogger.logClick(customLogSender, "location", "nextbtn", "0", null)
                // Next stores off even when a location permission is already held.
                saveLocationSetting(false)
                openAreaTutorial()
            }
        })
        // Back leaves the tutorial without storing the switch or opening the area step.
        onBackPressedDispatcher.addCallback(this, true) {
            AnalyticsLogger.logClick(customLogSender, "location", "backbtn", "0", null)
            finish()
        }
    }

    override fun sendPageLog() {
        val params = createLogParams()
        params["pagetype"] = "guide"
        params["conttype"] = "location"
        val links = CustomLogList<CustomLogMap<*, *>>()
        // Three links, each at position "0": the same names and position that the click logs above
        // send.
        links.add(
            CustomLogLinkModuleCreator("location").addLinks("setbtn", "0").addLinks("nextbtn", "0")
                .addLinks("backbtn", "0").get()
        )
        AnalyticsLogger.logView(customLogSender, links, params)
    }

    private fun saveLocationSetting(on: Boolean) {
        // commit writes synchronously, so the value is on disk before the area step starts.
        @Suppress("DEPRECATION")
        getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).edit()
            .putInt("locationSettings", if (on) 1 else 0).commit()
    }

    private fun openAreaTutorial() {
        startActivity(Intent(this, AreaTutorialActivity::class.java))
        // The transition is set between starting the area step and finishing this one, the point
        // where a screen switch's animations are set.
        ActivityTransitions.overrideActivityTransition(this, R.anim.activity_next_in_slide, R.anim.activity_current_out_slide)
        finish()
    }
}
