/*
 * Sends store-visit prediction points as deferred WorkManager jobs. getWorkRequest puts an options
 * string into the input data of a one-time request that runs only while a network is connected.
 * When the job runs, doWork returns failure if hasN() is false. It returns success without sending
 * if the input data's force-stop check for the SV feature is true. Otherwise parseOptions turns
 * the options into a string map with sdk_version added, and the send point use case receives that
 * map.
 */
package jp.co.weltalin.android.haas.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.squareup.moshi.Types
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.core.util.OBJECT_MAPPER
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.storevisit.predict.logging.domain.SendPointUseCase
import jp.co.weltalin.android.haas.storevisit.predict.logging.domain.SendPointUseCaseParameter
import jp.co.weltalin.android.haas.util.HaasSdkState
import jp.co.weltalin.android.haas.util.ServiceType
import jp.co.weltalin.android.haas.util.isStopped
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 訪問予測時に必要なPointを非同期で送信する。
 */
internal class SendPointWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "SendPointWorker"
        /**
         * The same key is written by getWorkRequest and read by parseOptions, so the two must stay
         * in step.
         */
        const val EXTRA_OPTION = "option"

        /**
         * The option string is stored unchanged and is parsed only when the worker runs. It is
         * expected to be a JSON object of string values, for example {"a":"b"}.
         */
        internal fun getWorkRequest(option: String): OneTimeWorkRequest {
            val inputData = workDataOf(
                EXTRA_OPTION to option
            )
            return OneTimeWorkRequestBuilder<SendPointWorker>()
                .setConstraints(
                    Constraints(requiredNetworkType = NetworkType.CONNECTED))
                .setInputData(inputData)
                .build()
        }

        //Moshiの定義を作成
        private val objectType = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        /**
         * The adapter for Map<String, String>, built from objectType on first use and then shared
         * by every parse.
         */
        private val MAP_JSON_ADAPTER by lazy {
            OBJECT_MAPPER.adapter<Map<String, String>>(objectType)
        }

    }

    /**
     * This state is handed to each SendPointUseCase that the getter below creates.
     */
    private val state = HaasSdkState(ServiceType.SendPointWorker, HaasJobScheduler.stateListener)
    /**
     * A new use case is built on each access; doWork uses it once.
     */
    private val sendPointUseCase get() = SendPointUseCase(applicationContext, state)

    /**
     * Missing input becomes "{}", which parses to an empty map. The sdk_version entry is added
     * to the parsed map, or to an empty fallback map when fromJson returns null (a JSON null).
     * Malformed JSON throws from fromJson.
     */
    internal fun parseOptions() = ((inputData.getString(EXTRA_OPTION) ?: "{}").let { option ->
        MAP_JSON_ADAPTER.fromJson(option)
    }?.toMutableMap()
        ?: mutableMapOf<String, String>())
            .apply {
                // optionsにsdkVersionを追加する
                this["sdk_version"] = "2.5.0"
            }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        SdkLog.debug(TAG, "doWork.")

        // The failure result happens before any parsing or sending, so the job ends without
        // contacting the use case.
        if(!hasN()) {
            SdkLog.debug(TAG, "os version <= 6")
            return@withContext Result.failure()
        }

        //Force Stopフラグが立っている場合はスキップ
        if (inputData.isStopped(FeatureType.SV)) {
            // The force-stop flag is read from the request's input data, not from stored
            // preferences.
            SdkLog.debug(TAG, "'Force stop' flag. Processing skipped.")
            return@withContext Result.success()
        }
        // Parsing runs only after both early exits, so malformed option JSON throws only when a
        // send would otherwise happen.
        val options = withContext(Dispatchers.IO) {
            parseOptions()
        }

        // The map always carries sdk_version; an empty or missing option string still yields a
        // one-entry map.
        sendPointUseCase.execute(SendPointUseCaseParameter(options))
        SdkLog.debug(TAG, "doWork finished.")
        // Success is reported whenever the send returns normally.
        return@withContext Result.success()
    }
}
