/*
 * Animates the state layer's alpha to the target value using the given spec.
 */
package haas

import androidx.compose.animation.core.AnimationSpec

suspend fun handleInteraction2(stateLayer : StateLayer, alpha : Float, animationSpec : AnimationSpec<Float>) {
    stateLayer.animatedAlpha.animateTo(alpha, animationSpec)
}
