/*
 * Fetches location codes of the given type, stores the primary entry's code in preferences under
 * LOGIN_JIS and returns it; if the fetch fails, the local store is cleared instead.
 */
package haas

import java.util.Locale
import kotlinx.coroutines.CoroutineScope

class LinkMyLocationFetcher(val repository: MyLocationRepositoryImpl, val type: String) {

    suspend fun invoke(scope: CoroutineScope): Either<Unit, String> {
        val fetch = repository.dataSource.fetch(type)
        if (!fetch.isSuccess()) {
            repository.localStore.clear()
            return Either.failure(Unit)
        }
        val response: JisCodeResponse = fetch.success
        val primary = response.data().list().firstOrNull { it.isPrimary() }
        val jisCode = if (primary != null) {
            // Zero-pads to five digits, so code 1100 becomes "01100"; with no primary entry an
            // empty string is stored and returned.
            String.format(Locale.US, "%05d", primary.code())
        } else {
            ""
        }
        (repository.localStore.preferences as PreferenceStore).putString("LOGIN_JIS", jisCode)
        return Either.success(jisCode)
    }
}
