/*
 * Runs the token request as a loader. onCreateLoader builds a BaseLoader that calls issueToken
 * with the bundle's code and nonce, and onLoadFinished maps the loader's answer to a boolean for
 * the listener. Because it is a BaseLoader, a restarted loader hands back the earlier answer
 * instead of asking again.
 */
package core;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;

/**
 * The SDK's login screen's last step: trades the authorization code of the bundle ("code",
 * "nonce") for tokens (YJLoginManager.issueToken, which stores them as the current login) off the
 * main thread, then tells the listener whether that worked.
 */
public final class TokenLoader implements LoaderManager.LoaderCallbacks<Object> {
    private final Context context;
    private final TokenResultListener listener;

    public TokenLoader(Context context, TokenResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        // A null bundle becomes an empty one, so code and nonce are read as null instead of
        // failing here.
        final Bundle params = args != null ? args : new Bundle();
        return new BaseLoader(this.context) {
            @Override
            public Object loadInBackground() {
                try {
                    // The third argument is always null here.
                    return YJLoginManager.getInstance().issueToken(getContext(), params.getString("code"),
                            null, params.getString("nonce"));
                } catch (RefreshTokenException e) {
                    // The exception is returned, not thrown, so it reaches onLoadFinished as data.
                    return e;
                }
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        // Only a String answer counts as success; the returned exception, or any other object,
        // gives false.
        this.listener.onTokenRefreshResult(data instanceof String);
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {
    }
}
