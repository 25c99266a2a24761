/*
 * Adapts LoaderManager's three callbacks to three simpler ones, so a screen only makes its
 * BaseLoader and handles the result and the reset.
 */
package core;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/** The older SDK's loader callbacks, on androidx's LoaderManager. */
public final class LoaderSupport {
    private LoaderSupport() {
    }

    /** A screen's loader: the one it makes, its result, its reset. */
    public interface Callbacks extends LoaderManager.LoaderCallbacks<Object> {
        BaseLoader createLoader(Bundle bundle);

        void onResult(Object obj);

        void onReset();

        @NonNull
        @Override
        default Loader<Object> onCreateLoader(int id, Bundle args) {
            // The loader id is dropped and only the args reach createLoader, so these callbacks
            // cannot tell loaders apart by id.
            return createLoader(args);
        }

        @Override
        default void onLoadFinished(@NonNull Loader<Object> loader, Object data) {
            // The loader itself is not passed on; onResult sees only the data.
            onResult(data);
        }

        @Override
        default void onLoaderReset(@NonNull Loader<Object> loader) {
            onReset();
        }
    }
}
