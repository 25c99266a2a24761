/*
 * Supplies the pickup list, turning each data source entry into a Pickup whose display type
 * depends on which fields are set and whose border color is parsed to an int, and caches the list
 * in memory. fetchPickupList runs on the IO dispatcher and returns the cache unless forceRefresh
 * is set. prefetchPickupList instead launches a PickupListFetchTask on the caller's scope and
 * dispatcher and hands it the callback. The cache lasts until the process lifecycle's onStop
 * clears it, after which the next fetch reads the data source again.
 */
package jp.co.weltalin.android.emg.data.repository

import android.graphics.Color
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import haas.InfoType
import haas.PickupDataSource
import haas.PickupDataSourceImpl
import haas.PickupItem as Pickup
import haas.PickupListFetchTask
import haas.PickupRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import haas.Either as Result
import haas.PickupCallback

/**
 * ピックアップ一覧インターフェースの実装
 *
 * @param pickupDataSource PickUp のデータ取得
 */
internal class PickupRepositoryImpl(
    pickupDataSource: PickupDataSourceImpl
) : PickupRepository, DefaultLifecycleObserver {

    private val pickupDataSource: PickupDataSource = pickupDataSource

    override fun prefetchPickupList(
        forceRefresh: Boolean,
        callbackDispatcher: MainCoroutineDispatcher,
        applicationScope: CoroutineScope,
        callback: PickupCallback
    ) {
        // Returns at once without waiting; the task gets this repository, forceRefresh and
        // callback, and it runs in applicationScope on callbackDispatcher.
        applicationScope.launch(
            context = callbackDispatcher,
            block = { PickupListFetchTask(this@PickupRepositoryImpl, forceRefresh, callback).fetch() }
        )
    }

    override suspend fun fetchPickupList(forceRefresh: Boolean): Result<List<Pickup>, Unit> {
        return withContext(ioDispatcher) {
            // A cached list is returned as it is unless forceRefresh is set; a forced call always
            // reads the data source, even when a cache exists.
            cachedPickups?.let { pickups ->
                if (forceRefresh.not()) {
                    return@withContext Result.success(pickups)
                }
            }

            val result = pickupDataSource.getPickupList()
            // On failure the cache is left as it was, so a failed forced refresh still leaves the
            // old list for later unforced calls.
            if (result.isFailure) {
                return@withContext Result.failure(Unit)
            }

            val pickups = result.success.map {
                // Any color string that parseColor throws on, such as a malformed one, gives white
                // for parsedBorderColor, so one bad entry does not fail the whole list.
                Pickup(
                    url = it.url,
                    imageUrl = it.image,
                    iconUrl = it.icon,
                    title = it.title,
                    desc = it.desc,
                    alt = it.alt,
                    important = it.isImportant,
                    borderColor = it.borderColor,
                    infoType = when {
                        // Branch order matters. An image gives BANNER_INFO whatever else is
                        // set, and the rest depends only on which of icon, title and
                        // description are present. An icon alone, or all three null, gives OTHER.
                        it.image != null -> InfoType.BANNER_INFO
                        it.icon != null &&
                            it.title != null &&
                            it.desc != null -> InfoType.ICON_TEXT_INFO
                        // For example, no image and no icon with both title and desc set gives
                        // TEXT_INFO here, while a title alone falls through to TITLE_INFO below.
                        it.icon == null &&
                            it.title != null &&
                            it.desc != null -> InfoType.TEXT_INFO
                        it.icon != null &&
                            it.title == null &&
                            it.desc != null -> InfoType.ICON_DESC_INFO
                        it.icon != null &&
                            it.title != null &&
                            it.desc == null -> InfoType.ICON_TITLE_INFO
                        it.icon == null &&
                            it.title != null &&
                            it.desc == null -> InfoType.TITLE_INFO
                        it.icon == null &&
                            it.title == null &&
                            it.desc != null -> InfoType.DESC_INFO
                        else -> InfoType.OTHER
                    },
                    parsedBorderColor = runCatching { Color.parseColor(it.borderColor) }.getOrElse { Color.WHITE }
                )
            }
            // The cache is replaced only after every entry has converted, and the list that is
            // cached is the same one returned.
            cachedPickups = pickups

            return@withContext Result.success(pickups)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // キャッシュを破棄
        cachedPickups = null
    }

    /**
     * Lasts across calls until onStop, and only a successful fetchPickupList fills it.
     */
    private var cachedPickups: List<Pickup>? = null
    private val ioDispatcher = Dispatchers.IO

    /**
     * Registering on the process lifecycle makes onStop fire when the app as a whole goes to the
     * background, which is when the cache is dropped.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }
}
