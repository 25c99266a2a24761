/*
 * Parses the shared ID token and gives the listener either success or one error code. The nonce is
 * checked before the expiry, so a token failing both reports invalid_nonce. A token that fails to
 * parse reports invalid_id_token, and neither check runs.
 */
package haas;

import android.content.Context;
import android.text.TextUtils;

import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

/**
 * Checks the ID token that another of the maker's apps shared before one-tap login goes on
 * silently with it: it must be a well-formed ID token, not expired, carrying the shared nonce.
 */
public final class SharedTokenVerifier {
    public SharedTokenVerifierListener listener;

    public final void verify(Context context, String idToken, String snonce, SSOLoginTypeDetail loginTypeDetail) {
        String error = null;
        try {
            IdToken token = new IdToken(idToken);
            if (!TextUtils.equals(snonce, token.nonce)) {
                error = "invalid_nonce";
            } else if (token.expiration != 0 && token.expiration < System.currentTimeMillis() / 1000) {
                error = "expired_id_token";
            }
        } catch (IdTokenException e) {
            error = "invalid_id_token";
        }
        // The token is checked even when no listener is set; the result is then dropped.
        if (listener == null) {
            return;
        }
        if (error == null) {
            listener.onVerified();
        } else {
            listener.onVerifyFailed(error);
        }
    }
}
