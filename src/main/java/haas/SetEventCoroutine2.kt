/*
 * Writes the type, count and time under the key and emits an insert event only when the write
 * succeeds; the write result is returned unchanged.
 */
package haas

private suspend fun PushHistoryAppealRepositoryImpl.setEvent(
    type: Int,
    key: String,
    count: Int,
    time: Long
): Either<RequiredPushHistoryModel, Error> {
    val updateResult = this.dataSource.updateEntry(type, key, count, time)
    if (updateResult.isSuccess()) {
        this.events.emit(PushHistoryAppealEvent.AppealEventType.INSERT)
    }
    return updateResult
}
