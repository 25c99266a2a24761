/*
 * Wraps the two network calls of the polygon result path: PublicKeyApi for the public key, and
 * LoggerEvent for sending one encrypted result as a "poi" event. The send counter in
 * SdkPreferences is the state these calls share. sendData raises it on success, and
 * isExceedSendLimit reads it so callers can stop before a run.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import android.content.Context

import java.io.IOException

import jp.co.weltalin.android.haas.core.logger.LoggerEvent
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.common.model.AppState
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.EncryptedData
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PublicKeyData
import jp.co.weltalin.android.haas.storevisit.svUserAgent

/**
 * The network side of the polygon prediction's results: the public key they are encrypted with,
 * and the send of one encrypted result as a store-visit event of the SDK's logger, counted against
 * a daily limit.
 */
internal class NetworkPoiResultDataSource(
    private val loggerEvent: LoggerEvent,
    private val prefs: SdkPreferences
) {

    /**
     * Fetches the public key; throws when the request fails or brings no key.
     */
    suspend fun getCertificate(context: Context): PublicKeyData {
        val response = PublicKeyApi.getKeyAsync(svUserAgent(context)).await()
        // A response without a body is thrown as an IOException with the HTTP code, so a missing
        // key fails the same way a failed request does.
        return response.body() ?: throw IOException("no public key (code: ${response.code()})")
    }

    /**
     * True once 300 results have been sent: a count of 299 still allows one more.
     */
    fun isExceedSendLimit(): Boolean = prefs.sendCount >= SEND_LIMIT

    suspend fun sendData(
        measurementAt: Long,
        encData: EncryptedData,
        source: LocationSource,
        appState: AppState
    ): Boolean {
        // The event carries only the ciphertext and its key version, under the keys encdata and
        // kver.
        val params = hashMapOf(
            KEY_ENC_DATA to encData.data,
            KEY_KEY_VERSION to encData.keyVersion
        )
        val sent = loggerEvent.doLogEventSV(
            kind = KIND_POI,
            measurementAt = measurementAt,
            srcType = source.customLogType(appState),
            params = params
        )
        if (sent) {
            // Only successful sends count, so a failed send does not use up the limit.
            prefs.sendCount++
        } else {
            SdkLog.debug(TAG, "send failed.")
        }
        return sent
    }

    companion object {
        private const val TAG = "NetworkPoiResultDataSource"

        private const val KIND_POI = "poi"
        private const val KEY_ENC_DATA = "encdata"
        private const val KEY_KEY_VERSION = "kver"

        /** Results sent per day (the counter restarts at 6 a.m.), as for the points. */
        private const val SEND_LIMIT = 300
    }
}
