/*
 * Shows the entrance tutorial screen, picks a notification-permission layout on Android 13 and
 * later or a default layout otherwise, and sends page and analytics logs. Tapping the next button
 * either asks for POST_NOTIFICATIONS or goes straight to SettingsTutorialActivity. A refused
 * permission shows SettingsConfirmDialogFragment, whose events come back through a shared view
 * model flow and also lead to the settings screen. onCreate also starts an update task on the
 * UpdateManager singleton, and onDestroy cancels it and clears the singleton.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import haas.LocationPermissions
import haas.PermissionResultCallback
import haas.SettingsConfirmDialogFragment
import haas.Repositories
import haas.TutorialActivityScope
import haas.AnalyticsLogger
import haas.AnalyticsScreen
import haas.ActivityTransitions
import haas.UpdateFileWriter
import haas.UpdateChecker2
import haas.VersionChecker
import haas.UpdateManager

import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.databinding.EntranceTutorialBinding
import jp.co.weltalin.android.emg.view.BaseActivity
import kotlinx.coroutines.launch

/**
 * エントランスチュートリアル画面Activity
 */
class EntranceTutorialActivity : BaseActivity() {
    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Assigned near the end of onCreate, so it is set before any zero-tap result can arrive.
     */
    lateinit var presenter: TutorialActivityScope
    /**
     * Registered only on Android 13 and later; on older versions it stays null and the click
     * handler never uses it.
     */
    private var permissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * Activity-scoped view model, so the confirm dialog can post events that this activity
     * collects.
     */
    private val eventFlowHolder: SettingsConfirmDialogFragment.EventFlowHolder by viewModels()

    /**
     * Registered as a property initializer so registration happens before the activity starts. The
     * callback ignores the result code: every return calls presenter.zeroTap, then stores a fixed
     * request version in the "common" preferences.
     */
    internal val zeroTapLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            presenter.zeroTap(this@EntranceTutorialActivity)
            val prefs =
                this@EntranceTutorialActivity.getSharedPreferences("common",
                    Context.MODE_MULTI_PROCESS)
            // commit = true writes synchronously, so the value is on disk before the callback
            // returns.
            prefs.edit(commit = true) {
                putInt("ZERO_TAP_REQUEST_VERSION", 3230300)
            }
        }

    /**
     * Sends a page view tagged "entrtuto" with one "entrance" link module that holds the "nextbtn"
     * link.
     */
    override fun sendPageLog() {
        val pv: HashMap<String, String?> = getLogParams()
        pv["pagetype"] = "entrtuto"
        val creator = CustomLogLinkModuleCreator("entrance")
        creator.addLinks("nextbtn", "0")
        val modules = CustomLogList<CustomLogMap<*, *>>()
        modules.add(creator.get())
        customLogSender.logView("", modules, pv)
    }

    /**
     * finish() after startActivity keeps the tutorial out of the back stack. The transition
     * override comes right after the start, so the fade and slide apply to this switch.
     */
    private fun openSettings() {
        val intent = Intent(this, SettingsTutorialActivity::class.java)
        startActivity(intent)
        ActivityTransitions.overrideActivityTransition(this, R.anim.fade_in, R.anim.slide_out)
        finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = EntranceTutorialBinding.inflate(layoutInflater)
        // API 33 is where POST_NOTIFICATIONS became a runtime permission, so only there is the
        // notification group shown.
        val isTiramisuOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        if (isTiramisuOrLater) {
            binding.notificationGroup.visibility = View.VISIBLE
            binding.defaultGroup.visibility = View.GONE
        } else {
            binding.notificationGroup.visibility = View.GONE
            binding.defaultGroup.visibility = View.VISIBLE
        }

        setContentView(binding.root)

        initLogging()
        AnalyticsLogger.sendDailyLog(this)
        AnalyticsScreen(6, "entrance-tutorial", "YOUR_SPACE_ID").send()
        if (isTiramisuOrLater) {
            permissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                PermissionResultCallback(  //遷移の判断をここで定義「true」なら遷移する
                    { isGranted, shouldShowRationale ->
                        val permission: String = Manifest.permission.POST_NOTIFICATIONS
                        val hasPermission: Boolean =
                            LocationPermissions.hasPermission(this@EntranceTutorialActivity, listOf(permission))
                        // Moves on if a rationale can be shown, the permission is already held, or
                        // it was just granted. Only a denial with no rationale opens the dialog,
                        // for example after the user has refused it for good.
                        if (shouldShowRationale
                            || hasPermission
                            || isGranted
                        ) {
                            openSettings()
                        } else {
                            val fragmentManager = supportFragmentManager
                            // Showing after the state is saved would throw, and the tag lookup
                            // stops a second copy when the result is delivered again.
                            if (!fragmentManager.isStateSaved
                                && fragmentManager.findFragmentByTag("NotificationPermissionDialog") == null
                            ) {
                                SettingsConfirmDialogFragment().show(fragmentManager, "NotificationPermissionDialog")
                            }
                        }
                    },
                    LocationPermissions.hasPermission(
                        this, listOf(Manifest.permission.POST_NOTIFICATIONS)
                    )
                )
            )
        }

        binding.arEntrance.setOnClickListener {
            if (isTiramisuOrLater) {
                permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                openSettings()
            }
        }

        // 次へボタンアニメーション
        binding.arEntrance.animate().alpha(1.0f).setStartDelay(500).setDuration(500)
            .setListener(object : AnimatorListenerAdapter() {
                // The button turns on only when the fade-in ends, about 1000 ms after onCreate (a
                // 500 ms delay plus a 500 ms duration).
                override fun onAnimationEnd(animation: Animator) {
                    binding.arEntrance.isEnabled = true
                }
            })
        // Collects only while RESUMED, so a dialog event cannot navigate while the screen is
        // paused. Each event opens settings.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                eventFlowHolder.sharedEvents.collect {
                    openSettings()
                }
            }
        }
        //ZeroTap
        presenter = TutorialActivityScope(this, this,
            Repositories.myLocationRepository,
        )
        // Wires the singleton's task to this activity, with the version checker reading the same
        // manager, then runs it with a read timeout of 10000.
        val updateManager = UpdateManager.getInstance()
        val updateTask = UpdateFileWriter(updateManager, this, this)
        updateManager.task = updateTask
        updateTask.listener = UpdateChecker2(VersionChecker().also { it.updateInfo = updateManager }, this)
        updateTask.readTimeout = 10000
        updateTask.execute()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the running update task and drops the singleton reference it was stored on.
        UpdateManager.instance?.task?.cancel(true)
        UpdateManager.instance = null
    }

    object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, EntranceTutorialActivity::class.java)
            // The bottom navigation's tabs start it from the application context.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
