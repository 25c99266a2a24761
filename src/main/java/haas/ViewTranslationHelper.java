/*
 * Forwards to View's translation-callback setter and clearer through one shared instance; those
 * View methods exist only from Android API level 31.
 */
package haas;

import android.view.View;
import android.view.translation.ViewTranslationCallback;

/**
 * Provides functions from {@link View}.
 */
public final class ViewTranslationHelper {
    public static final ViewTranslationHelper instance = new ViewTranslationHelper();

    public final void setTranslationCallback(View view, ViewTranslationCallback callback) {
        view.setViewTranslationCallback(callback);
    }

    public final void clearTranslationCallback(View view) {
        view.clearViewTranslationCallback();
    }
}
