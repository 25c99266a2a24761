@file:JvmName("PeriodicWorkRequestInfoKt")

package jp.co.weltalin.android.haas.model

import androidx.work.ListenableWorker
import androidx.work.NetworkType
import jp.co.weltalin.android.haas.worker.PeriodicLaunchWorker
import jp.co.weltalin.android.haas.worker.SendLastLocationWorker
import jp.co.weltalin.android.haas.worker.UserBasicInfoWorker
import java.util.concurrent.TimeUnit

/**
 * This prefix is private to this file and separate from the one-time prefix, so periodic names
 * stay distinct.
 */
private const val PREFIX = "haas-" + "periodic-work-"

/**
 * The SDK's periodic works: each unique work name with the worker that WorkManager runs for it,
 * its interval and the network it needs.
 *
 * Works whose one-time workers read the force-stop flags from their input run through
 * [PeriodicLaunchWorker], which checks the remote force stop and the location opt-in first and
 * then enqueues [onetimeWork]; the others check both themselves.
 */
internal enum class PeriodicWorkRequestInfo(
    val uniqueWorkName: String,
    val workerClass: Class<out ListenableWorker>,
    val intervalMillis: Long,
    val networkType: NetworkType = NetworkType.NOT_REQUIRED,
    val onetimeWork: OnetimeWorkRequestInfo? = null
) {
    SET_SCHEDULE(
        PREFIX + "set-schedule", PeriodicLaunchWorker::class.java, TimeUnit.HOURS.toMillis(6),
        onetimeWork = OnetimeWorkRequestInfo.SET_SCHEDULE
    ),
    SAVE_POINT(
        PREFIX + "save-point", PeriodicLaunchWorker::class.java, TimeUnit.MINUTES.toMillis(15),
        onetimeWork = OnetimeWorkRequestInfo.SAVE_POINT
    ),
    SEND_POINT(
        PREFIX + "send-point", PeriodicLaunchWorker::class.java, TimeUnit.HOURS.toMillis(1),
        NetworkType.CONNECTED, OnetimeWorkRequestInfo.SEND_POINT
    ),
    LAUNCH_SAVE_POINT(
        PREFIX + "launch-save-point", PeriodicLaunchWorker::class.java, TimeUnit.MINUTES.toMillis(15),
        onetimeWork = OnetimeWorkRequestInfo.SAVE_POINT
    ),
    SAVE_HAAS_LOCATION(
        PREFIX + "save-haas-location", PeriodicLaunchWorker::class.java, TimeUnit.MINUTES.toMillis(15),
        onetimeWork = OnetimeWorkRequestInfo.SAVE_HAAS_LOCATION
    ),
    SEND_HAAS_LOCATION(
        PREFIX + "send-haas-location", PeriodicLaunchWorker::class.java, TimeUnit.HOURS.toMillis(1),
        NetworkType.CONNECTED, OnetimeWorkRequestInfo.SEND_HAAS_LOCATION
    ),
    LAUNCH_SAVE_HAAS_LOCATION(
        PREFIX + "launch-save-haas-location", PeriodicLaunchWorker::class.java, TimeUnit.MINUTES.toMillis(15),
        onetimeWork = OnetimeWorkRequestInfo.SAVE_HAAS_LOCATION
    ),
    SAVE_SV_LOCATION(
        PREFIX + "save-sv-location", PeriodicLaunchWorker::class.java, TimeUnit.MINUTES.toMillis(15),
        onetimeWork = OnetimeWorkRequestInfo.SAVE_SV_LOCATION_FLP
    ),
    LAUNCH_SAVE_SV_LOCATION(
        PREFIX + "launch-save-sv-location", PeriodicLaunchWorker::class.java, TimeUnit.MINUTES.toMillis(15),
        onetimeWork = OnetimeWorkRequestInfo.SAVE_SV_LOCATION_FLP
    ),
    USER_BASIC_INFO(
        PREFIX + "user-basic-info", UserBasicInfoWorker::class.java, TimeUnit.DAYS.toMillis(1),
        NetworkType.CONNECTED
    ),
    SEND_LAST_LOCATION(
        PREFIX + "send-last-location", SendLastLocationWorker::class.java, TimeUnit.HOURS.toMillis(6),
        NetworkType.CONNECTED
    );

    companion object {
        /** The entry whose unique work name is [name], or null. */
        fun fromUniqueWorkName(name: String): PeriodicWorkRequestInfo? =
            values().firstOrNull { it.uniqueWorkName == name }
    }
}
