/*
 * Takes the back press in the modal web view screen and logs it. It then either steps back in the
 * page history or finishes the activity.
 */
package haas;

import androidx.activity.OnBackPressedCallback;

import jp.co.weltalin.android.emg.view.WebViewModalActivity;

/**
 * The back key of the modal web view: logged as the footer's back key, it walks the page history
 * before it closes the screen.
 */
public final class ModalBackKeyCallback extends OnBackPressedCallback {
    public final WebViewModalActivity activity;

    public ModalBackKeyCallback(WebViewModalActivity activity) {
        // Enabled from the start, so while it is registered it takes every back press and the
        // default back handling never runs.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        WebViewModalActivity activity = this.activity;
        AnalyticsLogger.logClickDefault(activity.customLogSender, "f_nav", "back_key");
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
            return;
        }
        activity.finish();
    }
}
