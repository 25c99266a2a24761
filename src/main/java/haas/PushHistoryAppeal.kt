/*
 * Two extension functions on the EventAppealBadge table, both filtered by the same area condition
 * with bound parameters. The read gives the ids of events from the last three days whose areaBadge
 * is still 0. The write sets areaBadge to 1 for every matching row.
 */
package haas

import java.util.concurrent.TimeUnit

/**
 * The push history screen's appeal events: the events of area [jis] pushed in the last three days
 * whose appeal is not dismissed yet (EventAppealBadge, as AreaAppealExistsContinuation reads it).
 */
@Suppress("UnusedReceiverParameter")
fun AreaRepository2.fetchAppealEvents(jis: String): Either<Set<Int>, Unit> = try {
    // The condition text and its arguments are built together, so the number of placeholders
    // always equals the number of values.
    val (filter, args) = jisCondition(jis)
    // The cutoff is three days in milliseconds before now, passed as the last string argument to
    // match the final placeholder.
    val since = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)
    SqlDatabaseHolder.getInstance().readableDatabase.rawQuery(
        "SELECT eventId FROM EventAppealBadge WHERE areaBadge = 0 AND ($filter) AND pushTime >= ?", args + since.toString()
    ).use { cursor ->
        val ids = HashSet<Int>()
        // Collecting into a HashSet means an event with several matching rows appears only once.
        while (cursor.moveToNext()) ids.add(cursor.getInt(0))
        Either.success<Set<Int>, Unit>(ids)
    }
} catch (e: Exception) {
    // Any error, including a failed query, is logged and returned as failure rather than thrown.
    Logger.log(e)
    Either.failure(Unit)
}

/** Marks the appeal of area [jis]'s events as seen (SetDismissAreaAppealCoroutine's update). */
@Suppress("UnusedReceiverParameter")
fun AreaRepository2.saveAppealEvents(jis: String) {
    try {
        val (filter, args) = jisCondition(jis)
        // Unlike the read, this has no time limit, so every matching row is marked however old it
        // is. Errors are only logged, and the caller cannot tell whether the update worked.
        SqlDatabaseHolder.getInstance().writableDatabase.execSQL("UPDATE EventAppealBadge SET areaBadge = 1 WHERE $filter ;", args)
    } catch (e: Exception) {
        Logger.log(e)
    }
}

/**
 * IoLocalDataSource.buildJisFilter's condition with the codes as parameters: a five-digit code also
 * matches its two-digit prefix; national and ALL rows always match.
 */
private fun jisCondition(jis: String): Pair<String, Array<String>> =
    if (jis.toIntOrNull() != null && jis.length == 5) {
        // For example, "13101" gives prefix "13", and both codes are bound in exact and comma-list
        // forms. A code that is not numeric or not five characters long, such as "13", only
        // matches exactly.
        val prefix = jis.substring(0, 2)
        "jis = ? OR jis LIKE ? OR jis LIKE ? OR jis = ? OR jis LIKE ? OR jis LIKE ? OR jis LIKE ? OR national = 1 OR jis = 'ALL'" to
            arrayOf(jis, "$jis,%", "%,$jis%", prefix, "$prefix,%", "%,$prefix,%", "%,$prefix")
    } else {
        "jis = ? OR national = 1 OR jis = 'ALL'" to arrayOf(jis)
    }
