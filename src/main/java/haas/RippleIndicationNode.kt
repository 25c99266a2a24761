/*
 * Draws ripples for one node by borrowing RippleHost views from a RippleContainerView under
 * parent. The container's primary map links node to host and secondary links host back to node;
 * both change together whenever a host is assigned, taken over or released. draw records size and
 * radius for showRipple, and released hosts go to the pool.
 */
package haas

import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope

class RippleIndicationNode(
    val bounded: Boolean,
    val radius: Float,
    val color: RippleAlphaHolder<ColorValue>,
    val rippleAlpha: RippleAlphaHolder<RippleAlphaValues>,
    val parent: ViewGroup
) : BitmapProcessor(bounded, rippleAlpha), LifecycleCallbacks {

    var container: RippleContainerView? = null
    val ripple: MutableState<RippleHost?> = mutableStateOf(null)
    val visible: MutableState<Boolean> = mutableStateOf(true)
    var size: Size = Size.Unspecified
    /**
     * -1 until the first draw computes a radius.
     */
    var radiusPx: Int = -1
    /**
     * Given to the host; flipping visible, which draw reads, makes the node draw again.
     */
    val onInvalidate: () -> Unit = {
        visible.value = !visible.value
    }

    override fun removeRipple(interaction: MapEntryAdded) {
        ripple.value?.removeRipple()
    }

    override fun ContentDrawScope.draw() {
        this@RippleIndicationNode.size = size
        // A NaN radius means derive it from the bounds, rounded up; otherwise the Dp value is
        // converted and rounded to pixels.
        val currentRadius = if (radius.isNaN()) {
            MathUtils.ceil(RippleUtils.computeRadius(this, bounded, size))
        } else {
            Dp(radius).roundToPx()
        }
        this@RippleIndicationNode.radiusPx = currentRadius
        val currentColor = color.value.packed
        val currentAlpha = rippleAlpha.value.pressedAlpha

        // Content, then background, then the ripple, so the ripple is painted on top.
        drawContent()
        drawBackground(radius, currentColor)

        val canvas = drawContext.canvas
        // Read so that changes to this state redraw the node.
        visible.value
        val currentRipple = ripple.value

        if (currentRipple != null) {
            currentRipple.update(size, currentRadius, currentColor, currentAlpha)
            currentRipple.draw(canvas.nativeCanvas)
        }
    }

    override fun onStart() {
        // Both start and stop hand any held host back to the pool.
        releaseRipple()
    }

    override fun onStop() {
        releaseRipple()
    }

    override fun onDestroy() {

    }

    fun releaseRipple() {
        val currentContainer = container ?: return
        ripple.value = null
        val primaryMap = currentContainer.state.primary
        val existingHost = primaryMap[this]
        if (existingHost != null) {
            existingHost.reset()
            val existingOwner2 = primaryMap[this]
            // The host's back-link is removed before this node's entry, then the reset host is
            // pooled.
            if (existingOwner2 != null) {
                currentContainer.state.secondary.remove(existingOwner2)
            }
            primaryMap.remove(this)
            currentContainer.pool.add(existingHost)
        }
    }


    override fun showRipple(interaction: MapEntryAdded, scope: CoroutineScope) {
        val currentContainer = container ?: findOrCreateContainer().also { container = it }
        val stateHost = currentContainer.state
        val primaryMap = stateHost.primary
        val secondaryMap = stateHost.secondary

        // Lookup order: this node's current host, then a pooled one, then a new or reused host at
        // nextIndex.
        var host = primaryMap[this]
        if (host == null) {
            host = currentContainer.pool.removeFirstOrNull()
            if (host == null) {
                // An index past the last host means the list can still grow, e.g. with two hosts
                // and nextIndex 2 a third is added as a child view.
                if (currentContainer.nextIndex > currentContainer.hosts.lastIndex) {
                    host = RippleHost(currentContainer.context)
                    currentContainer.addView(host)
                    currentContainer.hosts.add(host)
                } else {
                    // Otherwise the host at nextIndex is taken from its current owner, whose
                    // ripple is cleared and both map entries removed.
                    host = currentContainer.hosts[currentContainer.nextIndex]
                    val existingOwner = secondaryMap[host]
                    if (existingOwner != null) {
                        existingOwner.ripple.value = null
                        val ownerOfExisting = primaryMap[existingOwner]
                        if (ownerOfExisting != null) {
                            secondaryMap.remove(ownerOfExisting)
                        }
                        primaryMap.remove(existingOwner)
                        host.reset()
                    }
                }
                val next = currentContainer.nextIndex
                // nextIndex cycles from 0 to maxRipples - 1; with maxRipples 3 it goes 0, 1, 2, 0.
                currentContainer.nextIndex = if (next < currentContainer.maxRipples - 1) next + 1 else 0
            }
            // Recorded in both directions so releaseRipple and later takeovers can find the
            // pairing.
            primaryMap[this] = host
            secondaryMap[host] = this
        }

        host.show(
            interaction,
            bounded,
            size,
            radiusPx,
            color.value.packed,
            rippleAlpha.value.pressedAlpha,
            onInvalidate
        )
        ripple.value = host
    }

    private fun findOrCreateContainer(): RippleContainerView {
        // Reuses a container already under parent, so nodes sharing that parent share its hosts.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is RippleContainerView) {
                return child
            }
        }
        val newContainer = RippleContainerView(parent.context)
        parent.addView(newContainer)
        return newContainer
    }
}
