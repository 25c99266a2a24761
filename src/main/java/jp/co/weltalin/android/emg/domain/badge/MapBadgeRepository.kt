package jp.co.weltalin.android.emg.domain.badge

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import jp.co.weltalin.android.emg.data.model.MapBadgeStatus
import jp.co.weltalin.android.emg.data.model.NavigationBadgeResponse
import jp.co.weltalin.android.emg.data.source.MapBadgeDataSource
import jp.co.weltalin.android.emg.util.Result
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object MapBadgeRepository : MapBadgeDataSource, LifecycleObserver {

    lateinit var localDataSource: MapBadgeDataSource
    lateinit var remoteDataSource: MapBadgeDataSource
    lateinit var dispatcher: CoroutineDispatcher

    // 一時的にキャッシュするためのAPIの結果データ
    var cachedStatus: Result<NavigationBadgeResponse, MapBadgeDataSource.Failure>? = null

    // 進行中のAPIRequestJob、二重リクエスト戒め用
    var fetchJob: Job? = null
    lateinit var applicationScope: CoroutineScope

    init {
        // Registers once, when the object is first accessed; the lateinit fields must be set
        // before any get call.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override suspend fun getNavigationBadgeAsync(): Deferred<Result<NavigationBadgeResponse, MapBadgeDataSource.Failure>> = withContext(dispatcher) {
        async {
            // 進行中のリクエストを待つ
            fetchJob?.join()
            do {
                // Re-checks after each join, because another caller may have started a new request
                // between the join and this check. A job left behind by a caller cancelled during its
                // fetch is no longer active and counts as no request.
                val currentJobIsRunning = synchronized(this@MapBadgeRepository) { fetchJob?.isActive == true }
                if (currentJobIsRunning) {
                    // まだ走ってる、待とう(リクエストの並行実行を防ぐ)
                    fetchJob?.join()
                } else {
                    // 待ったのでもとめたデータがメモリにあるか確認
                    val status = cachedStatus
                    // あればそれを返す
                    if (status != null && status.isSuccess()) return@async status
                    // なければリクエストを走らせる
                    // The check and the set are one step under the repository's lock: a caller that
                    // finds another's request started since its check goes back to wait for it.
                    val claimed = synchronized(this@MapBadgeRepository) {
                        (fetchJob?.isActive != true).also { free ->
                            // キャンセルされるまで待機するだけのJobで、リクエスト中であることを示す
                            if (free) fetchJob = launch {
                                runCatching { awaitCancellation() }
                            }
                        }
                    }
                    if (claimed) break
                }
            } while (true)
            // ここに到達したのでメモリのデータは使わずAPIリクエストをおこなう
            // リクエストはアプリケーションスコープで走らせる
            // Runs the fetch in applicationScope, so it is not cancelled with the caller's scope
            // and still fills cachedStatus; the caller only awaits the result.
            applicationScope.async { remoteDataSource.getNavigationBadgeAsync().await() }
                .await()
                .let {
                    // キャッシュに今のリクエストで取得したデータを保持
                    cachedStatus = it
                    // Cancelling the placeholder wakes every caller blocked in join(); they then
                    // find cachedStatus set, since it is assigned before this.
                    synchronized(this@MapBadgeRepository) {
                        // Job終了シグナル
                        fetchJob?.cancel()
                        fetchJob = null
                    }
                    it
                }
        }
    }

    override fun saveMapBadgeStatus(status: MapBadgeStatus?) {
        localDataSource.saveMapBadgeStatus(status)
    }

    override suspend fun getMapBadgeStatusAsync(): Deferred<Result<MapBadgeStatus, MapBadgeDataSource.Failure>> = withContext(dispatcher) {
        async {
            // ローカルデータソースの状態を取得
            val localResponse = localDataSource.getMapBadgeStatusAsync().await()
            // ローカルデータソースの状態を判定してgetできるかを判断
            if (localResponse.isSuccess()) {
                if (localResponse.value.isOk && localResponse.value.isExposure) {
                    // 両方のフラグが立っていればローカルの状態をそのまま返す
                    return@async localResponse
                }
                // 表示可能バッジでなくとも取得制限時刻を迎えていなければステータスを維持
                if (System.currentTimeMillis() < localResponse.value.limitTime) {
                    return@async localResponse
                }
            }
            // ここに来たということはローカルデータソースの状態が初期か表示可能期間を過ぎている
            // 問題ないのでAPIリクエストを発行する
            val apiResponse = getNavigationBadgeAsync().await()
            // リクエストに失敗したらそのエラーを失敗として返す
            // リクエストに成功した場合は無条件に状態をローカルデータソースに保存
            if (apiResponse.isFailure()) return@async Result.failure(apiResponse.error)
            // バッジの中で最小の時間数が経過するまでを取得制限時刻とした状態を作成
            val nextBadgeStatus: Result<MapBadgeStatus, MapBadgeDataSource.Failure> = Result.success(MapBadgeStatus(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(apiResponse.value.badges.minByOrNull { badges -> badges.intervalHours }?.intervalHours?.toLong() ?: 0L), isOk = true, isExposure = true))
            // ローカルデータソースの状態を更新して取得結果を得る
            localDataSource.saveMapBadgeStatus(nextBadgeStatus.takeIf { it.isSuccess() }?.let { it.value })
            nextBadgeStatus
        }
    }

    /**
     * Runs when the whole process goes to the background, since the observer is registered on
     * ProcessLifecycleOwner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // アプリがバックグランド化したらキャッシュをクリア
        cachedStatus = null
    }
}
