/*
 * Decides whether a feature is force-stopped and records the outcome on HaasSdkState. execute gets
 * the response from the repository, and if none is available it records a request failure and
 * reports the feature as running. Otherwise the pure rule in isStopped decides, using this SDK's
 * version and the app's package name. Only a stopped result changes the status.
 */
package jp.co.weltalin.android.haas.domain

import android.content.Context
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.util.BuildConfigWrapper
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.data.ForceStopApiResponse
import jp.co.weltalin.android.haas.data.repository.ForceStopRepository
import jp.co.weltalin.android.haas.model.FeatureType
import jp.co.weltalin.android.haas.util.ForceStopStatusType
import jp.co.weltalin.android.haas.util.HaasSdkState

/**
 * Remote kill switch: tells whether a feature is stopped by the force-stop file that the server
 * publishes (cached for an hour by [ForceStopRepository]).
 *
 * A feature is stopped when this SDK's version is below the file's enableMinVersion, or when a
 * disable entry names the feature and matches this SDK version (an empty targetVersion matches
 * every version) and this app (an empty disableApp matches every app).
 */
internal class CheckForceStopUseCase(
    private val context: Context,
    private val state: HaasSdkState,
    private val repository: ForceStopRepository = ForceStopRepository(context)
) : UseCase<FeatureType, Boolean>() {

    override suspend fun execute(parameter: FeatureType): Boolean {
        val response = repository.getForceStop()
        if (response == null) {
            // Neither a fresh answer nor a cached file: nothing says the feature is stopped.
            SdkLog.debug(TAG, "force stop file unavailable.")
            state.changeStatus(ForceStopStatusType.ForceStopApiRequestFailed)
            return false
        }
        val stopped = isStopped(response, parameter, BuildConfigWrapper.sdkVersion, context.packageName)
        if (stopped) {
            SdkLog.debug(TAG, "force stopped. ${parameter.value}")
            // A feature that is not stopped leaves the status unchanged.
            state.changeStatus(ForceStopStatusType.ForceStopped)
        }
        return stopped
    }

    companion object {
        private const val TAG = "CheckForceStopUseCase"

        /** The form the job services build it in. */
        fun create(context: Context, state: HaasSdkState): CheckForceStopUseCase =
            CheckForceStopUseCase(context, state)

        internal fun isStopped(
            response: ForceStopApiResponse,
            feature: FeatureType,
            sdkVersion: String,
            packageName: String
        ): Boolean {
            // An empty enableMinVersion turns this check off. For example, SDK "2.4.1" against
            // "2.5" compares [2,4,1] with [2,5,0]; 4 < 5 gives a negative result, so the feature
            // is stopped.
            if (response.enableMinVersion.isNotEmpty() &&
                compareVersion(sdkVersion, response.enableMinVersion) < 0
            ) {
                return true
            }
            // All three conditions must hold within one entry, and any single matching entry is
            // enough. The targetVersion check is an exact string match, so "2.5" does not match
            // "2.5.0".
            return response.disable.any { item ->
                (item.targetVersion.isEmpty() || item.targetVersion == sdkVersion) &&
                    (item.disableApp.isEmpty() || item.disableApp.contains(packageName)) &&
                    item.disableFeature.contains(feature.value)
            }
        }

        /** Compares dotted versions number by number ("2.10.0" > "2.5.0"); missing parts count as 0. */
        internal fun compareVersion(a: String, b: String): Int {
            // Parts that are not numbers count as 0, so "2.x" equals "2.0". For example, "2.10.0"
            // against "2.5" gives 10 vs 5 at the second part, a positive result.
            val left = a.split(".").map { it.trim().toIntOrNull() ?: 0 }
            val right = b.split(".").map { it.trim().toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(left.size, right.size)) {
                val diff = left.getOrElse(i) { 0 }.compareTo(right.getOrElse(i) { 0 })
                if (diff != 0) return diff
            }
            // Equal when every part matches after padding with zeros, so "2.5" equals "2.5.0".
            return 0
        }
    }
}
