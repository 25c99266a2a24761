/*
 * Fetches content DTOs and maps each one into a TroubledContent holding its name and items,
 * returning the list as a success or a Unit failure if the fetch fails.
 */
package haas

import kotlinx.coroutines.CoroutineScope

class TroubledContentsFetcher(val repository: TroubledContentsRepositoryImpl) {

    suspend fun invoke(scope: CoroutineScope): Either<Unit, List<TroubledContent>> {
        val result = repository.dataSource.fetch()
        if (!result.isSuccess()) {
            return Either.failure(Unit)
        }
        val contents: List<ContentsDto> = result.success
        val troubledContents = contents.map { contentsDto ->
            val name = contentsDto.name()
            val items = contentsDto.items().map { itemDto ->
                TroubledContent.Item(itemDto.itemName(), itemDto.itemValue(), itemDto.itemId())
            }
            TroubledContent(items, name)
        }
        return Either.success(troubledContents)
    }
}
