package jp.co.weltalin.android.emg.data.repository

import android.graphics.Color
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import cb.Pickup
import db.PickupRepository
import ga.PickupPrefetchCoroutine
import ia.PickupDataSource
import ia.PickupDataSourceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pd.Result
import wd.PickupCallback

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
        // Runs in applicationScope, so the prefetch outlives the caller. fetchPickupList itself
        // switches to the IO dispatcher.
        applicationScope.launch(
            context = callbackDispatcher,
            block = PickupPrefetchCoroutine(this@PickupRepositoryImpl, forceRefresh, callback, null)
        )
    }

    override suspend fun fetchPickupList(forceRefresh: Boolean): Result<List<Pickup>, Unit> {
        return withContext(ioDispatcher) {
            // The cache is reused unless forceRefresh is set. A forced refresh still replaces the
            // cache on success.
            cachedPickups?.let { pickups ->
                if (forceRefresh.not()) {
                    return@withContext Result.success(pickups)
                }
            }

            val result = pickupDataSource.getPickupList()
            // On failure the previous cache is left untouched.
            if (result.isFailure) {
                return@withContext Result.failure(Unit)
            }

            val pickups = result.success.map {
                // Any color string that parseColor throws on, such as a malformed one, gives white
                // for colorInt, so one bad entry does not fail the whole list.
                Pickup(
                    id = it.id,
                    bannerUrl = it.bannerUrl,
                    iconUrl = it.iconUrl,
                    title = it.title,
                    description = it.description,
                    linkUrl = it.linkUrl,
                    isNew = it.isNew,
                    color = it.color,
                    type = when {
                        // Branch order matters. A bannerUrl gives BANNER_INFO whatever else is
                        // set, and the rest depends only on which of iconUrl, title and
                        // description are present. An icon alone, or all three null, gives OTHER.
                        it.bannerUrl != null -> Pickup.Type.BANNER_INFO
                        it.iconUrl != null &&
                            it.title != null &&
                            it.description != null -> Pickup.Type.ICON_TEXT_INFO
                        it.iconUrl == null &&
                            it.title != null &&
                            it.description != null -> Pickup.Type.TEXT_INFO
                        it.iconUrl != null &&
                            it.title == null &&
                            it.description != null -> Pickup.Type.ICON_DESC_INFO
                        it.iconUrl != null &&
                            it.title != null &&
                            it.description == null -> Pickup.Type.ICON_TITLE_INFO
                        it.iconUrl == null &&
                            it.title != null &&
                            it.description == null -> Pickup.Type.TITLE_INFO
                        it.iconUrl == null &&
                            it.title == null &&
                            it.description != null -> Pickup.Type.DESC_INFO
                        else -> Pickup.Type.OTHER
                    },
                    colorInt = runCatching { Color.parseColor(it.color) }.getOrElse { Color.WHITE }
                )
            }
            // Only a fully mapped list from a successful read is cached.
            cachedPickups = pickups

            return@withContext Result.success(pickups)
        }
    }

    /**
     * This is the process-wide onStop, so the list is fetched again after the app returns from the
     * background.
     */
    override fun onStop(owner: LifecycleOwner) {
        // キャッシュを破棄
        cachedPickups = null
    }

    private var cachedPickups: List<Pickup>? = null
    private val ioDispatcher = Dispatchers.IO

    init {
        // Registered last, after the cache and dispatcher fields are initialised.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }
}
