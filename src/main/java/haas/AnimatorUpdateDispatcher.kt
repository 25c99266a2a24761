/*
 * Serves several animations with one update listener, choosing by kind how each frame's animated
 * value is applied to target. Kind 0 scales a view evenly on both axes, 1 sets a background color,
 * 2 sets alpha, and any other kind passes the float to a consumer.
 */
package haas

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import jp.co.weltalin.android.voice.ui.internal.view.RevealAnimationLayout

class AnimatorUpdateDispatcher(val target: Any?, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (kind) {
            0 -> {
                val scaleTarget = target as ScaleTarget
                val floatValue = (valueAnimator.animatedValue as Float).toFloat()
                val view = scaleTarget.view
                view.scaleX = floatValue
                view.scaleY = floatValue
            }
            1 -> {
                val view = target as ConstraintLayout
                val animatedValue = valueAnimator.animatedValue
                // The value is checked rather than cast, so a frame whose value is not an Int
                // leaves the background unchanged.
                if (animatedValue is Int) {
                    view.setBackgroundColor(animatedValue)
                }
            }
            2 -> {
                val view = target as RevealAnimationLayout
                val animatedValue = valueAnimator.animatedValue
                view.alpha = (animatedValue as Float).toFloat()
            }
            else -> {
                val floatValue = (valueAnimator.animatedValue as Float).toFloat()
                (target as ValueConsumer).accept(floatValue)
            }
        }
    }
}
