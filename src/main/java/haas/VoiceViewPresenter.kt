/*
 * Shows the voice input overlay for a VoiceUiScreen. When its root view has no parent, the view is
 * added to the window, styled from config and the orientation locked; then the screen is reset, an
 * optional mic pulse plays, the result text fades in and the reveal panel opens. The pulse chain
 * runs mic fade-in, then pulseAnimator, then the START sound.
 */
package haas

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.pm.ActivityInfo
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator

class VoiceViewPresenter : java.util.function.Consumer<Any> {
    /**
     * Casts data to VoiceUiScreen, so any other type throws ClassCastException; calls while
     * rootView is attached do nothing.
     */
    override fun accept(data: Any) {
        (data as VoiceUiScreen).run {
            if (rootView.parent == null) {
                val wasAdded = rootView.parent != null
                val config = config
                val resultText = resultText
                val beatingView = beatingView
                // 1回だけ実施
                if (!wasAdded) {
                    windowManager.addView(
                            rootView,
                            WindowManager.LayoutParams().apply {
                                copyFrom(config.layoutParams)
                            })

                    touchHandler.callback.register()
                    // Keeps the activity's current requested orientation in currentIndex before
                    // locking it, so the earlier value remains available.
                    currentIndex = activity.requestedOrientation
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

                    beatingView.setConfig(config)
                    rootView.setBackgroundColor(config.backgroundColor)

                    startButtonIcon.apply {
                        // mutate() gives this drawable its own state, so the tint does not spread
                        // to other drawables loaded from the same resource.
                        drawable.mutate().setTint(config.micTint)
                    }
                    closeButton.apply {
                        drawable.mutate().setTint(config.buttonTint)
                    }
                    helpButton.apply {
                        drawable.mutate().setTint(config.buttonTint)
                    }
                    settingsButton.apply {
                        drawable.mutate().setTint(config.buttonTint)
                    }
                    keyboardButton.apply {
                        drawable.mutate().setTint(config.buttonTint)
                    }

                    resultText.apply {
                        setHintTextColor(config.subtitleColor)
                        setTextColor(config.names)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, config.iconSize)
                        gravity = config.gravity
                    }

                    // The start button and suggestion backgrounds below are cast to
                    // GradientDrawable, so any other background type throws ClassCastException.
                    messageView.setTextColor(config.subtitleColor)
                    (startButton.background as GradientDrawable).setColor(config.buttonColor)
                    suggestionViews.forEach {
                        (it.root.background as GradientDrawable).setColor(config.panelColor)
                        it.text.setTextColor(config.linkColor)
                        it.icon.setColorFilter(config.dotColor)
                    }
                    closeListener.onOpen()
                }
                // This runs after the one-time setup and before the animations.
                reset()
                if (config.playJingles) {
                    // The drawer@ label lets the nested Paint and mic blocks read the drawer's
                    // config, since this there refers to the Paint or the view.
                    beatingView.drawer.apply drawer@{
                        pulseAnimator?.apply {
                            // Cancels an animator left from an earlier call, so that pulse stops
                            // before being replaced.
                            cancel()
                        }
                        pulseAnimator = ValueAnimator.ofFloat(0.3f, 1.0f).apply {
                            duration = 500
                            interpolator = DecelerateInterpolator(2f)
                            addUpdateListener { va ->
                                val v = (va.animatedValue as Float)
                                // Maps 0.3..1.0 onto alpha: 0.3 gives 76 after truncation, 1.0
                                // gives 255.
                                pulsePaint.alpha = (v * 0xff).toInt()
                                beatingView.invalidate()
                            }
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    // Posts the START sound to the mic view's queue, so it runs
                                    // from there instead of inside the animation callback.
                                    mMic.post(Runnable {
                                        activity.voiceUiController.audioHelper.player.playSound(VibrationSoundPlayer.Effect.START)
                                    })
                                }
                            })
                        }
                        pulsePaint.apply {
                            isAntiAlias = true
                            style = Paint.Style.FILL
                            color = this@drawer.config.micTint
                        }
                        mMic.apply {
                            drawable.mutate().setTint(this@drawer.config.micTint)
                            alpha = 0f
                            animate()
                                    .alpha(1f)
                                    .setDuration(500)
                                    .setListener(object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator) {
                                            // The pulse starts only after the 500 ms fade, so the
                                            // sound comes about one second after the mic starts
                                            // appearing.
                                            pulseAnimator?.start()
                                        }
                                    })
                                    .start()
                        }
                    }
                }
                fadeIn(resultText, 300)
                revealLayout.apply {
                    visibility = View.VISIBLE
                    // The reveal opens the panel (kind 5 of the R8-merged ViewRunnable).
                    val posted = Runnable { animateReveal(true, null) }
                    // A zero width or height means the panel has not been laid out yet;
                    // RevealOnLayout gets the runnable and this view for when layout happens.
                    if (width == 0 || height == 0) {
                        // サイズが決まっていない場合
                        // レイアウト変更感知時に再実行
                        val listener = RevealOnLayout(posted, this)
                        viewTreeObserver.addOnGlobalLayoutListener(listener)
                    } else {
                        posted.run()
                    }
                }
            }
        }
    }
}
