/*
 * Extends WebView with two static header maps. The overridden loadUrl always sends extraHeaders,
 * while loadUrlWithHeaders sends sharedHeaders. configureSettings fills sharedHeaders, including
 * an access header built from the login manager, the first time it is called, then applies the
 * view's scroll, zoom, storage and user-agent settings. The touch and over-scroll overrides
 * together decide when the parent may take a drag.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import haas.HaasLoginHelper;
import haas.StringBuilders;
import haas.UserAgents;

import java.util.HashMap;

import jp.co.weltalin.yconnect.YJLoginManager;

public class EmgWebView extends WebView {

    /**
     * Static and empty until configureSettings first runs, so a loadUrlWithHeaders call made
     * earlier sends no added headers.
     */
    public static final HashMap<String, String> sharedHeaders = new HashMap<>();

    public static final HashMap<String, String> extraHeaders = new HashMap<String, String>() {
        {
            this.put("X-YAHOOJ-APP-BROWSER", "YJEmgApp");
        }
    };

    public EmgWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmgWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void configureSettings() {
        // The presence of the access header acts as the "already built" flag. The client id and
        // smart-login flag read at that first call stay in place for every later instance.
        if (!sharedHeaders.containsKey("X-YahooJ-InApp-WebView-Access")) {
            sharedHeaders.put("X-YAHOOJ-APP-BROWSER", "YJEmgApp");

            YJLoginManager loginManager = HaasLoginHelper.loginManager;
            // The value has the form: os 'android'; ckey '<client id>'; version '3.23.3';
            // allow-smartlogin 'true' or 'false'.
            sharedHeaders.put(
                    "X-YahooJ-InApp-WebView-Access",
                    "os 'android'; ckey '" + loginManager.getClientId()
                            + "'; version '3.23.3'; allow-smartlogin '" + loginManager.isSmartLoginAllowed() + '\''
            );
        }

        setHorizontalScrollBarEnabled(false);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        getSettings().setJavaScriptEnabled(true);
        getSettings().setGeolocationEnabled(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setSupportZoom(true);
        getSettings().setDisplayZoomControls(false);
        getSettings().setUseWideViewPort(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        getSettings().setSaveFormData(false);
        getSettings().setNeedInitialFocus(false);
        getSettings().setDatabaseEnabled(true);
        getSettings().setDomStorageEnabled(true);

        getSettings().setLoadWithOverviewMode(true);

        // Text zoom is capped at 120. A user setting of 150 becomes 120, and anything below 120 is
        // kept.
        if (getSettings().getTextZoom() >= 120) {
            getSettings().setTextZoom(120);
        }

        getSettings().setUserAgentString(
                StringBuilders.newStringBuilder(getSettings().getUserAgentString())
                        .append((String) UserAgents.appUserAgent.getValue())
                        .toString()
        );

        setNestedScrollingEnabled(true);
    }

    @Override // android.webkit.WebView
    public final void loadUrl(String str) {
        // Every plain loadUrl call, including the about:blank load from EewCardLayout, is routed
        // through the overload that takes headers.
        super.loadUrl(str, extraHeaders);
    }

    public final void loadUrlWithHeaders(String str) {
        super.loadUrl(str, sharedHeaders);
    }

    @Override // android.webkit.WebView
    public String getTitle() {
        String title = super.getTitle();
        // Drops everything from the first " - "; a separator at index 0 keeps the whole title. A
        // null title is returned as is.
        if (title == null) {
            return null;
        }
        // For example, "Alert - Portal" becomes "Alert".
        int with = title.indexOf(" - ");
        return with > 0 ? title.substring(0, with) : title;
    }

    @Override // android.webkit.WebView, android.view.View
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouchEvent(MotionEvent event) {
        // On ACTION_DOWN the parent is stopped from taking the gesture so the page can scroll.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    @Override // android.webkit.WebView, android.view.View
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Once the page hits an edge, the parent may take the gesture again, so an outer scroller
        // carries on the drag that started in the page.
        if (clampedX || clampedY) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
}
