/*
 * A background worker that refreshes location-based data on each run. If the device location
 * setting is off, it calls clearJis and stops. Otherwise it picks a source through
 * LocationFetcher.create and starts it on the main thread. It then waits on a conflated channel
 * that the shared listener feeds, for up to 11 seconds per attempt. The resulting location, which
 * may be null, is always passed to fetchJisForLocation.
 */
package jp.co.weltalin.android.emg.data.repository.worker

import android.content.Context
import android.location.Location

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import haas.AppLog
import haas.CommonUtils2
import haas.LocationFetchTask
import haas.LocationFetcher
import haas.CurrentLocationProcess
import haas.SharedLocationSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel

class CurrentLocationWorker(private val context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    /**
     * The timeout is 11 * 1000 = 11000 ms for each wait, so a failed shared-source wait followed
     * by the fallback task can take about 22 s.
     */
    companion object {
        // 位置情報取得のタイムアウト
        private const val LOCATION_FETCH_TIMEOUT_MILLIS = 11 * 1_000L
        private const val TAG = "CurrentLocationWorker"
    }

    /**
     * CONFLATED keeps only the newest fix and never suspends the sender, so listener callbacks
     * don't block and receive gets the latest location.
     */
    private val locationChannel =
        Channel<Location>(Channel.CONFLATED)
    private val locationListener = object : LocationFetcher.Listener {
        // Null locations are dropped, so a pending receive keeps waiting until a real fix arrives
        // or the timeout expires.
        override fun onLocation(location: Location?) {
            // 受信した位置情報をチャネルへ送る
            locationChannel.trySend(location ?: return)
        }
    }

    override suspend fun doWork(): Result {
        val loseTimeRepository = CurrentLocationProcess(
            context,
            Dispatchers.IO
        )

        // 標準位置情報設定を確認し、位置情報がオフの場合、ロストタイムの更新を行ない終了
        if (!CommonUtils2.isLocationSettingOn(context)) {
            loseTimeRepository.clearJis()
            return Result.success()
        }

        // 処理分岐用に取得方法を判定
        val locationFetchHelper =
            LocationFetcher.create(
                context,
                locationListener
            )
        val location = fetchLocation(locationFetchHelper)

        // 取得エラーの場合、対策としてログ出力
        if (location == null) {
            AppLog.log(TAG, "両方のAPIでタイムアウト OR 取得失敗")
        }

        // 現在のデータ内容に関わらず常に位置情報を更新
        loseTimeRepository.fetchJisForLocation(location)

        // Every path reports success, so WorkManager does not retry this work even when no
        // location was obtained.
        return Result.success()
    }

    /**
     * 端末の位置情報を取得する
     * 取得方法によって各取得タスクを実行する
     * @return 取得失敗時はnull
     */
    suspend fun fetchLocation(locationFetch: LocationFetcher.Source): Location? {
        // If the source is neither type, it is logged and null is returned, and doWork still
        // passes that null on.
        return when (locationFetch) {
            is SharedLocationSource -> {
                // 共有元からの取得
                val receivedLocation = lookupLocation(locationFetch)
                if (receivedLocation != null) {
                    receivedLocation
                } else {
                    // 取得できなかった場合は新規タスクで取得
                    requestWithTimeout(
                        LocationFetchTask(
                            context,
                            locationListener
                        )
                    )
                }
            }
            is LocationFetchTask -> requestWithTimeout(locationFetch)
            else -> {
                AppLog.log(TAG, TAG)
                null
            }
        }
    }

    suspend fun requestWithTimeout(locationFetchTask: LocationFetchTask): Location? {
        // メインスレッドで位置情報リクエストを開始
        withContext(Dispatchers.Main) {
            // start runs on the main thread, and the wait below resumes in the worker's own
            // context.
            locationFetchTask.start()
        }

        // タイムアウト時はnullを返す
        return withTimeoutOrNull(LOCATION_FETCH_TIMEOUT_MILLIS) {
            // リスナー経由で受信した位置情報を待つ
            locationChannel.receive()
        }
    }

    /**
     * Same pattern as requestWithTimeout, but it starts the shared source instead of a fetch task.
     */
    suspend fun lookupLocation(source: SharedLocationSource): Location? {
        withContext(Dispatchers.Main) {
            source.start()
        }

        return withTimeoutOrNull(LOCATION_FETCH_TIMEOUT_MILLIS) {
            locationChannel.receive()
        }
    }
}
