/*
 * Sits in front of a local and a network data source to encrypt and send prediction results.
 * encrypt turns a PredictResult into JSON with a lazily built Moshi adapter and passes the string
 * to the local source. sendData asks the network source whether the send limit is exceeded and
 * returns false without sending if it is. Certificates are fetched over the network and checked or
 * stored locally.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.data

import android.content.Context
import com.squareup.moshi.JsonAdapter
import jp.co.weltalin.android.haas.core.logger.LoggerEvent
import jp.co.weltalin.android.haas.core.util.OBJECT_MAPPER
import jp.co.weltalin.android.haas.storevisit.polygon.model.EncryptedData
import jp.co.weltalin.android.haas.storevisit.polygon.model.PredictResult
import jp.co.weltalin.android.haas.storevisit.polygon.model.PublicKeyData

internal class PoiResultRepository(private val context: Context) {
    /**
     * Each data source gets its own SdkPreferences made from the same context.
     */
    private val localDataSource = LocalPoiResultDataSource(SdkPreferences(context))
    private val networkDataSource = NetworkPoiResultDataSource(LoggerEvent(context), SdkPreferences(context))

    suspend fun getCertificate(): PublicKeyData {
        return networkDataSource.getCertificate(context)
    }

    suspend fun sendData(encData: EncryptedData): Boolean {
        // isExceedSendLimit is checked here, so callers of sendData need not call it first.
        return if (!isExceedSendLimit()) {
            networkDataSource.sendData(encData)
        } else {
            false
        }
    }

    fun encrypt(result: PredictResult): EncryptedData {
        val jsonString = ADAPTER.toJson(result)
        return localDataSource.encrypt(jsonString)
    }

    fun isExceedSendLimit(): Boolean {
        return networkDataSource.isExceedSendLimit()
    }

    fun needUpdateCertificate(): Boolean {
        return localDataSource.needUpdateCertificate()
    }

    fun saveCertificate(pubkeyData: PublicKeyData) {
        return localDataSource.saveCertificate(pubkeyData)
    }

    companion object {
        private val ADAPTER: JsonAdapter<PredictResult> by lazy { OBJECT_MAPPER.adapter(PredictResult::class.java) }
    }
}
