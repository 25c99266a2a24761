/*
 * Receives SharedTokenVerifier's verdict: onVerified on success, or onVerifyFailed with
 * invalid_nonce, expired_id_token or invalid_id_token.
 */
package haas;

/** The result of SharedTokenVerifier.verify. */
public interface SharedTokenVerifierListener {
    void onVerified();

    void onVerifyFailed(String errorCode);
}
