/*
 * Clears the SDK's cached data by wiping the history database through DBExecutor and then dropping
 * the stored myspot JSON from SdkPreferences.
 */
package jp.co.weltalin.android.haas.storevisit.logging.domain

import android.content.Context
import java.io.IOException
import jp.co.weltalin.android.haas.core.domain.UseCase
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.logging.data.SdkPreferences
import jp.co.weltalin.android.haas.storevisit.logging.data.database.DBExecutor

/**
 * Clear cached data in SDK
 */
class ClearCacheUseCase(
    val context: Context,
) : UseCase<Unit, Unit>() {

    private val preference = SdkPreferences(context)

    override suspend fun execute(parameter: Unit) {
        // delete history data.
        try {
            // Only IOException is caught and logged, so the myspot preference below is still
            // cleared after such a failure; any other exception propagates and skips it.
            DBExecutor.clear(context)
        } catch (e: IOException) {
            SdkLog.warn(TAG, "deleted database failed.", e)
        }

        // delete myspot data.
        preference.myspotJsonString = null
    }

    companion object {
        private const val TAG = "ClearCacheUseCase"
    }
}
