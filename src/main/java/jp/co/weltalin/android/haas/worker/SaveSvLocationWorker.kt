/*
 * Background worker that checks preconditions, saves device location and then optionally runs
 * polygon prediction. doWork runs on the IO dispatcher and stops early when the OS is too old,
 * when the location feature is force-stopped, or when location opt-in is missing. Input data
 * decides the mode. Without isExtern it builds a repeating save of EXECUTION_COUNT. With isExtern
 * it saves one location rebuilt from the input keys. The save flow is then collected, and each
 * emission triggers polygon prediction unless the polygon feature is force-stopped. Status and
 * polygon logs go to listeners held by HaasJobScheduler.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import android.location.Location

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.google.android.gms.location.LocationResult

import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.extension.hasNaN
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.domain.CheckForceStopUseCase
import jp.co.weltalin.android.haas.domain.CheckLocationOptInUseCase
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.storevisit.predict.polygon.domain.PredictPolygonUseCase
import jp.co.weltalin.android.haas.storevisit.predict.polygon.domain.PredictPolygonUseCaseParameter
import jp.co.weltalin.android.haas.storevisit.polygon.domain.SaveLocationUseCase
import jp.co.weltalin.android.haas.storevisit.polygon.domain.SaveLocationUseCaseParameter
import jp.co.weltalin.android.haas.storevisit.predict.polygon.util.HaasSdkSvPolygonState
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.getAccessToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect

/**
 * 端末ロケーションの保存を行うWorkerです。
 *
 */
internal class SaveSvLocationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    // UseCase
    private val checkForceStopUseCase: CheckForceStopUseCase
    private val checkLocationOptInUseCase: CheckLocationOptInUseCase
    private val saveLocationUseCase: SaveLocationUseCase
    internal val predictPolygonUseCase: PredictPolygonUseCase

    /**
     * Created before the init block, because Kotlin runs property initializers and init blocks in
     * declaration order, so the use cases below receive a ready state.
     */
    private val state = HaasSdkState(ServiceType.SaveSvLocationJobService,HaasJobScheduler.stateListener)
    /**
     * Only predictPolygonUseCase receives this, so only its polygon logs reach polygonLogListener.
     */
    private val polygonState = HaasSdkSvPolygonState(HaasJobScheduler.polygonLogListener)

    init {
        checkForceStopUseCase = CheckForceStopUseCase(appContext, state)
        saveLocationUseCase = SaveLocationUseCase(appContext,state)
        checkLocationOptInUseCase = CheckLocationOptInUseCase(appContext, state)
        predictPolygonUseCase = PredictPolygonUseCase.create(appContext,state,polygonState)
    }


    private fun getExternLocation(): Location? {
        // Returns null unless all six keys are present with the exact boxed types. javaObjectType
        // gives the boxed classes (java.lang.Double and so on) that WorkManager Data stores. The
        // rebuilt Location is also dropped when hasNaN() reports true.
        return if (inputData.hasKeyWithValueOfType(EXTRA_LATITUDE, Double::class.javaObjectType)
            && inputData.hasKeyWithValueOfType(EXTRA_LONGITUDE, Double::class.javaObjectType)
            && inputData.hasKeyWithValueOfType(EXTRA_TIME, Long::class.javaObjectType)
            && inputData.hasKeyWithValueOfType(EXTRA_ACCURACY, Float::class.javaObjectType)
            && inputData.hasKeyWithValueOfType(EXTRA_ALTITUDE, Double::class.javaObjectType)
            && inputData.hasKeyWithValueOfType(EXTRA_SPEED, Float::class.javaObjectType)
        ) {
            Location("").apply {
                latitude = inputData.keyValueMap[EXTRA_LATITUDE] as? Double ?: 0.0
                longitude = inputData.keyValueMap[EXTRA_LONGITUDE] as? Double ?: 0.0
                time = inputData.keyValueMap[EXTRA_TIME] as? Long ?: 0L
                accuracy = inputData.keyValueMap[EXTRA_ACCURACY] as? Float ?: 0.0f
                altitude = inputData.keyValueMap[EXTRA_ALTITUDE] as? Double ?: 0.0
                speed = inputData.keyValueMap[EXTRA_SPEED] as? Float ?: 0.0f
            }.takeIf { !it.hasNaN() }
        } else null
    }

    /**
     * バックグラウンドにおける本処理です。
     *
     * @return Workerの処理結果
     */
    override suspend fun doWork() : Result {
        return withContext(Dispatchers.IO) {
            SdkLog.debug(TAG, "doWork.")
            // Android 7 未満は処理しない
            if (!hasN()) {
                SdkLog.debug(TAG, "os version <= 6")
                return@withContext Result.failure()
            }

            // FS 対応
            if (checkForceStopUseCase.execute(FeatureType.SV_LOCATION)) {
                SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
                return@withContext Result.success()
            }

            // 権限チェック
            if (!checkLocationOptInUseCase.execute(Unit)) {
                SdkLog.debug(TAG, "Location permission denied. Processing skipped.")
                return@withContext Result.success()
            }

            val accessToken = getAccessToken(applicationContext)
            // If the key is missing or not a Boolean, the mode falls back to the repeating,
            // non-extern path.
            val isExtern: Boolean = (inputData.keyValueMap[EXTRA_IS_EXTERN] as? Boolean) ?: false
            val location: Location? = getExternLocation()

            // パラメータ
            val parameter: SaveLocationUseCaseParameter = if (!isExtern) {
                // ワーカー開始時
                SaveLocationUseCaseParameter.Repeat(
                    accessToken,
                    EXECUTION_COUNT
                )
            } else {
                // In extern mode, missing, mistyped or NaN input ends the run successfully, with
                // no save and no polygon prediction.
                if (location == null) {
                    return@withContext Result.success()
                }

                // ロケーションが取れている場合はロケーション保存
                SaveLocationUseCaseParameter.Once(
                    accessToken,
                    LocationResult.create(listOf(location))
                )
            }

            // The polygon flag is read once, before collection starts, so a change while the flow
            // runs is not seen.
            val isForceStopPolygon = checkForceStopUseCase.execute(FeatureType.SV_POLYGON)

            // ロケーション保存
            val flow = saveLocationUseCase.execute(parameter)
            // Both branches consume the flow to completion. The second branch also runs prediction
            // once per emitted value, each time with the same access token, before the next value
            // is handled.
            if (isForceStopPolygon) {
                // Flow処理
                flow.collect()
            } else {
                flow.collect {
                    // ポリゴンの判定
                    predictPolygonUseCase.execute(PredictPolygonUseCaseParameter(accessToken))
                }
            }
            SdkLog.debug(TAG, "doWork finished")

            Result.success()
        }
    }

    companion object {

        /**
         * Input keys for the extern location. The producer must store latitude, longitude and
         * altitude as Double, time as Long, and accuracy and speed as Float, or getExternLocation
         * returns null.
         */
        const val EXTRA_LATITUDE: String = "latitude"
        const val EXTRA_LONGITUDE: String = "longitude"
        const val EXTRA_TIME: String = "time"
        const val EXTRA_ACCURACY: String = "accuracy"
        const val EXTRA_ALTITUDE: String = "altitude"
        const val EXTRA_SPEED: String = "speed"

        const val EXTRA_IS_EXTERN: String = "isExtern"

        /**
         * ログ出力用のタグ
         */
        private const val TAG = "SaveSvLocationWorker"

        /**
         * Count passed to SaveLocationUseCaseParameter.Repeat when the input does not mark the run
         * as extern.
         */
        private const val EXECUTION_COUNT = 9
    }
}
