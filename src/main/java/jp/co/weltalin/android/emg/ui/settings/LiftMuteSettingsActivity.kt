/*
 * Shows a settings screen for one switch whose value is stored as the integer "lift" in the
 * "userSettings" shared preferences. onCreate first confirms every required view is in the
 * inflated layout and wraps them in a LiftMuteSettingsBinding. It then loads five asset images,
 * reads the stored value (1 means checked), seeds both the presenter and the switch with it, and
 * attaches listeners to the switch, its row and the learn-more button. onResume hands the activity
 * to presenter.attach on every resume. setDescription fills and reveals the description panel.
 * sendPageLog reports two "switch" links under a "set" module.
 */
package jp.co.weltalin.android.emg.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.StringRes
import haas.AnalyticsLogger
import haas.AnalyticsScreen
import haas.CommonUtils
import haas.LearnMoreClickListener
import haas.LiftMuteCheckedListener
import haas.LiftMuteClickListener
import haas.LiftMuteSettingsBinding
import haas.LiftMuteSettingsPresenter
import haas.ViewFinder
import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.emg.view.BaseActivity

class LiftMuteSettingsActivity : BaseActivity() {

    //#region - Fields -

    lateinit var binding: LiftMuteSettingsBinding
    /**
     * Assigned only near the end of onCreate; onResume dereferences it, so it relies on onCreate
     * having finished normally.
     */
    lateinit var presenter: LiftMuteSettingsPresenter

    //#endregion

    //#region - Lifecycle -

    override fun onCreate(savedInstanceState: Bundle?): Unit {
        super.onCreate(savedInstanceState)

        // Resolve every required view; the first missing one is reported by its resource name
        val rootView = layoutInflater.inflate(2131492910, null, false)
        // missingId is updated before each lookup, so the exception names the first view that was
        // absent. For example, if the switch lookup returns null, missingId is 2131297227 when
        // control reaches the throw.
        var missingId = 2131296770
        // This view and the ScrollView below are only checked for presence and are not stored in
        // the binding.
        if (ViewFinder.find(rootView, 2131296770) as TextView? != null) {
            missingId = 2131296893
            val doshaImage = ViewFinder.find(rootView, 2131296893) as ImageView?
            if (doshaImage != null) {
                missingId = 2131296894
                val tsunamiImage = ViewFinder.find(rootView, 2131296894) as ImageView?
                if (tsunamiImage != null) {
                    missingId = 2131296895
                    val evacuationImage = ViewFinder.find(rootView, 2131296895) as ImageView?
                    if (evacuationImage != null) {
                        missingId = 2131296896
                        val floodImage = ViewFinder.find(rootView, 2131296896) as ImageView?
                        if (floodImage != null) {
                            missingId = 2131296898
                            val warningImage = ViewFinder.find(rootView, 2131296898) as ImageView?
                            if (warningImage != null) {
                                missingId = 2131297075
                                val learnMoreView = ViewFinder.find(rootView, 2131297075) as Button?
                                if (learnMoreView != null) {
                                    missingId = 2131297179
                                    if (ViewFinder.find(rootView, 2131297179) as ScrollView? != null) {
                                        missingId = 2131297227
                                        val liftSwitch = ViewFinder.find(rootView, 2131297227) as Switch?
                                        if (liftSwitch != null) {
                                            missingId = 2131297228
                                            val actionButton = ViewFinder.find(rootView, 2131297228) as LinearLayout?
                                            if (actionButton != null) {
                                                missingId = 2131297388
                                                val labelText = ViewFinder.find(rootView, 2131297388) as TextView?
                                                if (labelText != null) {
                                                    missingId = 2131297512
                                                    val descriptionContainer =
                                                        ViewFinder.find(rootView, 2131297512) as LinearLayout?
                                                    if (descriptionContainer != null) {
                                                        missingId = 2131297513
                                                        val descriptionText =
                                                            ViewFinder.find(rootView, 2131297513) as TextView?
                                                        if (descriptionText != null) {
                                                            // The root must be a LinearLayout; any other root
                                                            // type fails here with ClassCastException instead of
                                                            // the missing-view message.
                                                            val root = rootView as LinearLayout
                                                            binding = LiftMuteSettingsBinding(
                                                                root,
                                                                doshaImage,
                                                                tsunamiImage,
                                                                evacuationImage,
                                                                floodImage,
                                                                warningImage,
                                                                learnMoreView,
                                                                liftSwitch,
                                                                actionButton,
                                                                labelText,
                                                                descriptionContainer,
                                                                descriptionText
                                                            )
                                                            setContentView(root)

                                                            // The five icons are read from files in the app's
                                                            // assets and loaded into the image views held by the
                                                            // binding, so this has to follow the binding's
                                                            // construction.
                                                            CommonUtils.loadAssetImage(applicationContext, binding.evacuationImage, "initial/image/evacuation_2x.png")
                                                            CommonUtils.loadAssetImage(applicationContext, binding.tsunamiImage, "initial/image/tsunami_2x.png")
                                                            CommonUtils.loadAssetImage(applicationContext, binding.doshaImage, "initial/image/dosha_2x.png")
                                                            CommonUtils.loadAssetImage(applicationContext, binding.floodImage, "initial/image/flood_2x.png")
                                                            CommonUtils.loadAssetImage(applicationContext, binding.warningImage, "initial/image/warning_2x.png")

                                                            //#region - ActionBar -

                                                            supportActionBar?.setDisplayHomeAsUpEnabled(true)
                                                            setTitle(getString(2131886560))

                                                            //#endregion

                                                            val isLiftChecked: Boolean = getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).getInt("lift", 0) == 1

                                                            presenter = LiftMuteSettingsPresenter(this, isLiftChecked)
                                                            // The switch is set before its listener is attached
                                                            // two lines later, so this initial assignment does
                                                            // not reach LiftMuteCheckedListener.
                                                            binding.liftSwitch.isChecked = isLiftChecked
                                                            binding.actionButton.setOnClickListener(LiftMuteClickListener(this, 7))
                                                            binding.liftSwitch.setOnCheckedChangeListener(LiftMuteCheckedListener(this))
                                                            binding.learnMoreView.setOnClickListener(LearnMoreClickListener(this, 2))

                                                            initLogging()
                                                            AnalyticsScreen(6, "setting-notification", "2080488774").trackScreen()
                                                            return
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val message = "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }

    /**
     * Up navigation only finishes the activity and consumes the event; it makes no presenter call.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> true.also {
            finish()
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun sendPageLog() {
        // apply puts these keys into the map that pvParams returns and passes that same map on as
        // params.
        val params = pvParams.apply {
            put("pagetype", "configuration")
            put("conttype", "lift")
        }
        val mods = CustomLogList<Any>()
        // Two links share the name "switch" and differ only in position, 0 and 1.
        val setCreator = CustomLogLinkModuleCreator("set").apply {
            addLinks("switch", "0")
            addLinks("switch", "1")
        }
        mods.add(setCreator.get())
        AnalyticsLogger.logView(customLogSender, mods, params)
    }

    override fun onResume(): Unit {
        super.onResume()
        // This runs on every resume, including the first one right after onCreate, so the
        // presenter must already be assigned by then.
        presenter.attach(this)
    }

    //#endregion

    fun setDescription(@StringRes resId: Int): Unit {
        // Calling format() with no arguments still runs String.format over the text. A literal
        // percent sign in the resource must be written "%%", and any placeholder such as "%s"
        // throws MissingFormatArgumentException.
        binding.descriptionText.text =
            resources.getString(resId).format()
        // This only ever makes the container visible; no method here hides it again.
        binding.descriptionContainer.visibility = View.VISIBLE
    }

}
