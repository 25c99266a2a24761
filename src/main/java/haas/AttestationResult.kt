package haas

/** A FIDO2 registration response's parts, each base64url encoded. */
data class AttestationResult(
    val keyId: String,
    val clientDataJson: String,
    val attestationObject: String
)
