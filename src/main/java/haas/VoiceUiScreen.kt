/*
 * Builds and drives a voice input panel inflated from a layout, holding its views and wiring their
 * clicks and the back key to three replaceable listeners. The init block inflates one suggestion
 * row per animationStyle plus idleStyle slot and one karaoke row per errorStyle, so later methods
 * only reuse those holders. Callers fill suggestionTexts and karaokeTexts, then showSuggestions
 * shuffles them into the rows and fades them in. reset, showStartState and showStartButton switch
 * button and text visibility between states, and fadeIn supplies the shared slide-up animation.
 */
package haas

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import java.util.Random
import jp.co.weltalin.android.emg.view.AreaSettingsActivity
import jp.co.weltalin.android.voice.ui.R
import jp.co.weltalin.android.voice.ui.VoiceConfig
import jp.co.weltalin.android.voice.ui.internal.view.BeatingView
import jp.co.weltalin.android.voice.ui.internal.view.RevealAnimationLayout

class VoiceUiScreen (
        val mActivity: AreaSettingsActivity, val mConfig: VoiceConfig) {
    /**
     * Inflated against the decor view for its layout params but not attached to it.
     */
    private val mRootView: ViewGroup = mActivity.layoutInflater.inflate(R.layout.voice_ui_view_screen, mActivity.window.decorView as ViewGroup, false) as ViewGroup
    /** The panel's root view, added to the window by VoiceViewPresenter. */
    val rootView: ViewGroup get() = mRootView
    val config: VoiceConfig get() = mConfig
    val activity: AreaSettingsActivity get() = mActivity
    val revealLayout: RevealAnimationLayout = mRootView.findViewById(R.id.voice_ui_root)
    val resultText: TextView = mRootView.findViewById(R.id.voice_ui_result_text)
    val beatingView: BeatingView = mRootView.findViewById(R.id.voice_ui_beating_view)
    /**
     * Nullable, like karaokeScroll, so every use goes through safe calls.
     */
    val suggestionScroll: HorizontalScrollView? = mRootView.findViewById(R.id.voice_ui_suggestion_scroll)
    val karaokeScroll: ScrollView? = mRootView.findViewById(R.id.voice_ui_karaoke_scroll)
    val suggestionContainer: LinearLayout = mRootView.findViewById(R.id.voice_ui_suggestion_container)
    val karaokeContainer: LinearLayout = mRootView.findViewById(R.id.voice_ui_karaoke_container)
    val startButton: View = mRootView.findViewById(R.id.voice_ui_start_button)
    val startButtonIcon: ImageView = mRootView.findViewById(R.id.voice_ui_start_button_icon)
    val keyboardButton: ImageView = mRootView.findViewById(R.id.voice_ui_keyboard_button)
    val helpButton: ImageView = mRootView.findViewById(R.id.voice_ui_help_button)
    val settingsButton: ImageView = mRootView.findViewById(R.id.voice_ui_settings_button)
    val messageView: TextView = mRootView.findViewById(R.id.voice_ui_message)
    val closeButton: ImageView = mRootView.findViewById(R.id.voice_ui_close_button)
    /**
     * Filled once in init and reused; showSuggestions adds their roots again instead of inflating
     * new rows.
     */
    val suggestionViews = mutableListOf<SuggestionHolder>()
    val karaokeViews = mutableListOf<KaraokeHolder>()
    val animationDistance = mActivity.resources.getDimension(R.dimen.voice_ui_animation_distance)
    val windowManager = mActivity.windowManager
    val scrollAnimator = ScrollAnimator(mActivity)
    val touchHandler: TouchHandler
    var currentIndex = -1
    /**
     * Read by showSuggestions as the pool for the search rows; karaokeTexts supplies the buzz rows
     * placed after them.
     */
    val suggestionTexts = mutableListOf<String>()
    val karaokeTexts = mutableListOf<String>()
    private val random = Random()
    /**
     * Non-null while a keyboard view is shown; the back key and dismissKeyboard both check it.
     */
    var keyboardView: KeyboardView? = null
    /**
     * Defaults are no-op objects, so clicks before a listener is set do nothing and need no null
     * checks.
     */
    var screenListener: ScreenListener = NO_OP_SCREEN_LISTENER
    var closeListener: ScreenCloseListener = NO_OP_CLOSE_LISTENER
    var startListener: StartListener = NO_OP_START_LISTENER

    interface ScreenListener {
        fun onStart()
        fun onResult(text: String)
        fun onListening()
        fun onStop()
        fun onError()
        fun onCancel()
        fun onReady()
        fun onHintShown()
    }

    interface ScreenCloseListener {
        fun onOpen()
        fun onClose()
    }

    interface StartListener {
        fun onStartTapped()
    }

    init {
        closeButton.setOnClickListener { screenListener.onCancel() }
        beatingView.setOnClickListener { screenListener.onStop() }
        startButton.setOnClickListener { screenListener.onStart() }
        helpButton.setOnClickListener { screenListener.onHintShown() }
        settingsButton.setOnClickListener { closeListener.onOpen() }
        keyboardButton.setOnClickListener { closeListener.onClose() }
        val inflater = mActivity.layoutInflater
        // One holder per slot of animationStyle plus idleStyle, so showSuggestions can index up to animationStyle + idleStyle - 1.
        repeat(mConfig.animationStyle + mConfig.idleStyle) {
            val view = inflater.inflate(R.layout.voice_ui_item_suggestion, suggestionContainer, false)
            val holder = SuggestionHolder(view)
            // Reads the row's text at click time, so it reports whatever showSuggestions last put
            // there.
            view.setOnClickListener { screenListener.onResult(holder.text.text.toString()) }
            suggestionViews += holder
        }

        val karaokeInflater = mActivity.layoutInflater
        repeat(mConfig.errorStyle) {
            val view = karaokeInflater.inflate(R.layout.voice_ui_item_karaoke, karaokeContainer, false)
            karaokeViews += KaraokeHolder(view)
        }
        mRootView.apply {
            isFocusableInTouchMode = true
            requestFocus()
            // Consumes only the up event of the back key: it first dismisses an open keyboard,
            // otherwise it cancels. Every other event returns false and goes on to other handlers.
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyboardView != null) {
                        dismissKeyboard()
                    } else {
                        screenListener.onCancel()
                    }
                    true
                } else {
                    false
                }
            }
        }

        // Built last in init; its callback routes to screenListener.onCancel, like the close
        // button.
        touchHandler = TouchHandler(mRootView) { screenListener.onCancel() }
    }

    /**
     * Resets both scroll views and containers, adds the prebuilt rows back, fills the first
     * totalCount of them and fades in the same number with staggered delays. Rows past that count
     * are added to the container but keep their previous visibility.
     */
    fun showSuggestions() {
        // Reset scrolling
        suggestionScroll?.scrollTo(0, 0)
        suggestionScroll?.visibility = View.GONE
        karaokeScroll?.scrollTo(0, 0)
        karaokeScroll?.visibility = View.GONE

        // Reset hint
        if (hasUserText()) {
            // Runs unless the field already shows the suggestion hint with no text.
            VoiceConfig.setHint(resultText, mConfig.suggestionHintRes, mConfig.suggestionHint)
            resultText.text = ""
            fadeIn(resultText, 0)
        }

        // Clear old views
        suggestionContainer.removeAllViews()
        suggestionContainer.visibility = View.GONE
        karaokeContainer.removeAllViews()
        karaokeContainer.visibility = View.GONE

        // Reveal suggestions
        suggestionScroll?.visibility = View.VISIBLE
        suggestionContainer.visibility = View.VISIBLE
        // removeAllViews above detaches the roots first, so adding them again does not fail on an
        // existing parent.
        suggestionViews.forEach { suggestionContainer.addView(it.root) }
        val last = suggestionViews.lastOrNull()
        if (last != null) {
            // Increase the bottom margin of the last suggestion
            val bottomMargin = mActivity.resources.getDimensionPixelSize(R.dimen.voice_ui_animation_distance)
            last.root.apply {
                (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.bottomMargin = bottomMargin
                    layoutParams = it
                }
            }
        }

        // Populate views
        val searchCount = minOf(mConfig.animationStyle, suggestionTexts.size)
        // Example: animationStyle = 3 with 5 search texts and idleStyle = 2 with 1 karaoke text gives searchCount 3
        // and totalCount 4.
        val totalCount = minOf(mConfig.animationStyle, suggestionTexts.size) +
                minOf(mConfig.idleStyle, karaokeTexts.size)
        val searchSuggestions = ArrayList(suggestionTexts)
        val buzzSuggestions = ArrayList(karaokeTexts)
        // Indexes suggestionViews directly; totalCount never exceeds animationStyle + idleStyle,
        // the number of holders made in init.
        repeat(totalCount) {
            val holder = suggestionViews[it]

            if (it < searchCount) {
                holder.icon.setImageResource(R.drawable.voice_ui_ic_search)
                // Picks a random text and removes it so no text repeats, while the last one left
                // is read without removal. searchCount never exceeds the list size, so the list
                // cannot run empty: 3 texts give remove, remove, then read the last.
                val suggestion = if (searchSuggestions.size == 1) searchSuggestions[0] else searchSuggestions.removeAt(random.nextInt(searchSuggestions.size))
                holder.text.text = suggestion
            } else {
                holder.icon.setImageResource(R.drawable.voice_ui_ic_buzz)
                val suggestion = if (buzzSuggestions.size == 1) buzzSuggestions[0] else buzzSuggestions.removeAt(random.nextInt(buzzSuggestions.size))
                holder.text.text = suggestion
            }
        }

        // Animate in
        var delay = 0L
        // Same value as totalCount, computed with explicit comparisons.
        val visibleCount = if (mConfig.animationStyle > suggestionTexts.size) {
            suggestionTexts.size
        } else {
            mConfig.animationStyle
        } + if (mConfig.idleStyle > karaokeTexts.size) {
            karaokeTexts.size
        } else {
            mConfig.idleStyle
        }
        repeat(visibleCount) {
            val holder = suggestionViews[it]
            holder.root.visibility = View.VISIBLE
            // The delay grows before each call, so rows start at 100, 200, 300 ms and so on.
            delay += 100
            fadeIn(holder.root, delay)
        }
    }

    /**
     * Uses INVISIBLE, so the rows and help keep their space; showStartState relies on
     * showStartButton to bring help back.
     */
    fun hideSuggestions() {
        helpButton.visibility = View.INVISIBLE
        suggestionViews.forEach { it.root.visibility = View.INVISIBLE }
    }

    fun showStartButton() {
        beatingView.visibility = View.INVISIBLE
        startButton.visibility = View.VISIBLE
        // showMicIcon shows the keyboard button; cancelOnTouchOutside shows settings in place of help; otherwise showCheckIcon decides
        // on help.
        if (mConfig.showMicIcon) {
            keyboardButton.visibility = View.VISIBLE
        }
        if (mConfig.cancelOnTouchOutside) {
            helpButton.visibility = View.INVISIBLE
            settingsButton.visibility = View.VISIBLE
        } else {
            if (mConfig.showCheckIcon) {
                helpButton.visibility = View.VISIBLE
            }
        }
        messageView.visibility = View.VISIBLE
        messageView.alpha = 0f
        // Fades the message in over 300 ms from fully transparent.
        messageView.animate().alpha(1f).setDuration(300L).start()
    }

    fun dismissKeyboard() {
        // Does nothing when no keyboard is shown, so the start listener fires only after a real
        // dismissal.
        keyboardView?.let {
            val silently = it.checkBox.isChecked
            // The checkbox state is saved into recognizerConfig.playSounds before the view is removed.
            mConfig.recognizerConfig!!.playSounds = silently
            mRootView.removeView(it)
            keyboardView = null
            startListener.onStartTapped()
        }
    }

    fun startIntroAnimation() {
        if (mConfig.playJingles) {
            // Posted, so onReady runs later on the view's thread rather than inside this call.
            beatingView.post { screenListener.onReady() }
        }
    }

    /**
     * Places the view animationDistance below its rest position and transparent, then after delay
     * slides it up and fades it in over 300 ms.
     */
    fun fadeIn(view: View, delay: Long) {
        view.translationY = animationDistance
        view.alpha = 0f
        view.animate().alpha(1f).translationY(0f).setDuration(300L).setStartDelay(delay).start()
    }

    fun reset() {
        VoiceConfig.setHint(resultText, mConfig.defaultHintRes, mConfig.defaultHint)
        resultText.text = ""
        // A running set is cancelled before the fields are cleared, so it is not left running
        // without a reference.
        val animatorSet = beatingView.animatorSet
        if (animatorSet != null && animatorSet.isRunning) {
            animatorSet.cancel()
        }
        beatingView.animatorSet = null
        beatingView.fillAnimator = null
        beatingView.arcAnimator = null
        beatingView.clipAnimator = null
        beatingView.stopAnimations()
        beatingView.checkView.visibility = View.GONE
        beatingView.micView.visibility = View.VISIBLE
        beatingView.visibility = View.VISIBLE
        startButton.visibility = View.INVISIBLE
        keyboardButton.visibility = View.INVISIBLE
        // Help reappears only when showCheckIcon is set; otherwise it keeps its current
        // visibility.
        if (mConfig.showCheckIcon) {
            helpButton.visibility = View.VISIBLE
        }
        settingsButton.visibility = View.INVISIBLE
        messageView.visibility = View.INVISIBLE
        suggestionViews.forEach { holder -> holder.root.visibility = View.INVISIBLE }
        karaokeViews.forEach { holder -> holder.root.visibility = View.INVISIBLE }
    }

    fun showResult(result: String) {
        // Clears a view Animation if one is attached and snaps translation and alpha to their rest
        // values of 0 and 1, so the text is fully shown.
        if (resultText.animation != null) {
            resultText.clearAnimation()
            resultText.translationY = 0f
            resultText.alpha = 1f
        }
        resultText.text = result
    }

    fun showStartState() {
        // hideSuggestions hides help, and showStartButton after it shows help or settings again
        // per config, so this order matters.
        hideSuggestions()
        karaokeViews.forEach { holder -> holder.root.visibility = View.INVISIBLE }
        resultText.text = ""
        fadeIn(resultText, 0)
        showStartButton()
        if (mConfig.playJingles) {
            scrollAnimator.vibrateAndScroll(startButtonIcon)
        }
    }

    /**
     * True when the hint is not the suggestion hint or the field has text. The suggestion hint
     * comes from mConfig.suggestionHint, or from its resource when that is null. Example: a hint
     * equal to the suggestion hint with empty text gives false.
     */
    fun hasUserText(): Boolean {
        val hint = resultText.hint
        val suggestionText = mConfig.suggestionHint ?: mActivity.getString(mConfig.suggestionHintRes)
        return !TextUtils.equals(hint, suggestionText) || !TextUtils.isEmpty(resultText.text)
    }

    class KaraokeHolder(@JvmField val root: View)

    /**
     * Looks up the icon and text views once from the row layout; the casts fail if an id is
     * missing or holds another view type.
     */
    class SuggestionHolder(v: View) {

        var root: View
            private set
        var icon: ImageView
            private set
        var text: TextView
            private set

        init {
            root = v
            icon = v.findViewById<View>(R.id.voice_ui_icon) as ImageView
            text = v.findViewById<View>(R.id.voice_ui_text) as TextView
        }
    }

    companion object {
        /**
         * Shared defaults for the three listener fields.
         */
        val NO_OP_SCREEN_LISTENER = object : ScreenListener {
            override fun onStart() {}
            override fun onResult(string: String) {}
            override fun onListening() {}
            override fun onStop() {}
            override fun onError() {}
            override fun onCancel() {}
            override fun onReady() {}
            override fun onHintShown() {}
        }
        val NO_OP_CLOSE_LISTENER = object : ScreenCloseListener {
            override fun onOpen() {}
            override fun onClose() {}
        }
        val NO_OP_START_LISTENER = object : StartListener {
            override fun onStartTapped() {}
        }
    }
}
