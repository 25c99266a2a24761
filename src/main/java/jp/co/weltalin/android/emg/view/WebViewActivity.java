/*
 * Hosts the base class's WebView and attaches two clients: PageClient drives the progress bar,
 * pull-to-refresh and link routing, while an anonymous chrome client updates progress and the
 * title. Every link is first logged as a click and then offered to handleUrl for the app's action
 * scheme. After that the scheme decides between in-app loading, an intent launch, the external
 * browser and an external intent. The view fields are set in onCreate and are null before it.
 */
package jp.co.weltalin.android.emg.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import haas.AnalyticsLogger;
import haas.CommonUtils2;
import haas.ShareDialogListener;
import haas.UrlDialogClickListener;
import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.emg.R;

/**
 * The in-app browser for the app's own pages: toolbar with the page title, a progress bar,
 * pull-to-refresh, and a share menu; other hosts go to the external browser.
 */
public class WebViewActivity extends WebViewBaseActivity {

    public CustomLogSender logSender;
    /** Whether the toolbar shows the page title. */
    public boolean showTitle = true;
    /** True while a page is loading. */
    public boolean isLoading;
    public ProgressBar loadingView;
    /** Whether the progress bar shows while a page loads. */
    public boolean showProgressView = true;
    /** The bar above the page (the toolbar). */
    public View headerView;
    public SwipeRefreshLayout swipeRefresh;
    /** Bar under the page that subclasses fill (the timeline's navigation); hidden here. */
    public View navigationView;
    /** The page settings that a screen switches on (the evacuation-site screen); what it turns on is in no file. */
    public final PageConfig config = new PageConfig();

    public static final class PageConfig {
        /**
         * False until a screen sets it.
         */
        public boolean enabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.headerView = toolbar;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.loadingView = findViewById(R.id.progress_bar);
        this.swipeRefresh = findViewById(R.id.pull_refresh);
        this.navigationView = findViewById(R.id.webview_navigation);
        this.logSender = new CustomLogSender(this);
        initLogging();
        setupWebView();
        // Set after setupWebView, so these clients replace any that the base set-up installed.
        this.webView.setWebViewClient(new PageClient());
        this.webView.setWebChromeClient(new EmgChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The null check covers progress without a bar; at 100 the bar hides, which
                // onPageFinished also does.
                if (loadingView != null) {
                    loadingView.setProgress(progress);
                    if (progress == 100) {
                        loadingView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A screen that clears showTitle keeps its own title, and page titles are ignored.
                if (showTitle && title != null) {
                    setTitle(title);
                }
            }
        });
        // A long press on a link offers to open it in the browser or copy it.
        this.webView.setOnLongClickListener(v -> {
            WebView.HitTestResult result = webView.getHitTestResult();
            // Only link anchors with a URL get the menu; returning false leaves other long presses
            // to the WebView.
            if (result == null || result.getType() != WebView.HitTestResult.SRC_ANCHOR_TYPE || result.getExtra() == null) {
                return false;
            }
            new AlertDialog.Builder(this)
                    .setTitle(result.getExtra())
                    .setItems(new String[]{getString(R.string.webview_open_browser), getString(R.string.webview_copy_url)},
                            new UrlDialogClickListener(this, result.getExtra()))
                    .show();
            return true;
        });
        this.swipeRefresh.setOnRefreshListener(() -> reloadWithRefresh(swipeRefresh));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current for a reused instance, so later reads see the newest intent
        // rather than the one that created the screen.
        setIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Never shown as an action, so the share item always sits in the overflow menu.
        menu.add(Menu.NONE, R.id.menu_webview_share, Menu.NONE, R.string.webview_share)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_webview_share && this.webView != null) {
            // The URL is taken when the dialog opens and can be null before any page has loaded.
            String url = this.webView.getUrl();
            new AlertDialog.Builder(this)
                    .setItems(new String[]{getString(R.string.webview_share), getString(R.string.webview_open_browser), getString(R.string.webview_copy_url)},
                            new ShareDialogListener(this, url))
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history before it closes the screen.
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The app's page actions (yjemgaction://close closes the screen); true when the link was one.
     * Screens with their own actions extend it and hand the rest on here.
     */
    public boolean handleUrl(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Any other scheme, including null for a relative or malformed string, returns false so
        // the caller routes it.
        if (!"yjemgaction".equals(uri.getScheme())) {
            return false;
        }
        // An unknown action host is still claimed as handled, so action links never load in the
        // page.
        if ("close".equals(uri.getHost())) {
            finish();
        }
        return true;
    }

    /** App hosts load here (with the login hand-off), other links open outside. */
    public final class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // updateRefreshEnabled decides for each URL whether pull-to-refresh is allowed while
            // that page shows.
            isLoading = true;
            if (showProgressView) {
                loadingView.setVisibility(View.VISIBLE);
            }
            updateRefreshEnabled(url, swipeRefresh);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            isLoading = false;
            loadingView.setVisibility(View.GONE);
            // Ends a refresh spinner that reloadWithRefresh started.
            swipeRefresh.setRefreshing(false);
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request form is turned into the string form, so both callback variants share one
            // routing.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Logged before any check, so every navigation attempt counts, including empty URLs
            // and action links.
            AnalyticsLogger.logClickDefault(logSender, "body", "link");
            if (CommonUtils2.isNullOrEmpty(url)) {
                // An empty URL returns false, which leaves the load to the WebView.
                return false;
            }
            if (handleUrl(view, url)) {
                return true;
            }
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("intent".equals(scheme)) {
                launchIntentUrl(url);
            } else if ("http".equals(scheme) || "https".equals(scheme)) {
                if (CommonUtils2.isYahooHost(uri.getHost())) {
                    // App hosts return whatever handleUrlLoading decides; all other web URLs leave
                    // through leaveToUrl and never load here.
                    return handleUrlLoading(uri.getHost(), url);
                }
                leaveToUrl(url);
            } else {
                openExternalIntent(view, url);
            }
            // Returning true stops the WebView from loading the URL itself after any of these
            // branches.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The dialog receives the handler, so whether the load proceeds or is cancelled is
            // decided there, and the page waits until then.
            showSslErrorDialog(handler, loadingView);
        }
    }
}
