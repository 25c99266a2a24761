/*
 * Passes each link to an optional navigator and reports whether it was consumed.
 */
package haas;

import jp.co.weltalin.android.emg.view.WebViewBaseActivity;

/**
 * The first look at each link of the modal web view (WebViewModalActivity): its navigator may take
 * the link (then nothing else loads it); the screen and where it was opened from are kept with it.
 */
public final class UrlHandler {
    public final WebViewBaseActivity activity;
    public final WebViewBaseActivity.FromInfo fromInfo;
    /**
     * Null until set; while it is null every link falls through to the screen.
     */
    public UrlNavigator navigator;

    public UrlHandler(WebViewBaseActivity activity, WebViewBaseActivity.FromInfo fromInfo) {
        this.activity = activity;
        this.fromInfo = fromInfo;
    }

    /** True when the link was taken; false when the screen handles it itself. */
    public boolean tryLoad(String url) {
        // The && short-circuits: navigate is called only when a navigator is set, so without one
        // the result is false and url is not used.
        return navigator != null && navigator.navigate(url);
    }
}
