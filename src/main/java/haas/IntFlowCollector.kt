/*
 * Maps each Preferences emission to the int stored under LAST_REVIEW_VERSION_KEY, or 0 when
 * absent, and passes it downstream.
 */
package haas

import kotlinx.coroutines.flow.FlowCollector

class IntFlowCollector(val externalCollector: FlowCollector<Int>) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {
        val stored: Int? = preferences.get(ReviewDataStore.LAST_REVIEW_VERSION_KEY)
        val value: Int = stored ?: 0

        externalCollector.emit(value)
    }
}
