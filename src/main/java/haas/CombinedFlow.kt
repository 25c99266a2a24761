/*
 * Merges several constraint-state flows into one that reports the first unmet state in array
 * order, or Met once every input is Met.
 */
package haas

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class CombinedFlow(
  val flows: Array<Flow<ConstraintState>>,
) : Flow<ConstraintState> {
  override suspend fun collect(collector: FlowCollector<ConstraintState>) {
    // 満たされていない最初の状態を流し、すべて満たされていれば Met を流す
    combine(*flows) { result: Array<ConstraintState> ->
      result.firstOrNull { it != ConstraintState.Met } ?: ConstraintState.Met
    }.collect(collector)
  }
}
