/*
 * Holds the drag, anchor and animation state for a draggable element. animateSettle runs a prepare
 * block, then marks settling, then suspends on readyDeferred, and then runs the animate block.
 * Offset, velocity and scale each get their own Animatable, and all three start at 0.
 */
package haas


import kotlin.Unit
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope

class DragAnchorState(
   var anchor: AnchorPoint?,
   val threshold: Float,
   val enabled: Boolean
) {
   var dragStart: Float? = null
   var dragEnd: Float? = null
   var anchorStart: AnchorPoint? = null

   val offsetAnimatable: Animatable<Float, AnimationVector1D> = Animatable(0f)
   val velocityAnimatable: Animatable<Float, AnimationVector1D> = Animatable(0f)
   val scaleAnimatable: Animatable<Float, AnimationVector1D> = Animatable(0f)

   /**
    * animateSettle suspends on this until it is completed, so a deferred that is never completed
    * leaves settling stuck after the first phase.
    */
   val readyDeferred: CompletableDeferred<Unit> = CompletableDeferred(null)
   val isSettling: MutableState<Boolean> = mutableStateOf(false)
   val isDragging: MutableState<Boolean> = mutableStateOf(false)

   /** Runs the first settle phase, waits until [readyDeferred] completes, then runs the second phase. */
   suspend fun animateSettle() {
      coroutineScope(SettlePrepareBlock(this))
      // This flag is set between the two phases and is never cleared in this class.
      this.isSettling.value = true
      this.readyDeferred.await()
      coroutineScope(SettleAnimateBlock(this))
   }
}
