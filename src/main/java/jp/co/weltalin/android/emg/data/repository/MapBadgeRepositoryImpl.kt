/*
 * Hands out the map badge status, keeping a stored status while it is still valid and otherwise
 * fetching a navigation badge and storing a fresh status. getMapBadgeStatus reads the data source
 * first and calls fetchNavigationBadge only when that read fails or the status has expired. The
 * fetched badge is kept in memory until the process lifecycle's onStop clears it, so the first
 * fetch after the app leaves the foreground goes to the API again.
 */
package jp.co.weltalin.android.emg.data.repository

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import cb.NavigationBadge
import db.MapBadgeRepository
import ea.MapBadgeStatus
import ha.MapBadgeDataSource
import ha.MapBadgeDataSourceImpl
import ia.NavigationBadgeApi
import ia.NavigationBadgeApiImpl
import java.util.concurrent.TimeUnit

/**
 * マップバッジ実装
 *
 * @param mapBadgeDataSource データソース
 * @param navigationBadgeApi API
 */
internal class MapBadgeRepositoryImpl(
    mapBadgeDataSource: MapBadgeDataSourceImpl,
    navigationBadgeApi: NavigationBadgeApiImpl
) : MapBadgeRepository, DefaultLifecycleObserver {

    private val mapBadgeDataSource: MapBadgeDataSource = mapBadgeDataSource
    private val navigationBadgeApi: NavigationBadgeApi = navigationBadgeApi

    /**
     * The process lifecycle is used so that onStop fires when the whole app goes to the
     * background, not once for each activity.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override suspend fun getMapBadgeStatus(): MapBadgeStatus? {
        val result = mapBadgeDataSource.getMapBadgeStatus()
        // A failed read is handled like a missing status and falls through to a fetch.
        if (result.isSuccess) {
            val status = result.success
            // 取得済みかつ表示済みならそのまま返却
            if (status.isFetched && status.isShown) {
                return status
            }

            // 有効期限内ならそのまま返却
            val now = System.currentTimeMillis()
            // A status that is both fetched and shown has already returned above, whatever its
            // expiry; otherwise expiry at or before now refetches, so expiresAtMillis 1000 with
            // now 1000 refetches.
            if (status.expiresAtMillis <= now) {
                // 新しく取得する場合があるので fallthrough なのでここでは return しない
            } else {
                return status
            }
        }

        // 未取得 or 期限切れ判定となった場合はバッジ取得
        val badge = fetchNavigationBadge()
            ?: return null

        // ステータス保存
        val newStatus = MapBadgeStatus(
            expiresAtMillis = System.currentTimeMillis() + badge.durationMillis,
            isFetched = true,
            isShown = true
        )
        mapBadgeDataSource.saveMapBadgeStatus(newStatus)

        return newStatus
    }

    /**
     * バッジ取得
     *
     * インメモリキャッシュが有効な場合はそちらを返却
     */
    override suspend fun fetchNavigationBadge(): NavigationBadge? {
        cachedNavigationBadge?.let { return it }

        val result = navigationBadgeApi.fetch()
        if (!result.isSuccess) {
            return null
        }
        val response = result.success

        // An API failure has already returned without caching, so the next call retries; a
        // successful response is cached even when it is empty and gives DEFAULT, and otherwise
        // only the first item counts, with 2 hours becoming 7,200,000 ms.
        val badge = if (response.items.isEmpty()) {
            // item が空の場合の返却はデフォルト値
            NavigationBadge.DEFAULT
        } else {
            // item 数 0 以外は最初の要素をバッジとして利用
            val badge = response.items[0]

            NavigationBadge(
                badgeText = badge.text,
                durationMillis = TimeUnit.HOURS.toMillis(badge.hours)
            )
        }

        cachedNavigationBadge = badge
        return badge
    }

    override suspend fun saveMapBadgeStatus(mapBadgeStatus: MapBadgeStatus) {
        mapBadgeDataSource.saveMapBadgeStatus(mapBadgeStatus)
    }

    override fun onStop(owner: LifecycleOwner) {
        // インメモリキャッシュを破棄
        cachedNavigationBadge = null
    }

    private var cachedNavigationBadge: NavigationBadge? = null
}
