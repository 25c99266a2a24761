/*
 * Holds what drawing the pulse needs, all read from the view once at construction: the mic view,
 * the icon radius, and an anti-aliased paint.
 */
package haas

import android.animation.ValueAnimator
import android.graphics.Paint
import android.widget.ImageView
import jp.co.weltalin.android.voice.ui.VoiceConfig
import jp.co.weltalin.android.voice.ui.internal.view.BeatingView

/**
 * The voice mic's pulse: while pulseAnimator runs, the mic view draws a circle of pulseRadius
 * times the animator's value behind its icon (mMic), in the ripple colour.
 */
class PulseDrawer(view: BeatingView, var config: VoiceConfig) {
    /**
     * Null whenever no animator is set.
     */
    var pulseAnimator: ValueAnimator? = null
    val mMic: ImageView = view.micView
    val pulseRadius: Float = view.iconRadius
    /**
     * The colour is copied as an int at construction, so a later change to the view's rippleColor
     * does not affect this paint.
     */
    val pulsePaint = Paint().also {
        it.isAntiAlias = true
        it.color = view.rippleColor
    }
}
