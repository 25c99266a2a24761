/*
 * Fetches providers from the repository's data source and maps each one to a
 * DisasterNoteContentProvider with the same id and name.
 */
package haas

import kotlinx.coroutines.CoroutineScope

/** Loads the content providers and maps them to domain models. */
class FetchProvidersContinuation(
   val repository: DisasterNoteContentProviderRepositoryImpl
) : suspend (CoroutineScope) -> Either<Unit, List<DisasterNoteContentProvider>> {
   override suspend fun invoke(scope: CoroutineScope): Either<Unit, List<DisasterNoteContentProvider>> {
      val result = repository.dataSource.fetchProviders()
      // The failure's details are dropped, so callers only learn that the fetch failed.
      if (result.isFailure()) {
         return Either.failure(Unit)
      }
      val providers = result.success
      return Either.success(providers.map { DisasterNoteContentProvider(it.id, it.name) })
   }
}
