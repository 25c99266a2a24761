/*
 * Collects the event bus flow in this scope, handing each event to a state collector that launches
 * its fade animations in this same scope.
 */
package haas

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.collectRippleInstance(
    source: EventBus,
    instance: BitmapProcessor,
) {
    val interactionFlow = source.events()
    val collector = RippleStateCollector(instance, this@collectRippleInstance)
    interactionFlow.collect(collector)
}
