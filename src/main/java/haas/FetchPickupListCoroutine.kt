/*
 * Loads pickup items, returning the list held on repository.listeners unless it is null or
 * forceRefresh is set, and otherwise fetching from repository.store. Each fetched response is
 * mapped to a PickupItem, and the mapped list is written back to listeners for later calls. A
 * failed fetch returns a Unit failure and leaves the cached list as it was.
 */
package haas

import android.graphics.Color

class FetchPickupListCoroutine(
    private val repository: CallbackDispatcher,
    private val forceRefresh: Boolean
) {

    suspend operator fun invoke(): Either<Unit, List<PickupItem>> {
        // Serve the cached list unless a refresh is forced
        val cachedList = repository.listeners
        if (cachedList != null && forceRefresh.not()) {
            return Either.success(cachedList)
        }
        val responseList = repository.store.fetchPickupList()
        if (responseList.isFailure()) {
            return Either.failure(Unit)
        }
        // Failures returned early above, so result.success here is the mapped list that replaces
        // the cache.
        return responseList
            .map { pickupResponses ->
                pickupResponses
                    .map { pickupResponse ->
                        PickupItem(
                            url = pickupResponse.url,
                            imageUrl = pickupResponse.image,
                            iconUrl = pickupResponse.icon,
                            title = pickupResponse.title,
                            desc = pickupResponse.desc,
                            alt = pickupResponse.alt,
                            important = pickupResponse.important,
                            borderColor = pickupResponse.borderColor,
                            infoType = infoType(pickupResponse),
                            parsedBorderColor = parseBorderColor(pickupResponse)
                        )
                    }
            }
            .also { result -> repository.listeners = result.success }
    }

    private fun infoType(response: PickupResponse): InfoType {
        // Checks run in order, so an image makes a banner whatever else is set; for example, icon
        // and desc without title gives ICON_DESC_INFO, and no image, icon, title or desc falls to
        // OTHER.
        return when {
            response.image != null -> InfoType.BANNER_INFO
            response.icon != null && response.title != null && response.desc != null ->
                InfoType.ICON_TEXT_INFO
            response.icon == null && response.title != null && response.desc != null ->
                InfoType.TEXT_INFO
            response.icon != null && response.title == null && response.desc != null ->
                InfoType.ICON_DESC_INFO
            response.icon != null && response.title != null && response.desc == null ->
                InfoType.ICON_TITLE_INFO
            response.icon == null && response.title != null && response.desc == null ->
                InfoType.TITLE_INFO
            response.icon == null && response.title == null && response.desc != null ->
                InfoType.DESC_INFO
            else -> InfoType.OTHER
        }
    }

    // Missing or unparsable colors fall back to white (-1)
    private fun parseBorderColor(response: PickupResponse): Int {
        // A null color makes the !! throw inside runCatching, so it ends up as WHITE just like a
        // string parseColor rejects.
        return runCatching { Color.parseColor(response.borderColor!!) }.getOrNull() ?: Color.WHITE
    }
}
