/*
 * Adapts a Preferences flow to an Int flow; each collect wraps the downstream collector in
 * IntFlowCollector and collects upstream anew.
 */
package haas

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceIntFlow(val flow: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        val intCollector: IntFlowCollector = IntFlowCollector(collector)
        flow.collect(intCollector)
    }
}
