package haas;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;

/**
 * The web login's last step: a loader that trades the authorization code of the bundle ("code",
 * "id_token", "nonce") for tokens (YJLoginManager.issueToken) off the main thread, then tells the
 * authorizer's listener the access token, or the authorizer the error.
 */
public final class TokenLoaderCallbacks implements LoaderManager.LoaderCallbacks<Object> {
    public Context context;
    public LoginAuthorizer authorizer;

    public TokenLoaderCallbacks() {
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        final Bundle params = args != null ? args : new Bundle();
        AsyncTaskLoader<Object> loader = new AsyncTaskLoader<Object>(context) {
            @Override
            public Object loadInBackground() {
                try {
                    return YJLoginManager.getInstance().issueToken(getContext(), params.getString("code"),
                            params.getString("id_token"), params.getString("nonce"));
                } catch (RefreshTokenException e) {
                    return e;
                }
            }

            @Override
            protected void onStartLoading() {
                forceLoad();
            }
        };
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        LoginAuthorizer authorizer = this.authorizer;
        if (authorizer == null) {
            return;
        }
        if (data instanceof String) {
            if (authorizer.listener != null) {
                authorizer.listener.onTokenReceived((String) data);
            }
        } else {
            authorizer.onAuthorizationError(data instanceof RefreshTokenException ? ((RefreshTokenException) data).error : null);
        }
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {
    }
}
