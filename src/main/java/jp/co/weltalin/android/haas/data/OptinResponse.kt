package jp.co.weltalin.android.haas.data

import com.squareup.moshi.JsonClass

/**
 * optInのAPIレスポンスを表すデータクラス
 */
@JsonClass(generateAdapter = true)
data class OptinResponse(
    val optin: Boolean
)
