package haas

/** A FIDO2 sign response's parts, each base64url encoded. */
data class AssertionResult(
    val keyId: String,
    val signature: String,
    val authenticatorData: String,
    val clientDataJson: String
)
