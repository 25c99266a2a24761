/*
 * Looks up data for the query through the repository's local data source and returns it as an
 * Either.
 */
package haas

/**
 * JIS コード指定のイベントと全国のイベントを取得する
 */
class EventsJisNationalFetcher(
    private val repository: PushHistoryAppealRepositoryImpl,
    private val query: String
) {
    suspend fun fetch(): Either<Unit, InterestHomeWeatherSearch2> {
        val x = repository.localDataSource.fetchBySection(query)
        // Failure details are dropped, so callers only see Unit on failure.
        return if (x.isFailure()) {
            Either.failure(Unit)
        } else {
            Either.success(x.success)
        }
    }
}
