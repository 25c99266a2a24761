/*
 * Wraps androidx LoaderManager for one FragmentActivity: initLoader keeps a running loader with
 * the same id and its data, startLoader discards it and begins anew, and hideProgress closes the
 * loading view on sign-in screens. Both factories build a new wrapper on every call; the loaders
 * live in the activity's LoaderManager, not in the wrapper.
 */
package haas;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import jp.co.weltalin.yconnect.sso.LoginBaseActivity;

/** The login screens' loaders: androidx's LoaderManager of one activity. */
public final class LoaderHelper {
    public final FragmentActivity activity;

    private LoaderHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static LoaderHelper getInstance(FragmentActivity activity) {
        return new LoaderHelper(activity);
    }

    public static LoaderHelper forActivity(FragmentActivity activity) {
        return new LoaderHelper(activity);
    }

    public final <D> void initLoader(int id, Bundle args, LoaderManager.LoaderCallbacks<D> callbacks) {
        LoaderManager.getInstance(activity).initLoader(id, args, callbacks);
    }

    public final <D> void startLoader(int id, Bundle args, LoaderManager.LoaderCallbacks<D> callbacks) {
        LoaderManager.getInstance(activity).restartLoader(id, args, callbacks);
    }

    /** Closes the login screen's loading view. */
    public final void hideProgress() {
        // For any other activity type nothing happens.
        if (activity instanceof LoginBaseActivity) {
            ((LoginBaseActivity) activity).sendCloseMessage();
        }
    }
}
