/*
 * Fetches by area id through the repository's data source and rewraps the result: a failure
 * becomes a failure carrying Unit, anything else a success carrying the fetched value.
 */
package haas

import kotlinx.coroutines.CoroutineScope

/** 指定エリアのアピールイベントの有無を取得し、結果を変換します。 */
class ExistsAreaAppealEventsJob(
    val repository: AreaRepository,
    val areaId: String,
) : suspend (CoroutineScope) -> Any {

    override suspend fun invoke(scope: CoroutineScope): Any {
        val result = repository.dataSource.fetchByName(areaId) as ApiResult<*>
        if (result.isFailure()) {
            return ApiResult.failure(Unit)
        }
        return ApiResult.success(result.value)
    }
}
