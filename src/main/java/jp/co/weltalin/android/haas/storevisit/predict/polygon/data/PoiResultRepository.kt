/*
 * Combines a local and a network data source for prediction results. encrypt turns a PredictResult
 * into JSON with a Moshi adapter, and the local source then encrypts it. The certificate methods
 * check, fetch and store the public key. sendData passes encrypted data to the network source
 * unless the send limit is already reached.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import android.content.Context
import com.squareup.moshi.JsonAdapter
import jp.co.weltalin.android.haas.core.logger.LoggerEvent
import jp.co.weltalin.android.haas.core.util.OBJECT_MAPPER
import jp.co.weltalin.android.haas.storevisit.common.model.AppState
import jp.co.weltalin.android.haas.storevisit.predict.common.domain.LocationSource
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.EncryptedData
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PredictResult
import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PublicKeyData

internal class PoiResultRepository(
    private val context: Context,
    private val localDataSource: LocalPoiResultDataSource,
    private val networkDataSource: NetworkPoiResultDataSource
) {

    companion object {
        /**
         * The adapter is created lazily and shared by every repository instance.
         */
        private val ADAPTER: JsonAdapter<PredictResult> by lazy {
            OBJECT_MAPPER.adapter(PredictResult::class.java)
        }
    }

    /**
     * Each data source gets its own SdkPreferences built from the same context.
     */
    constructor(context: Context) : this(
        context = context,
        localDataSource = LocalPoiResultDataSource(SdkPreferences(context)),
        networkDataSource = NetworkPoiResultDataSource(
            LoggerEvent(context),
            SdkPreferences(context),
        )
    )

    /**
     * Returns whatever the local source returns, including null.
     */
    fun encrypt(result: PredictResult): EncryptedData? {
        val jsonString = ADAPTER.toJson(result)
        return localDataSource.encrypt(jsonString)
    }

    suspend fun getCertificate(): PublicKeyData {
        return networkDataSource.getCertificate(context)
    }

    fun isExceedSendLimit(): Boolean {
        return networkDataSource.isExceedSendLimit()
    }

    fun needUpdateCertificate(): Boolean {
        return localDataSource.needUpdateCertificate()
    }

    fun saveCertificate(pubkeyData: PublicKeyData) {
        localDataSource.saveCertificate(pubkeyData)
    }

    /**
     * The limit is checked first. When it is exceeded, false is returned and no network call is
     * made. Otherwise the network source's result is returned.
     */
    suspend fun sendData(measurementAt: Long, encData: EncryptedData, source: LocationSource, appState: AppState): Boolean {
        return if (isExceedSendLimit()) {
            return false
        } else {
            networkDataSource.sendData(
                measurementAt, encData, source, appState
            )
        }
    }
}
