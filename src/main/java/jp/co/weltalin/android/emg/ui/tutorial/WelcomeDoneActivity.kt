/*
 * Shows the last tutorial screen. It marks the tutorial as done, fades in its sections one after
 * another, and shows check icons and texts for push registration, the location setting and the
 * first registered area. The same states are sent as a "pgshw" event with page, flag and
 * permission extras. The back callback, the view model's navigation flow and a returning request
 * 1201 each start AreaEventActivity and finish this one.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.animation.AlphaAnimation

import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import haas.AnalyticsLogger
import haas.AnalyticsScreen
import haas.AreaStore
import kotlinx.coroutines.launch

import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator
import jp.co.weltalin.android.emg.databinding.WelcomeDoneBinding

import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogSender
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.view.AreaEventActivity
import jp.co.weltalin.android.emg.view.BaseActivity

import jp.co.weltalin.android.emg.ui.tutorial.WelcomeDoneModels.WelcomeDoneViewModel

class WelcomeDoneActivity : BaseActivity() {
    lateinit var binding: WelcomeDoneBinding

    /**
     * Its navigationEvent flow is collected in onCreate, and every emitted value, whatever it
     * holds, leads to navigateToAreaEvent through ActivityFinishCollector.
     */
    private val viewModel by viewModels<WelcomeDoneViewModel>()

    /**
     * Back logs "backbtn" and goes to the area event screen instead of returning to
     * the tutorial.
     */
    private val backCallback = onBackPressedDispatcher.addCallback(this, enabled = true) {
        AnalyticsLogger.logClick(customLogSender, "comp", LOG_KEY_BACK_BUTTON, "0", null)
        startActivity(Intent(applicationContext, AreaEventActivity::class.java))
        // Finishing takes this screen off the back stack, so back from the area event screen does
        // not return here.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is checked, so any result code, a cancel included, leads on to the
        // area event screen.
        if (requestCode == REQUEST_AREA_EVENT_ACTIVITY) {
            navigateToAreaEvent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WelcomeDoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The done step finishes the tutorial: later starts go home (CommonUtils2.isUpdateLooked).
        @Suppress("DEPRECATION")
        getSharedPreferences(PREFS_WELCOME, Context.MODE_MULTI_PROCESS).edit().putBoolean(KEY_TUTORIAL_DONE, true).commit()
        setUpBaseViews()
        initLogging()
        AnalyticsScreen(6, "initial-step4", "YOUR_TRACKING_ID").send()
        // アニメーション制御
        var animStatus = AlphaAnimation(0.0f, 1.0f).apply {
            // Staggered fade-ins: the first layout runs 300–550 ms, the second 550–800 ms and the
            // third 800–1050 ms, then the button and the last layout run 1300–1800 ms.
            startOffset = 300
            duration = 250
        }
        binding.firstLayout.startAnimation(animStatus)
        animStatus = AlphaAnimation(0.0f, 1.0f).apply {
            startOffset = 550
            duration = 250
        }
        binding.secondLayout.startAnimation(animStatus)
        animStatus = AlphaAnimation(0.0f, 1.0f).apply {
            startOffset = 800
            duration = 250
        }
        binding.thirdLayout.startAnimation(animStatus)
        val endAnimStatus = AlphaAnimation(0.0f, 1.0f).apply {
            startOffset = 1300
            duration = 500
            // Only this last animation carries a listener, so it reacts to the final fade and not
            // to the three earlier ones.
            setAnimationListener(AnimationListener(this@WelcomeDoneActivity))
        }
        // One animation object drives both views, so they fade together and share the single
        // listener.
        binding.nextButton.startAnimation(endAnimStatus)
        binding.lastLayout.startAnimation(endAnimStatus)

        // FCMの成否状態判定
        val sharedPreferences =
            applicationContext.getSharedPreferences(
                "PREFERENCE_FCM",
                Context.MODE_MULTI_PROCESS
            )
        val normalIcon = R.drawable.com_icon_chk1_error

        // A missing flag reads as true, so an install that never stored a registration result
        // counts as failed. On success the push icon from the layout is left unchanged.
        val isFcmRegisterFailed =
            sharedPreferences.getBoolean("PREFERENCE_FCM_REGID_REGISTER_FAILED", true)
        if (isFcmRegisterFailed) {
            binding.pushIcon.setImageResource(normalIcon)
        }
        // 位置情報パーミッションの状態判定
        val isLocationSettingsOn = PermissionUtils.isLocationEnabled(applicationContext)
        val context: Context = this
        if (isLocationSettingsOn) {
            binding.locationIcon.setImageResource(R.drawable.com_icon_chk1)
            binding.locationText.text = resources.getText(R.string.welcome_done_text_location_ok)
        } else {
            binding.locationIcon.setImageResource(R.drawable.com_icon_chk1_dis)
            binding.locationText.text = resources.getText(R.string.welcome_done_text_location_ng)
        }
        // エリアの登録状態判定
        val numArea = AreaStore.countAreas(applicationContext)
        // Only the first area in the list is shown. With zero areas the disabled icon is used and
        // areaNameText keeps its layout text.
        if (numArea >= 1) {
            binding.areaIcon.setImageResource(R.drawable.com_icon_chk1)
            val areaList = AreaStore.getAreaList(applicationContext)
            val areaInfo = areaList[0]
            val registerName = areaInfo.name
            val splitAreaName = AreaStore.stripPrefectureName(registerName)
            binding.areaNameText.text = splitAreaName
            // Names of nine or more characters after stripping drop to 22 sp. For example, a
            // ten-character name shrinks, while an eight-character one keeps the layout size.
            if (splitAreaName.length >= 9) {
                binding.areaNameText.textSize = 22f
            }
        } else {
            binding.areaIcon.setImageResource(R.drawable.com_icon_chk1_dis)
        }
        // 位置情報とエリアが両方NGの場合
        if (!isLocationSettingsOn && numArea == 0) {
            // The combined message takes priority over the push message. If only one of location
            // or area is missing and push succeeded, the message text is not set here.
            binding.errorMessageText.text = resources.getString(R.string.welcome_done_text_err_all)
        } else if (isFcmRegisterFailed) {
            binding.errorMessageText.text = resources.getString(R.string.welcome_done_text_err_fcm)
        }
        // ViewModelからの通知でエリアイベント画面へ遷移
        lifecycleScope.launch {
            // Collection runs in lifecycleScope and stops when the activity is destroyed. The
            // collector ignores each value's content and only navigates.
            viewModel.navigationEvent.collect(
                ActivityFinishCollector(
                    activity = this@WelcomeDoneActivity
                )
            )
        }
        binding.nextButton.setOnClickListener(
            ClickListener(this@WelcomeDoneActivity, 2)
        )
        // TutorialLogUtil gets the same sender that logs the pgshw event below.
        val logger = CustomLogSender(this)
        TutorialLogUtil.setUpSender(logger)
        val fcmFlag = if (isFcmRegisterFailed) "0" else "1" // isFcmRegisterFailed は true のときエラー扱いなので 0
        val areaCount = numArea.toString()
        val locationFlag = if (isLocationSettingsOn) "1" else "0"
        val loginFlag = ZeroTapManager.isLoggedIn(this).let { login ->
            if (login) "1" else "0"
        }
        val extra = hashMapOf(
            "s_page" to "4",
            "s_gcm" to fcmFlag,
            "s_area" to areaCount,
            "s_loc" to locationFlag,
            "login" to loginFlag
        )
        // For example, on API 29 or 30 with only foreground location allowed, extra gets status
        // "1" and neither accuracy nor push.
        if (AndroidVersion.sdkInt >= Build.VERSION_CODES.Q) {
            // status振り分け
            extra["status"] =
                if (PermissionChecker.isLocationAlwaysAllowed(context)) {
                    // 常に許可
                    "2"
                } else if (PermissionChecker.isLocationAllowed(context)) {
                    // 位置情報使用中
                    "1"
                } else {
                    "0"
                }
        }

        // Accuracy is sent only above API 30, and only when some location permission is held;
        // otherwise the key is absent.
        if (AndroidVersion.sdkInt > Build.VERSION_CODES.R &&
            PermissionChecker.isLocationAllowed(context)
        ) {
            // accuracy振り分け 省電力：0 正確：1
            extra["accuracy"] =
                if (PermissionChecker.isPreciseLocationAllowed(context)) {
                    "1"
                } else {
                    "0"
                }
        }
        // From API 33, push shows whether POST_NOTIFICATIONS is granted: "0" when denied and "1"
        // when granted.
        if (AndroidVersion.sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            extra["push"] =
                if (AndroidVersion.sdkInt >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    "0"
                } else {
                    "1"
                }
        }
        // Values are string flags, a count and status codes. Keys added under a condition are left
        // out rather than set to a default.
        logger.logEvent("pgshw", extra)
    }

    /**
     * The page log marks this as a guide page for location and lists its two tracked links,
     * nextbtn and backbtn, under the comp module.
     */
    override fun sendPageLog() {
        val target = addLogTarget()
        target["pagetype"] = "guide"
        target["conttype"] = "location"
        val linkItems: CustomLogList<Any> = CustomLogList()
        val builder = CustomLogLinkModuleCreator("comp").addLinks("nextbtn", "0").addLinks(LOG_KEY_BACK_BUTTON, "0")
        linkItems.add(builder.get())
        AnalyticsLogger.logView(customLogSender, linkItems, target)
    }

    /**
     * Shared exit used by ActivityFinishCollector and onActivityResult. Finishing keeps this
     * screen off the back stack.
     */
    fun navigateToAreaEvent() {
        val intent = Intent(this, AreaEventActivity::class.java)
        startActivity(intent)
        finish()
    }

    companion object {
        const val NO_RESULT = 0
        /**
         * Request code matched in onActivityResult; results for any other code are ignored there.
         */
        private const val REQUEST_AREA_EVENT_ACTIVITY = 1201
        private const val LOG_KEY_BACK_BUTTON = "backbtn"
    }
}
