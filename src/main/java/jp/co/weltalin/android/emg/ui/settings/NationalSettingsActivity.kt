/*
 * Runs a settings screen for one country-level switch whose change is sent through
 * AreaStore.registerAreas when the screen pauses. NationalSettingsPresenter is created first from
 * AreaStore's national code and holds the initialValue, currentValue, saving and active fields
 * that this activity reads and writes. Back presses from the dispatcher and the up button both go
 * to presenter.onBackRequested. onCreate confirms the required views, builds a
 * NationalSettingsBinding, loads icons, seeds the switch from initialValue and turns a pending
 * temporary FCM failure flag into a permanent one. Each registration outcome clears saving and,
 * only while active is true, dismisses the progress dialog and finishes with RESULT_OK.
 */
package jp.co.weltalin.android.emg.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import haas.AnalyticsLogger
import haas.AnalyticsScreen
import haas.AreaStore
import haas.CommonUtils
import haas.CountryClickListener
import haas.EventTextUtil
import haas.HtmlUtils
import haas.NationalSettingsBinding
import haas.NationalSettingsPresenter
import haas.NationalSwitchListener
import haas.ViewFinder
import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.emg.view.BaseActivity

class NationalSettingsActivity : BaseActivity() {

    //#region - Fields -

    lateinit var binding: NationalSettingsBinding
    /**
     * presenter is assigned at the very start of onCreate, before any view exists. binding is
     * assigned only after every view lookup succeeds.
     */
    lateinit var presenter: NationalSettingsPresenter

    //#endregion

    //#region - Lifecycle -

    override fun onCreate(savedInstanceState: Bundle?): Unit {
        super.onCreate(savedInstanceState)

        // Created before the back callback is registered, so presenter exists whenever that
        // callback runs.
        presenter = NationalSettingsPresenter(
            this,
            AreaStore.getNationalCode(this)
        )

        // Registering with this activity as the LifecycleOwner keeps the callback active only
        // while the activity is at least started. While it is active, system back presses go to
        // presenter.onBackRequested instead of the default finish.
        onBackPressedDispatcher.addCallback(this) {
            presenter.onBackRequested()
        }

        // Resolve every required view; the first missing one is reported by its resource name
        val rootView = layoutInflater.inflate(2131492911, null, false)
        // missingId tracks the view being looked up, so the exception names the first absent one.
        // For example, a missing country row leaves 2131297228 here.
        var missingId = 2131296770
        val descriptionText = ViewFinder.find(rootView, 2131296770) as TextView?
        if (descriptionText != null) {
            missingId = 2131296884
            // This view is only checked for presence and is not kept in the binding.
            if (ViewFinder.find(rootView, 2131296884) as TextView? != null) {
                missingId = 2131297017
                val earthquakeImage = ViewFinder.find(rootView, 2131297017) as ImageView?
                if (earthquakeImage != null) {
                    missingId = 2131297018
                    val tsunamiImage = ViewFinder.find(rootView, 2131297018) as ImageView?
                    if (tsunamiImage != null) {
                        missingId = 2131297019
                        val jalertImage = ViewFinder.find(rootView, 2131297019) as ImageView?
                        if (jalertImage != null) {
                            missingId = 2131297021
                            val volcanoImage = ViewFinder.find(rootView, 2131297021) as ImageView?
                            if (volcanoImage != null) {
                                missingId = 2131297179
                                val scrollView = ViewFinder.find(rootView, 2131297179) as ScrollView?
                                if (scrollView != null) {
                                    missingId = 2131297227
                                    val countrySwitch = ViewFinder.find(rootView, 2131297227) as Switch?
                                    if (countrySwitch != null) {
                                        missingId = 2131297228
                                        val countryRow = ViewFinder.find(rootView, 2131297228) as LinearLayout?
                                        if (countryRow != null) {
                                            // The root is cast to LinearLayout, so any other root
                                            // type fails with ClassCastException rather than the
                                            // missing-view message.
                                            binding = NationalSettingsBinding(
                                                rootView as LinearLayout,
                                                descriptionText,
                                                earthquakeImage,
                                                tsunamiImage,
                                                jalertImage,
                                                volcanoImage,
                                                scrollView,
                                                countrySwitch,
                                                countryRow
                                            )
                                            setTitle(getString(2131886740))
                                            setContentView(binding.root)

                                            //#region - ActionBar -

                                            supportActionBar?.elevation = resources.displayMetrics.density * 3
                                            supportActionBar?.setDisplayHomeAsUpEnabled(true)

                                            //#endregion

                                            //#region - binding -

                                            CommonUtils.loadAssetImage(this, binding.earthquakeImage, "initial/image/earthquake_2x.png")
                                            CommonUtils.loadAssetImage(this, binding.tsunamiImage, "initial/image/tsunami_2x.png")
                                            CommonUtils.loadAssetImage(this, binding.volcanoImage, "initial/image/volcano_2x.png")
                                            CommonUtils.loadAssetImage(this, binding.jalertImage, "initial/image/jalert_2x.png")

                                            // The resource text is treated as HTML through
                                            // HtmlUtils.fromHtml. The LinkMovementMethod set below
                                            // lets any link spans in the result respond to taps.
                                            val descriptionTextOriginal =
                                                HtmlUtils.fromHtml(getString(2131886739), 0)
                                            SpannableString(descriptionTextOriginal)
                                            binding.descriptionText.text = descriptionTextOriginal
                                            binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()

                                            binding.countryRow.setOnClickListener(CountryClickListener(this, 2))

                                            //#endregion

                                            //#region - Init Presenter-

                                            with(presenter) {
                                                // The switch is seeded from initialValue before
                                                // NationalSwitchListener is attached below, so this
                                                // assignment does not run that listener.
                                                activity.setSwitchChecked(initialValue)
                                                // When a temporary failure flag is set, it is
                                                // cleared and PREFERENCE_FCM_LEVEL_REGISTER_FAILED
                                                // is set to true. The flags go from (temp true,
                                                // failed anything) to (false, true). Both writes use
                                                // commit, which writes synchronously. An absent or
                                                // false temporary flag changes nothing.
                                                if (activity.getSharedPreferences("PREFERENCE_FCM", MODE_MULTI_PROCESS)
                                                        .getBoolean("PREFERENCE_FCM_LEVEL_REGISTER_TEMP_FAILED", false)) {
                                                    activity.saveTempFailedFlag(false)
                                                    activity.getSharedPreferences("PREFERENCE_FCM", MODE_MULTI_PROCESS).edit()
                                                        .putBoolean("PREFERENCE_FCM_LEVEL_REGISTER_FAILED", true)
                                                        .commit()
                                                }
                                            }

                                            //#endregion

                                            binding.countrySwitch.setOnCheckedChangeListener(NationalSwitchListener(this))
                                            binding.scrollView.refreshDrawableState()

                                            initLogging()
                                            AnalyticsScreen(6, "setting-country", "2080481163").trackScreen()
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
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The up button takes the same path as a system back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> true.also {
            presenter.onBackRequested()
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * A registration starts only when the value differs from initialValue and no save is in
     * flight. For example, initial true, current false and saving false start one. saving blocks a
     * second start if onPause runs again before a callback arrives. active is set false, so the
     * callbacks skip their dismiss-and-finish step unless active is set true again.
     */
    override fun onPause(): Unit = with(presenter) {
        super.onPause()
        if (currentValue != initialValue && !saving) {
            saving = true
            active = false
            activity.showConfirmDialog()
        }
    }

    override fun sendPageLog() {
        val params = pvParams.apply {
            put("pagetype", "configuration")
            put("conttype", "national")
        }

        val mods = CustomLogList<Any>()
        val setCreator = CustomLogLinkModuleCreator("set").apply {
            addLinks("switch", "0")
            addLinks("switch", "1")
        }
        mods.add(setCreator.get())

        AnalyticsLogger.logView(customLogSender, mods, params)
    }

    //#endregion

    //#region - FUNC -

    fun setSwitchChecked(isChecked: Boolean): Unit {
        binding.countrySwitch.isChecked = isChecked
    }
    fun saveTempFailedFlag(failed: Boolean): Unit {
        getSharedPreferences("PREFERENCE_FCM", MODE_MULTI_PROCESS).edit().putBoolean("PREFERENCE_FCM_LEVEL_REGISTER_TEMP_FAILED", failed).commit()
    }

    /**
     * The result carries RESULT_OK with an empty Intent, so the caller receives only the result
     * code and no extras.
     */
    fun finishWithResult(): Unit {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * Builds a registration callback and passes it to AreaStore.registerAreas. All three outcomes
     * clear saving, so a later onPause can start another registration, and they touch the screen
     * only while presenter.active is true.
     */
    fun showConfirmDialog(): Unit {
        val callback = object : EventTextUtil.RegistrationCallback {
            override fun onRegistered() {
                with(presenter) {
                    // Only success makes currentValue equal initialValue, so the onPause
                    // comparison no longer starts a registration. Failure and skip leave the
                    // difference in place.
                    currentValue = initialValue
                    saving = false
                    if (active) {
                        activity.dismissProgressDialog()
                        activity.finishWithResult()
                    }
                }
            }

            // Failure and skip differ from success only in clearing saving without touching
            // currentValue and in showing a long toast with their own string resource. Every path
            // still finishes with RESULT_OK.
            override fun onFailed() {
                with(presenter) {
                    saving = false
                    if (active) {
                        activity.dismissProgressDialog()
                        Toast.makeText(activity.applicationContext, 2131886388, Toast.LENGTH_LONG).show()
                        activity.finishWithResult()
                    }
                }
            }

            override fun onSkipped() {
                with(presenter) {
                    saving = false
                    if (active) {
                        activity.dismissProgressDialog()
                        Toast.makeText(activity.applicationContext, 2131886382, Toast.LENGTH_LONG).show()
                        activity.finishWithResult()
                    }
                }
            }

        }

        AreaStore.registerAreas(this, callback)
    }

    //#endregion

}
