/*
 * Offers the location permission before the rest of the tutorial. Whatever happens here, the step
 * replaces itself with the notification step, and only a held permission marks the step done in
 * the "common" preferences.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import haas.LocationPermissions
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.view.BaseActivity

/**
 * The tutorial's settings step after the entrance (EntranceTutorialActivity.openSettings): the
 * location button asks for the location permission and, once it is held, stores the step as done
 * ("TUTORIAL_SETTINGS_CURRENT_DONE_BOOLEAN") and ends this step; the skip button ends it as it
 * is; ending it opens the notification step (finishTutorial). Both log their click ("locbtn", "skipbtn" of the "setting" links).
 */
class SettingsTutorialActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The answers in the result are not read. The permission is checked again instead, so a
     * coarse-only grant also completes the step, while a denial leaves the screen open.
     */
    private val locationLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (LocationPermissions.hasPermission(this)) completeLocation()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_tutorial)
        initLogging()
        findViewById<View>(R.id.settings_tutorial_location).setOnClickListener {
            if (LocationPermissions.hasPermission(this)) {
                completeLocation()
            } else {
                locationLauncher.launch(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                )
            }
            // Logged after the branch, so when the permission is held the click is logged after
            // finish was called.
            customLogSender.logClick("", "setting", "locbtn", "0")
        }
        // Skip stores nothing, so the step is not marked done.
        findViewById<View>(R.id.settings_tutorial_skip).setOnClickListener {
            customLogSender.logClick("", "setting", "skipbtn", "0")
            finishTutorial()
        }
    }

    /**
     * The settings step goes on to the notification step, as the cut ClickHandler's skip kind shows
     * the next tutorial before finishing this one; the tutorial is done at its done step.
     */
    override fun finishTutorial() {
        // The notification step starts before this one finishes.
        startActivity(Intent(this, PushTutorialActivity::class.java))
        finish()
    }

    /**
     * apply writes in the background, but the flag is set in memory at once.
     */
    private fun completeLocation() {
        @Suppress("DEPRECATION")
        getSharedPreferences("common", Context.MODE_MULTI_PROCESS).edit()
            .putBoolean("TUTORIAL_SETTINGS_CURRENT_DONE_BOOLEAN", true).apply()
        finishTutorial()
    }
}
