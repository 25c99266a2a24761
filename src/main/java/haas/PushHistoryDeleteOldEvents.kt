/*
 * The data source's result is returned as it is, so callers see failures, while collectors of
 * events hear only about successful deletes.
 */
package haas

/**
 * プッシュ通知履歴の古いイベントを削除し、成功時にのみ DELETE を通知する。
 */
class PushHistoryDeleteOldEvents(
    val repository: AreaRepository2,
) {
    suspend operator fun invoke(): OperationResult {
        val result = repository.dataSource.deleteOldEvents()
        if (result.isSuccess()) {
            repository.events.emit(PushHistoryAppealRepository.UpdateType.DELETE)
        }
        return result
    }
}
