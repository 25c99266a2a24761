/*
 * Caches a loader's last result, so a restarted loader answers at once instead of doing its work
 * again.
 */
package core;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * The older SDK's loader base (RefreshTokenLoader): its work runs off the main thread as soon as
 * the loader starts, and a result already delivered is delivered again on a restart.
 */
public abstract class BaseLoader extends AsyncTaskLoader<Object> {
    private Object result;

    public BaseLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // A null result counts as none, so a load that returned null runs again on each start.
        if (result != null) {
            deliverResult(result);
        } else {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(Object data) {
        // The result is kept before it is passed on; onStartLoading replays it.
        result = data;
        super.deliverResult(data);
    }
}
