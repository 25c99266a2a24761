/*
 * Builds a screen for posting a safety status by inflating a layout, confirming each required view
 * exists and wrapping the views in a PostSafetyBinding, then wiring the toolbar, a
 * PostSafetyPresenter built from intent extras, click listeners and analytics. The damage, safety
 * and not-in option views use their selected flag as the screen state: the three show methods
 * select one option, clear the other two and enable the post button. onSaveInstanceState stores
 * the selected option as a PostSafetyPresenter.State under "STATE_KEY_SELECT". onCreate reads that
 * key back through restoreState once the presenter exists. Page and click logs all carry "s_share"
 * = "other".
 */
package jp.co.weltalin.android.emg.ui.safety

import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import haas.ActivityClickListener
import haas.SafetyShareClickListener
import haas.ClickHandler5
import haas.DamageOptionClickListener
import haas.AnalyticsLogger
import haas.AnalyticsScreen
import haas.PostSafetyBinding
import haas.PostSafetyPresenter
import haas.ToggleClickListener
import haas.ViewFinder
import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.customlog.CustomLogMap
import jp.co.weltalin.android.emg.view.BaseActivity

class PostSafetyActivity : BaseActivity() {

    //#region - Fields-

    lateinit var binding: PostSafetyBinding
    /**
     * Both fields are lateinit and are assigned only partway through onCreate. restoreState,
     * onOptionsItemSelected, onSaveInstanceState and sendPageLog all dereference presenter or
     * binding, so reaching them before that point throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: PostSafetyPresenter

    //#endregion

    /**
     * This method is called when the activity is initialized.
     */
    override fun onCreate(savedInstanceState: Bundle?): Unit {
        super.onCreate(savedInstanceState)

        // Resolve every required view; the first missing one is reported by its resource name
        val rootView = layoutInflater.inflate(2131492915, null, false)
        // missingId is set before each lookup, so when a lookup returns null and control falls
        // through to the throw, it still holds that first absent view's ID. For example, if the
        // cancel button lookup is the first to fail, missingId equals R.id.cancel_button and the
        // message names that resource.
        var missingId = 2131296471
        val damageOption = ViewFinder.find(rootView, 2131296471) as TextView?
        if (damageOption != null) {
            missingId = 2131296473
            val notInOption = ViewFinder.find(rootView, 2131296473) as TextView?
            if (notInOption != null) {
                missingId = 2131296474
                val safetyOption = ViewFinder.find(rootView, 2131296474) as TextView?
                if (safetyOption != null) {
                    missingId = jp.co.weltalin.android.emg.R.id.cancel_button
                    val cancelButton =
                        ViewFinder.find(rootView, jp.co.weltalin.android.emg.R.id.cancel_button) as Button?
                    if (cancelButton != null) {
                        missingId = 2131297079
                        // These two views are only checked for presence and are not passed to
                        // PostSafetyBinding. A layout without them still ends in the missing-view
                        // exception.
                        if (ViewFinder.find(rootView, 2131297079) as TextView? != null) {
                            missingId = 2131297101
                            if (ViewFinder.find(rootView, 2131297101) as ImageView? != null) {
                                missingId = 2131297332
                                val postButton = ViewFinder.find(rootView, 2131297332) as Button?
                                if (postButton != null) {
                                    missingId = jp.co.weltalin.android.emg.R.id.toolbar
                                    val toolbar =
                                        ViewFinder.find(rootView, jp.co.weltalin.android.emg.R.id.toolbar) as Toolbar?
                                    if (toolbar != null) {
                                        // The root is cast to ConstraintLayout, so a layout with a
                                        // different root type fails with ClassCastException rather
                                        // than the missing-view message.
                                        binding = PostSafetyBinding(
                                            rootView as ConstraintLayout,
                                            damageOption,
                                            notInOption,
                                            safetyOption,
                                            cancelButton,
                                            postButton,
                                            toolbar
                                        )
                                        setContentView(binding.root)

                                        //#region - ActionBar -

                                        setSupportActionBar(binding.toolbar)
                                        // The up arrow enabled here arrives in
                                        // onOptionsItemSelected as android.R.id.home.
                                        supportActionBar?.setDisplayHomeAsUpEnabled(true)

                                        //#endregion

                                        //#region - Presenter -

                                        val jis: String = intent.getStringExtra("EXTRA_KEY_JIS") ?: ""
                                        // Absent extras fall back to an empty string and an empty
                                        // list, so the presenter is never built with null values.
                                        val disaster: List<String> =
                                            intent.getStringArrayListExtra("EXTRA_KEY_DISASTER") ?: emptyList()
                                        presenter = PostSafetyPresenter(this, jis, disaster)
                                        // Only a State stored under STATE_KEY_SELECT is applied. A
                                        // null bundle, an absent key or a value of another type
                                        // leaves the options as inflated. This must follow the
                                        // presenter assignment because restoreState goes through
                                        // presenter.activity.
                                        savedInstanceState?.also {
                                            (it.getSerializable("STATE_KEY_SELECT") as? PostSafetyPresenter.State)
                                                ?.also(::restoreState)
                                        }

                                        //#endregion

                                        //#region - Setup Click Listeners

                                        val clickParams = hashMapOf("s_share" to "other")
                                        // The three option listeners share one HashMap instance,
                                        // so a change made to it through one listener is seen by
                                        // the others.
                                        binding.damageOption.setOnClickListener(DamageOptionClickListener(this, clickParams))
                                        binding.safetyOption.setOnClickListener(ActivityClickListener(this, clickParams, 0))
                                        binding.notInOption.setOnClickListener(ClickHandler5(1, this, clickParams))
                                        binding.cancelButton.setOnClickListener(ToggleClickListener(this, 6))
                                        binding.postButton.setOnClickListener(SafetyShareClickListener(this))

                                        //#endregion

                                        initLogging()
                                        AnalyticsScreen(6, "post-safetypost", "2080534839").trackScreen()
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns missingId into a
        // readable resource name for the exception message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * ActionBarの選択イベントを処理する
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val paramsFromClick: HashMap<String, String> = hashMapOf()
                paramsFromClick.put("s_share", "other")
                // Logs the up tap as module h_nav, link back, position 0, which matches the header
                // link declared in sendPageLog. It then finishes presenter.activity and returns
                // true to consume the event.
                AnalyticsLogger.logClick(
                    customLogSender,
                    "h_nav",
                    "back",
                    "0",
                    paramsFromClick)
                presenter.activity.finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun sendPageLog() {
        // apply adds these keys to the map that pvParams returns and hands that same map on as
        // params.
        val params = pvParams.apply {
            put("pagetype", "post")
            put("conttype", "safetypost")
            put("s_share", "other")
        }

        val headerLinks = CustomLogLinkModuleCreator("h_nav")
        headerLinks.addLinks("back", "0", CustomLogMap(mapOf("s_share" to "other")))

        val listLinks = CustomLogLinkModuleCreator("list")
        val listComponentMap = mapOf("s_share" to "other")
        // The three list links share one map and differ only in position, 1, 2 and 3.
        listLinks.addLinks("status", "1", CustomLogMap(listComponentMap))
        listLinks.addLinks("status", "2", CustomLogMap(listComponentMap))
        listLinks.addLinks("status", "3", CustomLogMap(listComponentMap))

        val footerLinks = CustomLogLinkModuleCreator("f_nav")
        footerLinks.addLinks("clsbtn", "0", CustomLogMap(mapOf("s_share" to "other")))
        // Only the post button link carries presenter.jis, which is why sendPageLog needs the
        // presenter to be initialized.
        footerLinks.addLinks("postbtn", "0", CustomLogMap(mapOf("s_share" to "other", "jis" to presenter.jis)))

        val mods = CustomLogList<Any>()
        mods.add(headerLinks.get())
        mods.add(listLinks.get())
        mods.add(footerLinks.get())

        AnalyticsLogger.logView(customLogSender, mods, params)
    }

    //#region - State -

    private fun restoreState(state: PostSafetyPresenter.State): Unit = with(presenter.activity) {
        // Each State constant selects its matching option through the show method of that name.
        // All three also enable the post button.
        when (state) {
            PostSafetyPresenter.State.DAMAGE -> showDamageState()
            PostSafetyPresenter.State.SAFETY -> showSafetyState()
            PostSafetyPresenter.State.NOT_IN -> showNotInState()
        }
        Unit
    }

    override fun onSaveInstanceState(outState: Bundle): Unit = with(presenter.activity) {
        super.onSaveInstanceState(outState)
        // The views are checked in the order damage, safety, not-in, so if more than one were
        // selected, damage would be saved. With none selected nothing is written, and the next
        // onCreate skips restoring.
        when {
            binding.damageOption.isSelected -> PostSafetyPresenter.State.DAMAGE
            binding.safetyOption.isSelected -> PostSafetyPresenter.State.SAFETY
            binding.notInOption.isSelected -> PostSafetyPresenter.State.NOT_IN
            else -> null
        }?.also {
            outState.putSerializable("STATE_KEY_SELECT", it)
        }
        Unit
    }

    /**
     * None of the three show methods disables postButton, so once any option has been shown as
     * selected the button stays enabled.
     */
    fun showDamageState(): Unit = with(binding) {
        damageOption.isSelected = true
        safetyOption.isSelected = false
        notInOption.isSelected = false
        postButton.isEnabled = true
    }

    fun showSafetyState(): Unit = with(binding) {
        damageOption.isSelected = false
        safetyOption.isSelected = true
        notInOption.isSelected = false
        postButton.isEnabled = true
    }

    fun showNotInState(): Unit = with(binding) {
        damageOption.isSelected = false
        safetyOption.isSelected = false
        notInOption.isSelected = true
        postButton.isEnabled = true
    }

    //#endregion

    companion object {
        const val DEFAULT_INT = 0
    }

}
