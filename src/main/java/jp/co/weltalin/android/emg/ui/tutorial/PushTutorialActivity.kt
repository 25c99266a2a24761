/*
 * Runs the notification-permission step of the tutorial and then opens the location tutorial.
 * onCreate picks which of two layout groups to show by API level, registers the permission
 * launcher, builds the presenter and attaches this activity as its view. Taps on the next button
 * go to the presenter, which calls back through the PushTutorialView methods to log, show the
 * dialog, request permission, start zero-tap login or move on. Navigation comes from the
 * permission result, from requestNotificationPermission below API 33, or from view-model events
 * collected while resumed. One dialog reference is shared by pause, resume and dismissDialog.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import android.window.OnBackInvokedDispatcher
import haas.AnalyticsLogger
import haas.AnalyticsScreen
import haas.ActivityTransitions
import haas.BaseClickListener
import haas.DialogKeyListener
import haas.DialogNegativeListener
import haas.LocationPermissions
import haas.PermissionResultCallback
import haas.UpdateManager
import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator
import jp.co.weltalin.android.emg.databinding.PushTutorialBinding
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogSender
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.view.BaseActivity
import kotlinx.coroutines.launch

class PushTutorialActivity : BaseActivity(), PushTutorialView {
    lateinit var binding: PushTutorialBinding
    lateinit var presenter: PushTutorialPresenter
    private var dialog: AlertDialog? = null
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    private val viewModel: TutorialNotificationGate.PushTutorialUiState by viewModels()
    /**
     * Built when the activity is constructed and launched from startZeroTapLogin. The block passes
     * the result to the presenter and then writes a fixed request version into the "common"
     * preferences.
     */
    private val loginLauncher = ZeroTapManager.register(this) {
        presenter.onZeroTapLogin(applicationContext)
        @Suppress("DEPRECATION")
        val pref = getSharedPreferences(
            "common",
            Context.MODE_MULTI_PROCESS
        )
        // commit() writes synchronously, and its boolean result is ignored.
        pref.edit().putInt(
            "ZERO_TAP_REQUEST_VERSION",
            3230000
        ).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PushTutorialBinding.inflate(layoutInflater)
        // TIRAMISU is API 33, and the two groups below use opposite visibilities, so exactly one
        // of them is shown.
        val isAndroid13Plus = AndroidVersion.sdkInt >= Build.VERSION_CODES.TIRAMISU
        binding.requestNotificationPermissionGroup.visibility =
            if (isAndroid13Plus) View.VISIBLE else View.GONE
        binding.unnecessaryNotificationPermissionGroup.visibility =
            if (isAndroid13Plus) View.GONE else View.VISIBLE
        setContentView(binding.root)
        initLogging()
        // Moves on to the next tutorial unless all three permission checks came back false
        val onPermissionResult: (Boolean, Boolean) -> Unit = { isGranted, hadPermission ->
            val hasPermission = LocationPermissions.hasPermission(
                this,
                listOf(Manifest.permission.POST_NOTIFICATIONS)
            )
            if (!hadPermission && !hasPermission && !isGranted) {
                TutorialNotificationGate.onPermissionDenied(this)
            } else {
                goToLocationTutorial()
            }
        }
        // The launcher stays null below API 33, where POST_NOTIFICATIONS is not a runtime
        // permission, and requestNotificationPermission then goes straight on. Registration
        // happens in onCreate, as registerForActivityResult requires it before the activity is
        // started.
        permissionLauncher =
            if (AndroidVersion.sdkInt < Build.VERSION_CODES.TIRAMISU) null
            else {
                // Read once here and handed to the callback. For example, if the permission was
                // already held at creation, even a false result still leads on to the location
                // tutorial.
                val hadPermission = LocationPermissions.hasPermission(
                    this,
                    listOf(Manifest.permission.POST_NOTIFICATIONS)
                )
                registerForActivityResult(
                    ActivityResultContracts.RequestPermission(),
                    PermissionResultCallback(onPermissionResult, hadPermission)
                )
            }
        // Created after permissionLauncher is assigned, so any later call to
        // requestNotificationPermission sees the launcher, or null on older devices.
        presenter = PushTutorialPresenterImpl(this, DependencyProvider.pushDependencies(), this)
        presenter.attachView(this)
        // The callback is registered as enabled, so back presses go to BackPressedCallback instead
        // of the default finish.
        onBackPressedDispatcher.addCallback(
            this,
            true,
            BackPressedCallback(this@PushTutorialActivity)
        )
        binding.nextButton.setOnClickListener(
            object : BaseClickListener() {
                override fun onSingleClick(view: View) {
                    presenter.onSetButtonClick(this@PushTutorialActivity)
                }
            }
        )

        // Collection starts on each resume and is cancelled on pause, so navigation events only
        // act while the activity is in the foreground.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.navigationEvents.collect { goToLocationTutorial() }
            }
        }
    }

    /**
     * Cancels the task of the shared UpdateManager set up by registerBackgroundTask, then clears
     * the shared instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        val instance = UpdateManager.instance
        instance?.task?.cancel(true)
        UpdateManager.instance = null
    }

    /**
     * Cancels the dialog but keeps the reference, so onResume shows the same dialog again. Only
     * dismissDialog drops it.
     */
    override fun onPause() {
        super.onPause()
        dialog?.cancel()
    }

    override fun onResume() {
        super.onResume()
        dialog?.show()
    }

    ///////////////////////////////////////////////////////////////////////////
    // オーバーライドメソッド（PushTutorialView）
    ///////////////////////////////////////////////////////////////////////////

    override fun logPageView() {
        // Sends two logs. The first goes through AnalyticsLogger with a "set" link module that
        // declares nextbtn and backbtn, both with "0". The second is a separate "pgshw" event with
        // s_page "1", sent by a new CustomLogSender set up by TutorialLogUtil.
        val pageName = createLogParams().apply {
            this["pagetype"] = "guide"
            this["conttype"] = "location"
        }
        val creator = CustomLogLinkModuleCreator("set").addLinks("nextbtn", "0").addLinks("backbtn", "0")
        val list = CustomLogList<Any>()
        list.add(creator.get())
        AnalyticsLogger.logView(customLogSender, list, pageName)
        val pageParams = HashMap<String, String>()
        pageParams["s_page"] = "1"
        val sender = CustomLogSender(this)
        TutorialLogUtil.setUpSender(sender)
        sender.logEvent("pgshw", pageParams)
    }

    override fun logNextButtonTap() {
        // Uses the same "set" module, link name and "0" that logPageView declared for nextbtn.
        AnalyticsLogger.logClick(
            customLogSender,
            "set",
            "nextbtn",
            "0",
            null
        )
    }

    override fun logBackButtonTap() {
        // Mirrors logNextButtonTap for the backbtn link declared in logPageView.
        AnalyticsLogger.logClick(
            customLogSender,
            "set",
            "backbtn",
            "0",
            null
        )
    }

    override fun openSettingsGuidance() {
        PermissionUtils.runOnMain(ActivityRunnable(this, 3))
    }

    override fun openSettings(requestCode: Int) {
        PermissionUtils.openSettings(this, requestCode)
    }

    /**
     * Each call starts a new LocationTutorialActivity with the slide transition. finish() removes
     * this step, so back does not return to it.
     */
    override fun goToLocationTutorial() {
        startActivity(Intent(this, LocationTutorialActivity::class.java))
        ActivityTransitions.overrideActivityTransition(
            this,
            R.anim.activity_next_in_slide,
            R.anim.activity_current_out_slide
        )
        finish()
    }

    override fun isDialogShowing(): Boolean {
        // Returns false when there is no dialog, and also after onPause has cancelled a dialog
        // that is still referenced.
        return dialog != null && dialog!!.isShowing
    }

    override fun dismissDialog() {
        if (dialog != null) {
            dialog!!.cancel()
        }
        // Clearing the reference stops onResume from showing the dialog again.
        dialog = null
    }

    override fun fadeInNextButton() {
        // Fades from fully transparent to opaque, taking the start offset and duration from
        // integer resources. The button is enabled only in onAnimationEnd.
        val alpha = AlphaAnimation(0.0f, 1.0f)
        alpha.startOffset = resources.getInteger(R.integer.splash_login_start_offset).toLong()
        alpha.duration = resources.getInteger(R.integer.splash_login_duration).toLong()
        alpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                binding.nextButton.isEnabled = true
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        binding.nextButton.startAnimation(alpha)
    }

    override fun isZeroTapAvailable(): Boolean {
        return ZeroTapManager.isAvailable(this)
    }

    override fun startZeroTapLogin() {
        android.util.Log.d("LOGIN_TAG", "ゼロタップログイン実行")
        loginLauncher.launch(ZeroTapManager.createLoginIntent(this))
    }

    /**
     * The task registered here is cancelled in onDestroy.
     */
    override fun registerBackgroundTask() {
        UpdateManager.getInstance().register(this@PushTutorialActivity)
    }

    /**
     * Ends the tutorial first, then logs completion and sends the AnalyticsScreen event.
     */
    override fun completeTutorial() {
        finishTutorial()
        TutorialLogUtil.finishTutorialLog(this)
        AnalyticsScreen(6, "initial-step1", "YOUR_CONVERSION_ID").send()
    }

    /**
     * Returns false when the intent has no "exe" extra.
     */
    override fun isExeLaunch(): Boolean {
        return intent.getBooleanExtra("exe", false)
    }

    /**
     * Both buttons get this activity as their listener target, and key events go to
     * DialogKeyListener. On API 33 and above, a back-invoked callback is also registered on the
     * dialog's own dispatcher. Touches outside do not close it. It is stored after show() so that
     * pause, resume and dismissDialog act on it.
     */
    override fun showNotificationDialog() {
        val dialog = PermissionUtils.dialogBuilder(this)
            .setTitle(R.string.permission_notification_title)
            .setMessage(R.string.permission_notification_message)
            .setPositiveButton(R.string.permission_notification_button, PermissionDialogPositiveListener(
                this@PushTutorialActivity,
                0
            ))
            .setNegativeButton(
                resources.getString(R.string.permission_dialog_negative_button),
                DialogNegativeListener(this@PushTutorialActivity, 1)
            )
            .setOnKeyListener(DialogKeyListener())
            .create()
        if (AndroidVersion.sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            dialog.onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, BackInvokedCallback())
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        this.dialog = dialog
    }

    override fun requestNotificationPermission() {
        // Copied to a local value so the null check smart-casts, since permissionLauncher is a
        // var.
        val launcher = permissionLauncher
        if (launcher != null) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            goToLocationTutorial()
        }
    }

    override fun hasNotificationPermission(): Boolean {
        return PermissionUtils.hasNotificationPermission(this)
    }
}
