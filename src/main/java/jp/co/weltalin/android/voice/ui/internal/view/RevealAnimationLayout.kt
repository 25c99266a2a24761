/*
 * Hosts children in a FrameLayout that can run a short reveal or collapse animation. animateReveal
 * starts a ValueAnimator that redraws the layout on every frame. When it stops, a
 * RevealEndListener resets alpha, notifies the caller's RevealCallback and, after a collapse,
 * hides the view. The animator field holds the animation in flight so that a later call can cancel
 * it.
 */
package jp.co.weltalin.android.voice.ui.internal.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import haas.RevealCallback

class RevealAnimationLayout : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_STYLE_ATTR)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val density = context.resources.displayMetrics.density
    }

    companion object {
        private const val DEFAULT_STYLE_ATTR = 0
    }

    private val path = Path()

    private var animator: ValueAnimator? = null

    override fun draw(canvas: Canvas) {
        canvas.save()
        super.draw(canvas)
        canvas.restore()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    fun animateReveal(expanded: Boolean, callback: RevealCallback?) {
        // A running animator is cancelled first, which runs its listener's cancel path, so only
        // one animation drives redraws at a time.
        animator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }

        // Expanding animates the value from 0 to 1 and collapsing from 1 to 0, linearly over 200
        // ms.
        animator = if (expanded) {
            ValueAnimator.ofFloat(0F, 1F)
        } else {
            ValueAnimator.ofFloat(1F, 0F)
        }.apply {
            duration = 200L
            interpolator = LinearInterpolator()
            // Each frame requests a redraw, so draw runs again while the value changes.
            addUpdateListener {
                invalidate()
            }
            // RevealEndListener is abstract, so an empty anonymous subclass is created; it targets
            // this layout and remembers the direction.
            addListener(object : RevealEndListener(this@RevealAnimationLayout, callback, expanded) {})
            start()
        }
    }

    // Restores the view's alpha and hides it after a collapse, whether the animation ends or is cancelled
    abstract class RevealEndListener(
            private var view: View,
            private var callback: RevealCallback?,
            private var expanded: Boolean
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.alpha = 1F
            callback?.onAnimationEnd()
            if (!expanded) {
                view.visibility = View.INVISIBLE
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            view.alpha = 1F
            callback?.onAnimationEnd()
            if (!expanded) {
                view.visibility = View.INVISIBLE
            }
        }
    }
}
