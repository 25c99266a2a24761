/*
 * Serves gzip-compressed JSON lists of POI shapes per mesh, reading first from local caches spread
 * across the installed app ids and otherwise fetching from the network. getData tries the cache
 * through getDataLinking and then checks the traffic limit. After that, fetchFromNetwork sends the
 * last known lastModified, and decodeAndCache acts on the returned status. Writes go through
 * putDataLinking, which removes every copy of the mesh and evicts the oldest entries beyond 5 MB
 * before storing the value in one randomly chosen app's cache. Every cache step walks the same
 * lazily built app id list, so an empty list means no cache reads or writes.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.net.HttpURLConnection
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import jp.co.weltalin.android.haas.core.util.OBJECT_MAPPER
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.getInstalledYahooApps
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.MeshCoord
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PoiShapeData
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PoiShapeFileLength
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PoiShapeResponse

class PoiShapeRepository(
    private val context: Context,
    private val localDataSource: LocalPoiShapeDataSource,
    private val networkDataSource: NetworkPoiShapeDataSource
) {
    /**
     * Context から各データソースを生成するコンストラクタ
     */
    constructor(context: Context) : this(
        context,
        LocalPoiShapeDataSource(context, SdkPreferences(context)),
        NetworkPoiShapeDataSource()
    )

    /**
     * Resolved once on first use and reused by every cache operation, so apps installed or removed
     * later are not seen by this instance.
     */
    private val installedYahooApps: List<String> by lazy {
        getInstalledYahooApps(context)
    }

    /**
     * 指定メッシュのPoiShapeData(キャッシュデータ)を全アプリ分削除し、削除件数を返します
     */
    private fun deleteData(meshCoord: MeshCoord): Int {
        // Sums the per-app delete counts; a positive sum tells deleteDataUntilSizeLimit that the
        // mesh was actually removed somewhere.
        val history = mutableListOf<Int>()
        for (aid in installedYahooApps) {
            history.add(localDataSource.deleteData(aid, meshCoord))
        }
        return history.sum()
    }

    /**
     * 許容サイズ以降のPoiShapeData(キャッシュデータ)を削除（アプリ間共通）
     */
    private fun deleteDataUntilSizeLimit() {
        // Bytes over the 5 MB limit: a 5.5 MB total gives 524288 bytes to free, while zero or a
        // negative value means nothing is evicted.
        var excessSize = getTotalSize() - MAX_CACHE_SIZE
        if (0 < excessSize) {
            // Entries arrive oldest first; each mesh is deleted from all apps, and its listed
            // length is subtracted only when something was actually deleted.
            for (fileLengthInfo in getFileLengthInfo()) {
                // 古いファイルから削除する
                if (0 < deleteData(fileLengthInfo.meshCoord)) {
                    excessSize -= fileLengthInfo.length
                    // 許容サイズ以下になるまで削除する
                    if (excessSize <= 0) break
                }
            }
        }
    }

    /**
     * キャッシュ更新優先順位（FIFO）
     */
    private fun getFileLengthInfo(): List<PoiShapeFileLength> {
        // Merges the entries of every app into one list and sorts it ascending by updateTime, so
        // the least recently updated mesh is evicted first.
        val infos = installedYahooApps.flatMap {
            localDataSource.getFileLengthInfo(it, Long.MAX_VALUE)
        }
        return infos.sortedBy { it.updateTime }
    }

    /**
     * リポジトリ内のPoiShapeData(キャッシュデータ)の総サイズを取得します（アプリ間共通）
     */
    private fun getTotalSize(): Long =
        installedYahooApps.sumOf { localDataSource.getTotalSize(it) }

    /**
     * 更新日時が内部に保持されているポリゴン情報のvalueの最大有効期限内であれば返します（アプリ間共通）
     */
    private fun getDataLinking(meshCoord: MeshCoord): ByteArray? {
        // Uses the first app that has time info for the mesh; if that copy is past the TTL, the
        // method returns null without checking the other apps.
        for (aid in installedYahooApps) {
            val poiShapeTimeInfo = localDataSource.getTimeInfo(aid, meshCoord) ?: continue
            val currentTimestamp = System.currentTimeMillis()
            // Valid while now < updateTime + 86,400,000 ms, so an entry updated at t is served up
            // to t + one day − 1 ms.
            return if (currentTimestamp < poiShapeTimeInfo.updateTime + MAX_TTL) {
                localDataSource.getData(aid, meshCoord)
            } else {
                null
            }
        }
        return null
    }

    /**
     * 更新日時(=アクセス日時と同義)をリポジトリ内で最新の状態にします（アプリ間共通）
     */
    private fun updateTimeLinking(meshCoord: MeshCoord) {
        for (aid in installedYahooApps) {
            // Stops at the first app whose source reports a successful update, so only one copy's
            // time is refreshed.
            if (localDataSource.updateTime(aid, meshCoord)) break
        }
    }

    /**
     * リポジトリにポリゴン情報を保存します（アプリ間共通）
     */
    private fun putDataLinking(meshCoord: MeshCoord, value: ByteArray, requestUpdateTime: String?) {
        // Removing every existing copy first means later lookups can only find the value written
        // below.
        deleteData(meshCoord)
        // Eviction runs before the put, so it measures the cache without the new value.
        deleteDataUntilSizeLimit()
        // 一ヶ所のリポジトリに保存できればよいため、保存先のアプリをランダムに選ぶ
        for (aid in installedYahooApps.shuffled()) {
            // A null requestUpdateTime is stored as an empty string; the loop stops at the first
            // app that accepts the write, and nothing is stored if every app refuses.
            if (localDataSource.putData(aid, meshCoord, value, requestUpdateTime.orEmpty())) break
        }
    }

    /**
     * POIシェイプデータを返却します。
     * ・キャッシュを優先して返却する
     * ・キャッシュが無い場合はネットワークからポリゴンを取得して返却する
     *
     * @param meshCoord メッシュ座標
     * @return POIシェイプデータを返却します
     */
    suspend fun getData(meshCoord: MeshCoord): List<PoiShapeData>? {
        // キャッシュがあれば返却します
        getDataLinking(meshCoord)?.let { value ->
            return value.toData()
        }
        // トラフィックを確認
        if (localDataSource.isExceededTrafficLimit()) {
            // When the traffic quota is exceeded, a cache miss yields null instead of a network
            // call.
            SdkLog.debug(TAG, "traffic has exceeded.")
            return null
        }

        // A null network result yields null; otherwise decodeAndCache chooses the outcome by HTTP
        // status.
        val poiShapeResponse = fetchFromNetwork(meshCoord) ?: return null
        return decodeAndCache(meshCoord, poiShapeResponse)
    }

    /**
     * POIShape をネットワークから取得します。
     *
     * @param meshCoord メッシュ座標
     * @return POIシェイプデータを返却します
     */
    private suspend fun fetchFromNetwork(meshCoord: MeshCoord): PoiShapeResponse? {
        // Keeps the lastModified of the last app that has time info, not the first; it stays null
        // when no app has any.
        var requestUpdateTime: String? = null
        for (aid in installedYahooApps) {
            val poiShapeTimeInfo = localDataSource.getTimeInfo(aid, meshCoord) ?: continue
            requestUpdateTime = poiShapeTimeInfo.lastModified
        }
        val poiShapeResponse = networkDataSource
            .getData(context, meshCoord, requestUpdateTime)
            ?: return null
        // The body size is added to traffic before the status is examined, so 304 and error
        // responses count as well.
        localDataSource.addTraffic(poiShapeResponse.bytes.size)
        return poiShapeResponse
    }

    private fun decodeAndCache(
        meshCoord: MeshCoord,
        poiShapeResponse: PoiShapeResponse
    ): List<PoiShapeData>? {
        // Destructured by component order as status code, lastModified and body bytes.
        val (code, lastModified, bytes) = poiShapeResponse
        when (code) {
            HttpURLConnection.HTTP_OK -> {
                // POIシェイプデータを返却します
                putDataLinking(meshCoord, bytes, lastModified)
                return bytes.toData()
            }
            // Refreshes a stored time, then rereads through getDataLinking, which still applies
            // the TTL check; the result is null if nothing is found or decoding fails.
            HttpURLConnection.HTTP_NOT_MODIFIED -> {
                // キャッシュを返却する
                updateTimeLinking(meshCoord)
                return getDataLinking(meshCoord)?.toData()
            }
            // A 403 or 404 caches the empty marker, so later calls within the TTL get that cached
            // value instead of reaching the network; the caller receives an empty list rather than
            // null.
            HttpURLConnection.HTTP_FORBIDDEN,
            HttpURLConnection.HTTP_NOT_FOUND -> {
                // POIシェイプ無しの場合も空のレスポンスを保存します
                putDataLinking(
                    meshCoord,
                    NetworkPoiShapeDataSource.EMPTY_POI_SHAPE_RESPONSE,
                    lastModified
                )
                return emptyList()
            }
            else -> {
                // それ以外は null を返却します
                return null
            }
        }
    }

    /**
     * Gunzips the bytes and parses the JSON using the platform default charset; any failure,
     * including input that is not gzip, returns null instead of throwing.
     */
    private fun ByteArray.toData(): List<PoiShapeData>? {
        return try {
            GZIPInputStream(inputStream()).use { it ->
                POI_SHAPE_ADAPTER.fromJson(it.readBytes().toString(Charset.defaultCharset()))
            }
        } catch (e: Throwable) {
            return null
        }
    }

    companion object {
        private const val TAG = "PoiShapeRepository"

        /**
         * POIシェイプデータのキャッシュを保持する最大ストレージ容量
         */
        private const val MAX_CACHE_SIZE = 5L * 1024L * 1024L // 5MB

        /**
         * POIシェイプデータのキャッシュ保持期限
         */
        private const val MAX_TTL = 1L * 24L * 60L * 60L * 1000L // 1day

        /**
         * Built on first use from the shared OBJECT_MAPPER as an adapter for List<PoiShapeData>.
         */
        private val POI_SHAPE_ADAPTER: JsonAdapter<List<PoiShapeData>> by lazy {
            OBJECT_MAPPER.adapter(
                Types.newParameterizedType(List::class.java, PoiShapeData::class.java)
            )
        }
    }
}
