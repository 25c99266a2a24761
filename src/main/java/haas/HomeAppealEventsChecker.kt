/*
 * Asks the push history data source whether events matching the given conditions exist, returning
 * that boolean as a success or turning any failure into a Unit failure.
 */
package haas

import kotlinx.coroutines.CoroutineScope

class HomeAppealEventsChecker(
    val repository: PushHistoryAppealRepositoryImpl,
    val conditions: ArrayList<String>
) {

    suspend fun invoke(scope: CoroutineScope): Either<Unit, Boolean> {
        val existsEvents = repository.dataSource.existsEvents(conditions)
        if (existsEvents.isFailure()) {
            return Either.failure(Unit)
        }
        return Either.success(existsEvents.success)
    }
}
