/*
 * Removes the stored appeal under the key and emits a dismiss-area event only when the removal
 * succeeds; the removal result is returned either way.
 */
package haas

private suspend fun PushHistoryAppealRepositoryImpl.dismissAreaAppeal(str: String): Either<RequiredPushHistoryModel, Error> {
    val removeResult = this.dataSource.removeByKey(str)
    if (removeResult.isSuccess()) {
        this.events.emit(PushHistoryAppealEvent.AppealEventType.DISMISS_AREA_APPEAL)
    }
    return removeResult
}
