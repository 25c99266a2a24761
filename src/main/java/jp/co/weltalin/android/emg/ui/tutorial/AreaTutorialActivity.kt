/*
 * Runs the area step of the tutorial: it reads the stored login JIS code, looks up its AreaInfo
 * and lets the user register an area, open area settings or move on. onCreate builds an
 * AreaTutorialPresenterImpl with this activity and that AreaInfo, runs the initial view steps
 * through the presenter's view, and sends each button click to the presenter. The presenter calls
 * back into the AreaTutorialView methods here to fade buttons in, register the area, open other
 * screens and send analytics. The presenter field must be set before onActivityResult or any
 * registration callback runs, because both call it.
 */
package jp.co.weltalin.android.emg.ui.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import androidx.activity.addCallback

import haas.ActivityTransitions
import haas.AnalyticsLogger
import haas.AnalyticsScreen
import haas.AreaStore
import haas.BaseClickListener
import haas.EventTextUtil

import jp.co.weltalin.android.emg.databinding.ActivityAreaTutorialBinding

import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import jp.co.weltalin.android.customlog.CustomLogSender
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.model.AreaInfo
import jp.co.weltalin.android.emg.view.AreaSettingsActivity
import jp.co.weltalin.android.emg.view.BaseActivity

class AreaTutorialActivity : BaseActivity(), AreaTutorialView {
    /**
     * Assigned at the start of onCreate; every view method below reads it, so none may run before
     * inflation.
     */
    lateinit var binding: ActivityAreaTutorialBinding
    lateinit var presenter: AreaTutorialPresenter
    /**
     * Holds the AreaStore lookup for the stored JIS code and may be null; logPageView adds the
     * "ysetbtn" link only when it is non-null.
     */
    var areaInfo: AreaInfo? = null

    companion object {
        /**
         * Passed as the second argument to PermissionUtils.applyWindowFlags in setupWindow.
         */
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAreaTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The default of "" is used when no "LOGIN_JIS" entry exists in the "common" preferences.
        val jisCode = getSharedPreferences("common", Context.MODE_MULTI_PROCESS)
            .getString("LOGIN_JIS", "")
        areaInfo = AreaStore.getAreaByJis(jisCode)

        val presenter = AreaTutorialPresenterImpl(this, areaInfo)
        // Initial screen state: the registered-area button is only offered when an area is already stored
        presenter.apply {
            view.logStep3Start()
            view.openHelpScreen()
            view.fadeInPrimaryButton()
            view.fadeInSecondButton()

            // A local copy of the presenter's property lets the null check smart-cast it, so name
            // can be read below.
            val temporaryAreaSelectData = temporaryAreaSelectData
            // With no temporary selection, the current-area button is hidden and disabled.
            // Otherwise the button shows the area name, the primary button gets its other label
            // and the hint text appears.
            if (temporaryAreaSelectData == null) {
                view.hideSetButton()
            } else {
                view.showAreaName(temporaryAreaSelectData.name)
                view.setPrimaryButtonText()
                view.showHintText()
            }
        }
        this.presenter = presenter

        // The callback is enabled from the start and tied to this activity's lifecycle, so it is
        // removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, true, AreaTutorialBackPressedCallback(this))

        binding.setAreaButton.setOnClickListener(object : BaseClickListener() {
            override fun onSingleClick(v: View) {
                presenter.onSetAreaClick()
            }
        })

        binding.nextButton.setOnClickListener(object : BaseClickListener() {
            override fun onSingleClick(v: View) {
                presenter.onNextClick()
            }
        })

        binding.currentAreaButton.setOnClickListener(object : BaseClickListener() {
            override fun onSingleClick(v: View) {
                presenter.onCurrentAreaClick()
            }
        })
    }

    /**
     * The request code is forwarded unchanged so the presenter can tell the area settings result
     * (REQUEST_AREA_SETTINGS) apart from others.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request and result codes reach the presenter; the returned Intent is not passed
        // on.
        presenter.onActivityResult(requestCode, resultCode)
    }

    override fun fadeInPrimaryButton() {
        // Fades the button from fully transparent to opaque after the configured delay. The button
        // is enabled only in onAnimationEnd, so with a delay of 500 ms and a duration of 300 ms it
        // could first be tapped about 800 ms after the animation starts.
        val fadeInAnimation = AlphaAnimation(0f, 1f).apply {
            startOffset = resources.getInteger(R.integer.tutorial_location_text_delay).toLong()
            duration = resources.getInteger(R.integer.tutorial_location_text_duration).toLong()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    binding.setAreaButton.isEnabled = true
                }
                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }

        binding.setAreaButton.startAnimation(fadeInAnimation)
    }

    override fun fadeInSecondButton() {
        // Uses the welcome-text timing resources rather than the location ones, so the next button
        // can become enabled on a different schedule from the set button.
        val fadeInAnimation = AlphaAnimation(0f, 1f).apply {
            startOffset = resources.getInteger(R.integer.tutorial_welcome_text_delay).toLong()
            duration = resources.getInteger(R.integer.tutorial_welcome_text_duration).toLong()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    binding.nextButton.isEnabled = true
                }
                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }

        binding.nextButton.startAnimation(fadeInAnimation)
    }

    override fun setupWindow() {
        PermissionUtils.applyWindowStyle(this)
        PermissionUtils.applyWindowFlags(this, DEFAULT_CODE)
    }

    override fun logStep3Start() {
        // prepareLogging runs before the step-3 screen event is sent.
        prepareLogging()
        AnalyticsScreen(6, "initial-step3", "SPACE_ID_PLACEHOLDER").send()
    }

    /** The page view is sent at each resume, once logging has started (logStep3Start). */
    override fun sendPageLog() = logPageView()

    override fun logPageView() {
        val eventInfo = createLogParams().apply {
            put("pagetype", "guide")
            put("conttype", "location")
        }
        // The "area" link module lists each button at position "0"; the click logs below use the
        // same module and link names.
        val logPagePosition = CustomLogLinkModuleCreator("area").addLinks("setbtn", "0").addLinks("nextbtn", "0").apply {
            addLinks("backbtn", "0")
            if (areaInfo != null) {
                addLinks("ysetbtn", "0")
            }
        }
        val thirdPartyList = CustomLogList<CustomLogMap<*, *>>().apply {
            add(logPagePosition.get())
        }
        // The customLogSender used here is the activity's inherited one, not the local declared a
        // few lines below.
        AnalyticsLogger.logView(customLogSender, thirdPartyList, eventInfo)

        // A second event, "pgshw" with s_page "3", goes through a new CustomLogSender that
        // TutorialLogUtil configures.
        val s3LogPagePosition = hashMapOf("s_page" to "3")
        val customLogSender = CustomLogSender(this).also {
            TutorialLogUtil.setUpSender(it)
        }
        customLogSender.logEvent("pgshw", s3LogPagePosition)
    }

    override fun registerArea(areaInfo: AreaInfo?) {
        // The progress dialog stays up until one of the three callbacks below closes it. Each
        // callback dismisses it before it notifies the presenter.
        showProgressDialog("\u767b\u9332\u4e2d\u3067\u3059", false, null)
        AreaStore.addArea(this, areaInfo, object : EventTextUtil.RegistrationCallback {
            override fun onRegistered() {
                dismissProgressDialog()
                presenter.onAreaRegistered()
            }

            override fun onFailed() {
                dismissProgressDialog()
                presenter.onAreaRegisterFailed()
            }

            override fun onSkipped() {
                dismissProgressDialog()
                presenter.onAreaRegisterCanceled()
            }
        })
    }

    override fun openLocationTutorial() {
        // This opens the location tutorial and finishes this screen before it sets the transition
        // animations. openWelcomeDone sets its transition first and then finishes.
        startActivity(Intent(this, LocationTutorialActivity::class.java))
        finish()
        ActivityTransitions.overrideActivityTransition(this, R.anim.anime_scene_transferring, R.anim.anime_scene_closing)
    }

    override fun openWelcomeDone() {
        startActivity(Intent(this, WelcomeDoneActivity::class.java))
        ActivityTransitions.overrideActivityTransition(this, R.anim.anime_scene_opening, R.anim.anime_scene_staying)
        finish()
    }

    override fun logBackClick() {
        // Each click log reuses the "area" module and position "0" from the page view, with the
        // matching link name.
        AnalyticsLogger.logClick(customLogSender, "area", "backbtn", "0", null)
    }

    override fun logSetClick() {
        AnalyticsLogger.logClick(customLogSender, "area", "setbtn", "0", null)
    }

    override fun logNextClick() {
        AnalyticsLogger.logClick(customLogSender, "area", "nextbtn", "0", null)
    }

    override fun logYahooSetClick() {
        AnalyticsLogger.logClick(customLogSender, "area", "ysetbtn", "0", null)
    }

    override fun openAreaSettings() {
        // The request code comes back to onActivityResult when area settings closes.
        AreaSettingsActivity.startForResult(this, AreaTutorialPresenterImpl.REQUEST_AREA_SETTINGS)
    }

    override fun showAreaName(areaName: String) {
        // The label is filled in from a format string with the area name. The button is made
        // visible and then fades in on the same timing as the set button, and it is enabled only
        // when the fade ends.
        binding.currentAreaButton.text = resources.getString(R.string.tutorial_area_btn, areaName)
        binding.currentAreaButton.visibility = View.VISIBLE

        val fadeInAnimation = AlphaAnimation(0f, 1f).apply {
            startOffset = resources.getInteger(R.integer.tutorial_location_text_delay).toLong()
            duration = resources.getInteger(R.integer.tutorial_location_text_duration).toLong()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    binding.currentAreaButton.isEnabled = true
                }
                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }

        binding.currentAreaButton.startAnimation(fadeInAnimation)
    }

    override fun hideSetButton() {
        // GONE removes the button from the layout, and disabling it also stops a pending fade-in
        // from leaving it clickable state-wise.
        binding.currentAreaButton.visibility = View.GONE
        binding.currentAreaButton.isEnabled = false
    }

    override fun showHintText() {
        binding.hintText.visibility = View.VISIBLE
    }

    override fun openHelpScreen() {
        TutorialLogUtil.trackScreen(this)
    }

    override fun setPrimaryButtonText() {
        binding.setAreaButton.setText(R.string.tutorial_area_next_btn)
    }

    override fun enableButtons() {
        // All three buttons are enabled at once, whether or not their fade-ins have finished.
        binding.setAreaButton.isEnabled = true
        binding.nextButton.isEnabled = true
        binding.currentAreaButton.isEnabled = true
    }

    override fun disableButtons() {
        // The buttons are disabled first, and then the lines below detach the animation listeners
        // so a fade-in that ends later cannot enable them again.
        binding.setAreaButton.isEnabled = false
        binding.nextButton.isEnabled = false
        binding.currentAreaButton.isEnabled = false

        // Detach listeners so pending fade-ins don't re-enable the buttons
        binding.setAreaButton.animation?.setAnimationListener(null)
        binding.nextButton.animation?.setAnimationListener(null)
        binding.currentAreaButton.animation?.setAnimationListener(null)
    }
}
