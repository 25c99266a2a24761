package jp.co.weltalin.yconnect.sso.fido.response

import kotlinx.serialization.Serializable

/**
 * 認証結果の戻り値
 *
 * @property status ステータス
 * @property errorMessage エラーメッセージ
 * @property url url
 */
@Serializable
data class AssertionResultResponse(
    val status: String,
    val errorMessage: String,
    val url: String? = null
)
