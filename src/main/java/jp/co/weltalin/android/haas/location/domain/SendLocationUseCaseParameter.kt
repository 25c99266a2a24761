package jp.co.weltalin.android.haas.location.domain

internal data class SendLocationUseCaseParameter(
    val serviceKey: String,
    val accessToken: String?
)
