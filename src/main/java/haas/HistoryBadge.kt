/*
 * Runs the area's appeal check on the IO dispatcher and returns its Either result in the caller's
 * coroutine context.
 */
package haas

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Whether a push of the last three days still appeals for the area [jis] (the area tab's history
 * badge): the push-history appeal source's area check (AreaAppealExistsContinuation) run on IO.
 */
@Suppress("UNCHECKED_CAST", "UnusedReceiverParameter")
suspend fun AreaRepository2.fetchHistoryBadge(jis: String): Either<Boolean, Unit> = withContext(Dispatchers.IO) {
    // The continuation is invoked directly with this scope and no completion, and its untyped
    // result is cast to Either.
    AreaAppealExistsContinuation(jis, IoLocalDataSource(1), null).invoke(this, null) as Either<Boolean, Unit>
}
