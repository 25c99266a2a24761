/*
 * Maps linear animation progress to an eased value.
 */
package haas

import android.view.animation.Interpolator

/** The voice mic's ripples: fast out, slowing to the end (quadratic ease-out). */
class BeatInterpolator : Interpolator {
    /**
     * Input 0.5 gives 1 - 0.25 = 0.75; 0 gives 0 and 1 gives 1.
     */
    override fun getInterpolation(input: Float): Float = 1f - (1f - input) * (1f - input)
}
