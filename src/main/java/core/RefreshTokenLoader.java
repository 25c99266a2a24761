/*
 * Refreshes the current access token off the main thread and reduces the outcome to a string for
 * the refresh screen.
 */
package core;

import android.content.Context;

import haas.RefreshResult;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;

/**
 * The older refresh screen's loader (RefreshTokenInvisibleActivity): renews the current user's
 * access token (YJLoginManager.refreshAccessToken) and answers with the refresh result code as text, or "expired"
 * when the login has to be made again.
 */
public final class RefreshTokenLoader extends BaseLoader {

    public RefreshTokenLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        try {
            // A successful refresh answers with the SUCCESS code as text. A RefreshTokenException
            // that needs reauthentication answers "expired", and any other RefreshTokenException
            // answers with the ERROR code as text. Other exceptions are not caught here.
            YJLoginManager.getInstance().refreshAccessToken(getContext());
            return String.valueOf(RefreshResult.SUCCESS);
        } catch (RefreshTokenException e) {
            return e.needsReauthentication() ? "expired" : String.valueOf(RefreshResult.ERROR);
        }
    }
}
