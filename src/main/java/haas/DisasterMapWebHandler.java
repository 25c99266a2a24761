/*
 * Declares what a disaster map screen needs from its web view controller: attaching and detaching
 * a WebView for a DisasterMapActivity, setup, URL loading, page id, title and URL, loading and
 * error display, lifecycle and cache calls, event sending and logging, and the user id.
 */
package haas;

import android.content.Context;
import android.webkit.WebView;

import jp.co.weltalin.android.emg.view.disaster_map.DisasterMapActivity;

public interface DisasterMapWebHandler {
    void attachWebView(WebView webView, DisasterMapActivity disasterMapActivity);

    void clearCache();

    void detachWebView(WebView webView, DisasterMapActivity disasterMapActivity);

    String getLayerId();

    String getPageTitle();

    String getPageUrl();

    void hideLoading();

    void initialize(Context context);

    void loadUrl(String str);

    void logEvent(String str, String str2, String str3, String str4, String str5, String str6);

    void onResume();

    void pause();

    void release();

    void reset();

    void sendEvent(String str);

    void setUserId(String str);

    void showError(String str);

    void showLoading();
}
