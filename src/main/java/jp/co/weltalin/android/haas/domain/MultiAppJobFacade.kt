/*
 * Keeps the WorkManager jobs for the HaaS location and store-visit features in line with the
 * current launch options and location permissions. schedule() is the entry point. It compares the
 * options and permission flags with the values saved in SdkPreferences. When anything differs, it
 * cancels every job, clears cached data after a login change, saves the new values and enqueues
 * SET_SCHEDULE. scheduleInternal() enqueues the save and send jobs according to whether background
 * location is granted. Both paths end by starting or stopping the two LaunchTrigger singletons.
 */
package jp.co.weltalin.android.haas.domain

import android.content.Context
import androidx.work.workDataOf
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import jp.co.weltalin.android.haas.HaasJobScheduler
import jp.co.weltalin.android.haas.LaunchTrigger
import jp.co.weltalin.android.haas.core.util.OBJECT_MAPPER
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.core.util.accessBackgroundLocation
import jp.co.weltalin.android.haas.core.util.accessCoarseLocation
import jp.co.weltalin.android.haas.core.util.accessFineLocation
import jp.co.weltalin.android.haas.core.util.hasN
import jp.co.weltalin.android.haas.core.util.isBackgroundLocationGranted
import jp.co.weltalin.android.haas.core.util.isCoarseLocationGranted
import jp.co.weltalin.android.haas.core.util.isFineLocationGranted
import jp.co.weltalin.android.haas.data.SdkPreferences
import jp.co.weltalin.android.haas.location.domain.ClearCacheUseCase
import jp.co.weltalin.android.haas.model.PeriodicWorkRequestInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MultiAppJobFacade constructor(
        private val context: Context,
        private val preferences: SdkPreferences
) : WorkFacade(context) {
    /**
     * Returns true when the stored job version is not "2.5.0", when SET_SCHEDULE is not enqueued,
     * when the login state changed, or when any option or permission flag differs from its saved
     * value. For example, if the options are unchanged but background location has been revoked,
     * accessBackgroundLocation no longer matches and the result is true.
     */
    private suspend fun needReschedule(params: HaasJobScheduler.LaunchOptions, isLoginStateChanged: Boolean): Boolean {
        if (preferences.haasJobVersion != "2.5.0") {
            SdkLog.debug(TAG, "update sdk version. ${preferences.haasJobVersion} to 2.5.0")
            return true
        }
        return !isWorkEnqueued(PeriodicWorkRequestInfo.SET_SCHEDULE) ||
                !(params.storeVisitEnabled == preferences.isStoreVisitEnabled &&
                        params.haasEnabled == preferences.isHaasEnabled &&
                        params.storeVisitSendOptions == preferences.storeVisitSendOption &&
                        params.serviceKey == preferences.serviceKey &&
                        !isLoginStateChanged &&
                        accessFineLocation == preferences.accessFineLocation &&
                        accessCoarseLocation == preferences.accessCoarseLocation &&
                        accessBackgroundLocation == preferences.accessBackgroundLocation)
    }

    private fun needSchedule(): Boolean {
        return hasN()
    }

    /**
     * Each flag drives its own trigger independently, so (false, false) stops both triggers.
     */
    private fun toggleLaunchTrigger(haasEnabled: Boolean, storeVisitEnabled: Boolean) {
        SdkLog.debug(TAG, "toggleLaunchTrigger")

        if (haasEnabled) {
            haasLaunchTrigger.start()
        } else {
            haasLaunchTrigger.stop()
        }

        if (storeVisitEnabled) {
            svLaunchTrigger.start()
        } else {
            svLaunchTrigger.stop()
        }
    }

    /**
     * SET_SCHEDULE 以外のスケジュールのキャンセル
     */
    internal fun cancelInternal() {
        // Cancels the five jobs other than SET_SCHEDULE and stops both triggers. Callers that also
        // need SET_SCHEDULE removed must cancel it separately, as schedule() does.
        SdkLog.info(TAG, "cancelInternal")
        cancelJob(PeriodicWorkRequestInfo.SAVE_POINT)
        cancelJob(PeriodicWorkRequestInfo.SAVE_HAAS_LOCATION)
        cancelJob(PeriodicWorkRequestInfo.SEND_POINT)
        cancelJob(PeriodicWorkRequestInfo.SEND_HAAS_LOCATION)
        cancelJob(PeriodicWorkRequestInfo.SAVE_SV_LOCATION)
        toggleLaunchTrigger(false, false)
    }

    /**
     * SET_SCHEDULE の登録
     */
    internal fun rescheduleJob(params: HaasJobScheduler.LaunchOptions) {
        // Only SET_SCHEDULE is enqueued here; the save and send jobs are registered by
        // scheduleInternal().
        SdkLog.debug(TAG, "reschedule Job.")
        schedulePeriodicWork(PeriodicWorkRequestInfo.SET_SCHEDULE)
    }

    /**
     * 1. sdk version が違う場合は再スケジュールする
     * 2. SET_SCHEDULE が enqueue されていない場合は再スケジュールする
     * 3. 再スケジュールの判定
     * 4. その他のスケジュールをキャンセル
     * 5. ログイン状態変更時のキャッシュのクリア
     * 6. 設定値を localStorage に保存
     * 7. opt in flag の初期化
     * 8. sdkVersion の更新
     * 9. スケジューラーの更新
     * 10. LaunchTrigger in foreground の始動・終了
     */
    internal suspend fun schedule(params: HaasJobScheduler.LaunchOptions, isLoginStateChanged: Boolean) {
        if (!needSchedule()) {
            // AndroidVersion が 7.0 未満の場合はスケジューラを利用しない
            SdkLog.debug(TAG, "scheduler only works above Android7.0 .")
            // SET_SCHEDULE is cancelled as well, so no job from an earlier run on this device
            // stays enqueued.
            cancelInternal()
            cancelJob(PeriodicWorkRequestInfo.SET_SCHEDULE)
            return
        }

        // The skip path does not return; it falls through to the trigger update at the end of the
        // method.
        if (!needReschedule(params, isLoginStateChanged)) {
            SdkLog.info(TAG, "schedule skipped.")
            // 再スケジュールしない場合も他スケジュール が enqueue されているかを更新しなければいけないのでスキップしない
            // sendPoint,sendHaasLocation のみ enqueue されていない場合があるためLaunchTriggerの状態更新
        } else {
            // Old jobs are cancelled first so that jobs built from outdated options do not keep
            // running alongside the new registration.
            cancelInternal()
            cancelJob(PeriodicWorkRequestInfo.SET_SCHEDULE)

            SdkLog.info(TAG, "schedule")
            if (isLoginStateChanged) {
                // ユーザーの切り替えが行われた場合は直前ユーザーのデータを削除する
                withContext(Dispatchers.IO) {
                    // The three caches are cleared one after another on the IO dispatcher, and all
                    // of them finish before the new options are saved.
                    haasDeleteUseCase(this, Unit)
                    svDeleteUseCase(this, Unit)
                    svPolygonDeleteUseCase(this, Unit)
                }
            }

            // スケジューラを登録する前に localStorage に保存
            preferences.saveLaunchOptions(
                    params, accessFineLocation, accessCoarseLocation, accessBackgroundLocation
            )

            // The opt-in reset happens only after a login change; a change to the options alone
            // keeps the existing opt-in state.
            if (isLoginStateChanged) {
                // opt in flag を初期化
                preferences.resetOptIn()
            }

            // Writing the version after the options means the version check in needReschedule
            // passes on the next call, so later calls are decided by the option and permission
            // comparison.
            preferences.haasJobVersion = "2.5.0"

            // スケジューラの登録
            // 再度キャンセルする必要はない
            rescheduleJob(params)
        }

        // バックグランドの許可が出ている場合は SEND_POINT, SEND_HAAS_LOCATION の状態を取得しない
        val isEnqueuedLocationSend =
                if (backgroundLocationEnabled) false else isWorkEnqueued(PeriodicWorkRequestInfo.SEND_HAAS_LOCATION)
        // With background location granted, both flags are false and both triggers stop. Without
        // it, each trigger follows its SEND job: if SEND_HAAS_LOCATION is enqueued but SEND_POINT
        // is not, the HaaS trigger starts and the store-visit trigger stops.
        val isEnqueuedPointSend =
                if (backgroundLocationEnabled) false else isWorkEnqueued(PeriodicWorkRequestInfo.SEND_POINT)

        // LaunchTrigger in foreground の始動・終了
        toggleLaunchTrigger(isEnqueuedLocationSend, isEnqueuedPointSend)
    }

    /**
     * 1. 既存スケジュールをキャンセル
     * 2. スケジューラの登録
     */
    internal fun scheduleInternal(params: HaasJobScheduler.LaunchOptions) {
        // cancelInternal also stops both triggers; they are set again a few lines below.
        cancelInternal()

        SdkLog.info(TAG, "scheduleInternal")

        // Save jobs are registered only with background permission. Only the value 1 counts as
        // enabled, so any other value is treated as disabled.
        if (backgroundLocationEnabled) {
            if (params.storeVisitEnabled == 1) {
                schedulePeriodicWork(PeriodicWorkRequestInfo.SAVE_POINT)
                schedulePeriodicWork(PeriodicWorkRequestInfo.SAVE_SV_LOCATION)
            }
            if (params.haasEnabled == 1) {
                schedulePeriodicWork(PeriodicWorkRequestInfo.SAVE_HAAS_LOCATION)
            }
        }

        // バックグラウンド位置情報が許可されていない場合のみ LaunchTrigger を利用する
        toggleLaunchTrigger(
            (backgroundLocationEnabled == false && params.haasEnabled == 1),
            (backgroundLocationEnabled == false && params.storeVisitEnabled == 1)
        )

        // The send jobs are registered whether or not background permission is granted. SEND_POINT
        // receives the store-visit send options as a JSON map under the "option" key.
        if (params.storeVisitEnabled == 1) {
            schedulePeriodicWork(PeriodicWorkRequestInfo.SEND_POINT) { request ->
                request.setInputData(workDataOf("option" to MAP_JSON_ADAPTER.toJson(params.storeVisitSendOptions)))
            }
        }
        if (params.haasEnabled == 1) {
            schedulePeriodicWork(PeriodicWorkRequestInfo.SEND_HAAS_LOCATION)
        }

    }

    /**
     * getInstance is called on every access instead of the instance being cached in this class.
     */
    private val svLaunchTrigger
        get() = LaunchTrigger.SVLaunchTrigger.getInstance(context)

    private val haasLaunchTrigger
        get() = LaunchTrigger.HaasLaunchTrigger.getInstance(context)

    /**
     * Requires coarse or fine location together with background location, so background permission
     * alone yields false. The value is read fresh on each access, so permission changes between
     * calls are picked up.
     */
    private val backgroundLocationEnabled
        get() =
            (isCoarseLocationGranted(context) || isFineLocationGranted(context)) &&
                    isBackgroundLocationGranted(context)

    /**
     * These three flags are what saveLaunchOptions stores and what needReschedule compares against
     * the stored values.
     */
    internal val accessFineLocation
        get() = accessFineLocation(context)

    internal val accessCoarseLocation
        get() = accessCoarseLocation(context)

    internal val accessBackgroundLocation
        get() = accessBackgroundLocation(context)
    /**
     * Each access builds a new use case from the application context.
     */
    private val haasDeleteUseCase
        get() = ClearCacheUseCase((context.applicationContext))

    private val svDeleteUseCase
        get() = jp.co.weltalin.android.haas.storevisit.predict.logging.domain.ClearCacheUseCase(context.applicationContext)


    private val svPolygonDeleteUseCase
        get() = jp.co.weltalin.android.haas.storevisit.predict.common.domain.ClearCacheUseCase(context.applicationContext)

    companion object {

        private const val TAG = "MultiAppJobFacade"

        // A Map<String, String> type, so the adapter serialises string-to-string maps only; the
        // adapter is created from OBJECT_MAPPER on its first use.
        private val objectType = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        internal val MAP_JSON_ADAPTER: JsonAdapter<Map<String, String>> by lazy {
            OBJECT_MAPPER.adapter(objectType)
        }
    }
}
