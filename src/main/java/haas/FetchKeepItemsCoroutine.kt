/*
 * Fetches one user's keep items through owner.api and maps the response into Either: a list of
 * KeepItem on success, or the error message text on failure.
 */
package haas

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FetchKeepItemsCoroutine(
    private val owner: KeepItemsRepositoryImpl,
    private val userId: String
) {
    suspend fun run(): Either<String, List<KeepItem>> {
        val response = owner.api.fetchKeepItems(userId)
        if (response.isSuccess) {
            val body = response.success
            // createDate is expected as a 14-digit yyyyMMddHHmmss string.
            val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN)

            val items = body.items.map { dto ->
                KeepItem(
                    name = dto.name,
                    value = dto.value,
                    createDate = runCatching { format.parse(dto.createDate) }.getOrNull()
                        ?: Date()
                )
            }
            return Either.success(items)
        } else {
            val error = response.failure
            // A missing error or message yields an empty string.
            return Either.failure(error.error?.message.orEmpty())
        }
    }
}
