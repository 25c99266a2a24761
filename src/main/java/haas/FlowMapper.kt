/*
 * Adapts an untyped flow into a Flow<Long>. Each upstream value is cast to PreferenceValues and
 * its LAST_REVIEW_TIME entry is emitted, or 0 when that entry is absent.
 */
package haas

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowMapper(val upstream: Flow<*>) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) { upstream.collect(MappingCollector<Any?>(collector)) }
    class MappingCollector<T>(val collector: FlowCollector<Long>) : FlowCollector<T> {

        override suspend fun emit(value: T) = collector.emit((value as PreferenceValues).get(ReviewPreferenceKeys.LAST_REVIEW_TIME) ?: 0L )
    }
}
