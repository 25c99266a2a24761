package haas

import java.util.concurrent.TimeUnit

/**
 * The push history screen's appeal events: the events of area [jis] pushed in the last three days
 * whose appeal is not dismissed yet (EventAppealBadge, as AreaAppealExistsContinuation reads it).
 */
@Suppress("UnusedReceiverParameter")
fun AreaRepository2.fetchAppealEvents(jis: String): Either<Set<Int>, Unit> = try {
    val filter = IoLocalDataSource(1).buildJisFilter(jis)
    val since = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)
    SqlDatabaseHolder.getInstance().readableDatabase.rawQuery(
        "SELECT eventId FROM EventAppealBadge WHERE areaBadge = 0 AND ($filter) AND pushTime >= ?", arrayOf(since.toString())
    ).use { cursor ->
        val ids = HashSet<Int>()
        while (cursor.moveToNext()) ids.add(cursor.getInt(0))
        Either.success<Set<Int>, Unit>(ids)
    }
} catch (e: Exception) {
    Logger.log(e)
    Either.failure(Unit)
}

/** Marks the appeal of area [jis]'s events as seen (SetDismissAreaAppealCoroutine's update). */
@Suppress("UnusedReceiverParameter")
fun AreaRepository2.saveAppealEvents(jis: String) {
    try {
        val filter = IoLocalDataSource(1).buildJisFilter(jis)
        SqlDatabaseHolder.getInstance().writableDatabase.execSQL("UPDATE EventAppealBadge SET areaBadge = 1 WHERE $filter ;")
    } catch (e: Exception) {
        Logger.log(e)
    }
}
