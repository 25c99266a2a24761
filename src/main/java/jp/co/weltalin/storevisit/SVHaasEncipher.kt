/*
 * Turns a validated TrackingDataEntity into gzip-compressed Base64 JSON split into chunks of at
 * most 300 characters, and reverses this by decoding the chunks and validating the result. Both
 * directions use the given Moshi adapter, or a default one, and rethrow any failure wrapped in
 * SVEncipherError.
 */
package jp.co.weltalin.storevisit

import com.squareup.moshi.JsonAdapter
import jp.co.weltalin.storevisit.entity.TrackingDataEntity
import jp.co.weltalin.storevisit.entity.TrackingDataJsonAdapter
import jp.co.weltalin.storevisit.entity.Validator
import jp.co.weltalin.storevisit.extention.concat
import jp.co.weltalin.storevisit.extention.gzipBase64
import jp.co.weltalin.storevisit.extention.ungzipBase64

internal object SVHaasEncipher {
    /**
     * Return SVHaasEncipher applied data
     * @param trackingDataAdapter Adapter for TrackingDataEntity. If you set to null, used default TrackingDataAdapter
     */
    @Throws(SVEncipherError::class)
    fun encipher(
        input: TrackingDataEntity,
        trackingDataAdapter: JsonAdapter<TrackingDataEntity>? = null
    ): List<String> {
        return runCatching {
            // Validation runs before serialising, so an invalid entity fails here and reaches the
            // caller as SVEncipherError.
            Validator.validate(input)

            val jsonString =
                (trackingDataAdapter ?: TrackingDataJsonAdapter.getTrackingDataAdapter()).toJson(
                    input
                )
            val gzipBase64JsonString = jsonString.gzipBase64()
            val dataSize = gzipBase64JsonString.length
            val splitSize = 300

            buildList {
                // The loop runs dataSize / 300 + 1 times. For length 650 that is i = 0..2, giving
                // chunks [0,300), [300,600) and [600,650).
                for (i in 0..dataSize / splitSize) {
                    var endIndex = (i + 1) * splitSize
                    // Clamps the last chunk's end to the string length so substring never runs
                    // past it.
                    if (endIndex >= dataSize) {
                        endIndex = dataSize
                    }
                    add(gzipBase64JsonString.substring(i * splitSize, endIndex))
                }
            }
        }.getOrElse { e ->
            throw SVEncipherError(e)
        }
    }

    /**
     * Return TrackingDataEntity decrypted by SVHaasEncipher
     * @param trackingDataAdapter Adapter for TrackingDataEntity. If you set to null, used default TrackingDataAdapter
     */
    @Throws(SVEncipherError::class)
    fun decrypt(
        input: List<String>,
        trackingDataAdapter: JsonAdapter<TrackingDataEntity>? = null
    ): TrackingDataEntity {
        return runCatching {
            // A null result from fromJson is turned into an error. Any entity that is decoded is
            // then validated, the same way encipher checks its input.
            val entity = (trackingDataAdapter
                ?: TrackingDataJsonAdapter.getTrackingDataAdapter()).fromJson(
                input.concat().ungzipBase64()
            ) ?: throw SVEncipherError()
            Validator.validate(entity)

            entity
        }.getOrElse { e ->
            throw SVEncipherError(e)
        }
    }
}
