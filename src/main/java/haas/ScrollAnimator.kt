package haas

import android.animation.ValueAnimator
import android.app.Activity
import android.view.View

/** Shakes a view sideways a few times (the voice panel's start button calling for a tap). */
class ScrollAnimator(activity: Activity) {
    private val distance = 4 * activity.resources.displayMetrics.density

    @JvmField
    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(400L)

    fun vibrateAndScroll(view: View) {
        animator.cancel()
        animator.removeAllUpdateListeners()
        animator.addUpdateListener {
            val f = it.animatedFraction
            view.translationX = if (f >= 1f) 0f else (distance * Math.sin(f * 6 * Math.PI)).toFloat()
        }
        animator.start()
    }
}
