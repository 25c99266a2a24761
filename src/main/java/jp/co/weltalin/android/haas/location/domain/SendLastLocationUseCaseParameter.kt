package jp.co.weltalin.android.haas.location.domain

internal data class SendLastLocationUseCaseParameter(
    val haasServiceKey: String
)
