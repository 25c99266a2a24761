package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

import com.squareup.moshi.JsonClass

/**
 * Pairs a gid with its accuracy; PredictResultJsonAdapter handles its JSON.
 */
@JsonClass(generateAdapter = true)
data class PredictResult(
    val gid: String,
    val accuracy: Double
)
