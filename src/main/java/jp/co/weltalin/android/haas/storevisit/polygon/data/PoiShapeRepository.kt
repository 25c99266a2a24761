/*
 * Supplies the decoded POI shape list for a mesh, preferring a cached copy kept in the storage of
 * one of the installed apps and otherwise fetching from the network. getData tries a cached entry
 * younger than MAX_TTL, then stops if the traffic limit is exceeded, then fetches using the stored
 * lastModified and lets decodeAndCache act on the status code. Every write first removes the mesh
 * from all apps, then evicts the least recently updated meshes while the combined size exceeds
 * MAX_CACHE_SIZE. Cached and fetched bytes are GZIP-compressed JSON decoded through one shared
 * Moshi adapter.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import jp.co.weltalin.android.haas.core.util.OBJECT_MAPPER
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.getInstalledYahooApps
import jp.co.weltalin.android.haas.storevisit.polygon.model.MeshCoord
import jp.co.weltalin.android.haas.storevisit.polygon.model.PoiShapeData
import jp.co.weltalin.android.haas.storevisit.polygon.model.PoiShapeFileLength
import jp.co.weltalin.android.haas.storevisit.polygon.model.PoiShapeResponse

/**
 * データ取得の補助をするレポジトリ.
 */
internal class PoiShapeRepository(private val context: Context) {

    private val localDataSource = LocalPoiShapeDataSource(context, SdkPreferences(context))
    private val networkDataSource = NetworkPoiShapeDataSource()
    /**
     * Resolved once per repository instance, and the order matters: reads take the first app
     * holding the mesh, while writes try the list from its end.
     */
    private val installedYahooApps: List<String> by lazy { context.getInstalledYahooApps() }

    companion object {
        private const val TAG = "PoiShapeRepository"
        /**
         * Cap on the combined cache size summed over all apps, enforced only when new data is
         * written.
         */
        private const val MAX_CACHE_SIZE = 5L * 1024 * 1024 // 5MB
        /**
         * Age in milliseconds after which a cached entry's updateTime no longer counts as fresh.
         */
        private const val MAX_TTL = 24L * 60 * 60 * 1000 // 24時間
        private val POI_SHAPE_ADAPTER: JsonAdapter<List<PoiShapeData>> by lazy {
            val type = Types.newParameterizedType(
                List::class.java,
                PoiShapeData::class.java
            )
            OBJECT_MAPPER.adapter(type)
        }
    }

    /**
     * POI店舗データを取得（メイン処理）.
     */
    suspend fun getData(meshCoord: MeshCoord): List<PoiShapeData>? {
        // 1. リンキング済みの有効なローカルキャッシュを確認
        getDataLinking(meshCoord)?.let { return it.toData() }

        // 2. トラフィック制限チェック
        if (localDataSource.isExceededTrafficLimit()) {
            SdkLog.debug(TAG, "traffic has exceeded.")
            return null
        }

        // 3. ネットワークからフェッチ
        val networkResponse = fetchFromNetwork(meshCoord) ?: return null

        // 4. レスポンスステータスに応じて処理
        return decodeAndCache(meshCoord, networkResponse)
    }

    /**
     * 指定されたメッシュコードのデータを全アプリから削除.
     */
    private fun deleteData(meshCoord: MeshCoord): Int {
        // A result of 0 means no app held this mesh.
        return installedYahooApps.sumOf { localDataSource.deleteData(it, meshCoord) }
    }

    private fun deleteDataUntilSizeLimit() {
        // Amount over the cap; for example, a 6 MB total against the 5 MB cap leaves 1 MB that
        // must be freed.
        val cacheSize = getTotalSize() - MAX_CACHE_SIZE
        if (cacheSize <= 0) return
        var checkValue = 0L
        for (fileLength in getFileLengthInfo()) {
            // Entries arrive oldest first, and a length only counts as freed when the delete
            // actually removed something.
            val deleteCount = deleteData(fileLength.meshCoord)
            if (deleteCount > 0) {
                checkValue += fileLength.length
                if (checkValue >= cacheSize) break
            }
        }
    }

    /**
     * レスポンスのステータスに応じてデコードまたは空リストを返す.
     */
    private fun decodeAndCache(
        meshCoord: MeshCoord,
        responseData: PoiShapeResponse
    ): List<PoiShapeData>? {
        val (code, lastModified, bytes) = responseData
        return when (code) {
            200 -> {
                // Bytes are stored before decoding, so a body that fails to decode is still cached
                // and the call returns null.
                putDataLinking(meshCoord, bytes, lastModified)
                bytes.toData()
            }
            304 -> {
                // An unchanged server copy makes the existing entry fresh again; if no entry
                // exists, the read yields null.
                updateTimeLinking(meshCoord)
                getDataLinking(meshCoord)?.toData()
            }
            404, 403 -> {
                // Caching an empty body lets later calls within the TTL skip the network, and
                // emptyList tells the caller there are no shapes rather than a failure.
                putDataLinking(
                    meshCoord,
                    NetworkPoiShapeDataSource.EMPTY_POI_SHAPE_RESPONSE,
                    lastModified
                )
                emptyList()
            }
            else -> null
        }
    }

    private fun getDataLinking(meshCoord: MeshCoord): ByteArray? {
        for (yahooApp in installedYahooApps) {
            // Only the first app that has time info for the mesh is checked; a stale entry there
            // returns null without trying other apps.
            val timeInfo = localDataSource.getTimeInfo(yahooApp, meshCoord) ?: continue
            if (System.currentTimeMillis() < timeInfo.updateTime + MAX_TTL) {
                return localDataSource.getData(yahooApp, meshCoord)
            }
            return null
        }
        return null
    }

    private fun updateTimeLinking(meshCoord: MeshCoord) {
        for (yahooApp in installedYahooApps) {
            val updatedCount = localDataSource.updateTime(yahooApp, meshCoord)
            // Stops at the first app that accepted the new update time.
            if (updatedCount) break
        }
    }

    /**
     * Collects entries from every app and orders them by updateTime, so eviction removes the least
     * recently updated meshes first.
     */
    private fun getFileLengthInfo(): List<PoiShapeFileLength> {
        return installedYahooApps
            .flatMap { localDataSource.getFileLengthInfo(it, Long.MAX_VALUE) }
            .sortedBy { it.updateTime }
    }

    private fun getTotalSize(): Long {
        return installedYahooApps.sumOf { localDataSource.getTotalSize(it) }
    }

    private fun putDataLinking(meshCoord: MeshCoord, bytes: ByteArray, lastModified: String?) {
        // Clears old copies so the mesh ends up in a single app and is not counted twice in the
        // size check.
        deleteData(meshCoord)
        deleteDataUntilSizeLimit()
        // Tries apps from the end of the list and moves on only when a write fails.
        for (yahooApp in installedYahooApps.reversed()) {
            val putResult = localDataSource.putData(yahooApp, meshCoord, bytes, lastModified)
            if (putResult) break
        }
    }

    /**
     * ネットワークから最新データをフェッチ.
     */
    private suspend fun fetchFromNetwork(meshCoord: MeshCoord): PoiShapeResponse? {
        // Uses the time info of the last app that has one; null when no app holds the mesh.
        val lastModified = installedYahooApps.mapNotNull {
            localDataSource.getTimeInfo(it, meshCoord)
        }.lastOrNull()?.lastModified

        return networkDataSource.getData(context, meshCoord, lastModified)?.also {
            // Traffic is counted by response body size, so a 304 with an empty body adds nothing.
            localDataSource.addTraffic(it.bytes.size)
        }
    }

    /**
     * ByteArray（GZIP圧縮データ）をPoiShapeDataのリストに変換.
     */
    private fun ByteArray.toData(): List<PoiShapeData>? = runCatching {
        // Any failure, such as corrupt GZIP or malformed JSON, becomes null; text is decoded with
        // the platform default charset.
        GZIPInputStream(this.inputStream()).use { stream ->
            POI_SHAPE_ADAPTER.fromJson(String(stream.readBytes(), Charset.defaultCharset()))
        }
    }.getOrNull()
}
