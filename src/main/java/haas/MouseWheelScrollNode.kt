/*
 * Turns pointer scroll events into scroll calls on scrollAnimator. A delegated PointerInputNode
 * loops over incoming events for as long as its coroutine lives. For each event where no change is
 * consumed yet, it sums the scrollDelta of every change through glowRadius and scales the sum. It
 * then launches a dispatchScroll under UserInput priority and consumes all changes so later
 * handlers skip them. onAttach must run before the first event, because it sets overscrollState.
 */
package haas


import kotlinx.coroutines.launch

internal class MouseWheelScrollNode(private val scrollAnimator: ScrollLogic) : DelegatingModifierNode(), Cancellable {
    private var overscrollState: WheelScrollConfig? = null

    init {
        delegate(PointerInputNode {
            measureSource {
                while (true) {
                    val changes = androidx.compose.foundation.gestures.a.a(this).changes
                    // Events with an already consumed change are left alone
                    var startedFromMouse = false
                    var i = 0
                    while (true) {
                        if (i >= changes.size) break
                        if (changes[i].isConsumed()) {
                            startedFromMouse = true
                            break
                        }
                        i++
                    }

                    if (!startedFromMouse) {
                        // Fails if the node is used before onAttach()
                        overscrollState!!
                        // Runs before the deltas are summed.
                        onCheckIfValidHour()
                        var totalDelta = PointerOffset.Zero
                        for (change in changes) {
                            totalDelta = totalDelta.glowRadius(change.scrollDelta)
                        }

                        // The leading minus flips the direction. For example, if
                        // onRequestAppVisibility(64) gave 2, a total of (0, 3) would become (0,
                        // -6).
                        val deltaFactor = -onRequestAppVisibility(64)
                        val delta = totalDelta * deltaFactor
                        // Launched in the node's scope so the event loop isn't blocked. Each event
                        // starts its own scroll coroutine.
                        nodeScope().launch {
                            scrollAnimator.scrollableState.invoke(ScrollPriority.UserInput) {
                                scrollAnimator.dispatchScroll(this, delta, 4)
                            }
                        }
                        // Consumed right after the launch, so this node claims the event before
                        // any scrolling happens.
                        for (change in changes) {
                            change.consume()
                        }
                    }
                }
            }
        })
    }

    override fun onAttach() {
        overscrollState = WheelScrollConfig.ReferentialPolicy
    }
}
