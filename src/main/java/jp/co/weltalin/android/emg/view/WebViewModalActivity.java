package jp.co.weltalin.android.emg.view;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import haas.AnalyticsLogger;
import haas.BaseClickListener;
import haas.CommonUtils2;
import haas.ConnectionUtil;
import haas.ModalBackKeyCallback;
import haas.UrlHandler;
import haas.UrlNavigator;

import java.util.HashMap;

import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator;
import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.custom_view.WebViewContainerView;

public class WebViewModalActivity extends WebViewBaseActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * TAG_HEADER names the toolbar module. TAG_CLOSE, TAG_PREV, TAG_BACK_KEY, TAG_NEXT, TAG_DONE
     * and TAG_LINK are declared in sendPageLog, while TAG_RELOAD is logged under "body" on a pull.
     */
    private static final String TAG_HEADER = "h_nav"; //!< ヘッダーナビ
    private static final String TAG_CLOSE = "close"; //!< 閉じる
    private static final String TAG_RELOAD = "reload"; //!< リロード
    private static final String TAG_PREV = "prev"; //!< 前へ
    private static final String TAG_BACK_KEY = "back_key"; //!< バックキー
    private static final String TAG_NEXT = "next"; //!< 次へ
    private static final String TAG_DONE = "done"; //!< 完了
    private static final String TAG_LINK = "link"; //!< リンク

    /**
     * Only the close host of this scheme is acted on; any other yjemgaction URL that urlHandler
     * declines is consumed with no action.
     */
    private static final String URL_SCHEME = "yjemgaction";
    private static final String URL_HOST_CLOSE = "close";

    public ProgressBar progressBar;
    public ImageView prevButton;
    public ImageView nextButton;
    public Button doneButton;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * While this is true, intent: and other non-http navigations only clear it; from the second
     * navigation on they are launched externally.
     */
    public boolean firstNavigation = true;

    /**
     * Built in onCreate before the WebView client is attached, and it gets the first pick of every
     * navigated URL.
     */
    public UrlHandler urlHandler;

    public ViewGroup bottomBar;
    public WebViewContainerView containerView;

    public final class ModalWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.INVISIBLE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            // The title shows a loading string until the chrome client sets the page title after
            // progress passes 60.
            setTitle(getResources().getString(R.string.webview_progressbar_title));
            // Pull-to-refresh availability is re-evaluated for each URL that starts loading.
            updateRefreshEnabled(url, swipeRefresh);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AnalyticsLogger.logClickDefault(customLogSender, "body", TAG_LINK);


            // An empty URL returns false, so the WebView handles it itself.
            if (CommonUtils2.isNullOrEmpty(url)) return false;

            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String scheme = uri.getScheme();

            // When tryLoad returns true, urlHandler has dealt with the URL, none of the branches
            // below run, and the method returns true.
            boolean isScheme = urlHandler.tryLoad(url);
            if (!isScheme) {
                if (URL_SCHEME.equals(uri.getScheme())) {
                    if (URL_HOST_CLOSE.equals(uri.getHost())) {
                        WebViewModalActivity.this.finish();
                    }
                } else if ("intent".equals(scheme)) {
                    if (firstNavigation) {
                        firstNavigation = false;
                    } else {
                        launchIntentUrl(url);
                    }
                } else if ("http".equals(scheme) || "https".equals(scheme)) {
                    // In-app hosts are the only case whose result is not forced to true;
                    // handleUrlLoading decides whether the WebView loads the URL.
                    if (CommonUtils2.isYahooHost(host)) {
                        firstNavigation = false;
                        return handleUrlLoading(host, url);
                    } else {
                        leaveToUrl(url);
                    }
                } else { // i.e., "tel:" and "mailto:"
                    // Loading is stopped before the hand-off, and the first such navigation only
                    // clears the flag.
                    view.stopLoading();
                    if (firstNavigation) {
                        firstNavigation = false;
                    } else {
                        openExternalIntent(view, url);
                    }
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            // Pull-to-refresh is enabled after any load error, so a pull can retry the load.
            swipeRefresh.setEnabled(true);
            super.onReceivedError(view, req, rerr);
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            showSslErrorDialog(handler, progressBar);
        }
    }

    public final class ModalWebChromeClient extends EmgChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            try {
                if (webView != null && progressBar != null) {

                    // Updated on every progress tick, so the arrows track the history as it
                    // changes. A gray icon marks a direction the WebView cannot go.
                    prevButton.setEnabled(view.canGoBack());
                    if (view.canGoBack()) {
                        prevButton.setImageResource(R.drawable.arrow_back);
                    } else {
                        prevButton.setImageResource(R.drawable.arrow_back_gray);
                    }

                    nextButton.setEnabled(view.canGoForward());
                    if (view.canGoForward()) {
                        nextButton.setImageResource(R.drawable.arrow_forward);
                    } else {
                        nextButton.setImageResource(R.drawable.arrow_forward_gray);
                    }

                    // Once progress passes 60, the page title replaces the loading title when one
                    // exists, and the bar hides only at 100.
                    if (progress > 60) {
                        if (webView.getTitle() != null) {
                            setTitle(webView.getTitle());
                        }

                        if (progress == 100) {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }
                    progressBar.setProgress(progress);
                }
            } catch (Exception e) {
                //logException
            }
        }
    }

    public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // ログ: リロード
            AnalyticsLogger.logClickDefault(customLogSender, "body", TAG_RELOAD);
            // A pull logs a body reload click and then reloads through the base class with the
            // refresh layout.
            reloadWithRefresh(swipeRefresh);
        }
    }

    @Override
    public final void sendPageLog() {
        // Builds the same page parameters as the drill screen. The declared links are close under
        // "h_nav", link under "body", and prev, back_key, next and done under "f_nav", each at
        // slot "0".
        HashMap<String, String> params = getLogParams();
        params.put("pagetype", "webview");
        params.put("s_from", fromInfo.fromPage);
        if (!CommonUtils2.isNullOrEmpty(fromInfo.fromType)) {
            params.put("s_type", AnalyticsLogger.getValueOrReserve(fromInfo.fromType));
        }
        if (!CommonUtils2.isNullOrEmpty(fromInfo.fromEventId)) {
            params.put("info_id", fromInfo.fromEventId);
        }

        CustomLogLinkModuleCreator creatorHeader = new CustomLogLinkModuleCreator(TAG_HEADER);
        creatorHeader.addLinks(TAG_CLOSE, "0");

        CustomLogLinkModuleCreator creatorBody = new CustomLogLinkModuleCreator("body");
        creatorBody.addLinks(TAG_LINK, "0");

        CustomLogLinkModuleCreator creatorNav = new CustomLogLinkModuleCreator("f_nav");
        creatorNav.addLinks(TAG_PREV, "0");
        creatorNav.addLinks(TAG_BACK_KEY, "0");
        creatorNav.addLinks(TAG_NEXT, "0");
        creatorNav.addLinks(TAG_DONE, "0");

        CustomLogList logs = new CustomLogList();
        logs.add(creatorHeader.get());
        logs.add(creatorBody.get());
        logs.add(creatorNav.get());

        AnalyticsLogger.logView(customLogSender, logs, params);

        logs.toString();
        params.toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview_modal);

        progressBar = findViewById(R.id.progress_bar);
        prevButton = findViewById(R.id.activity_base_bottom_prev_button);
        nextButton = findViewById(R.id.activity_base_bottom_next_button);
        doneButton = findViewById(R.id.activity_base_bottom_done_button);
        swipeRefresh = findViewById(R.id.pull_refresh);
        bottomBar = findViewById(R.id.activity_base_bottom_container_view);
        containerView = findViewById(R.id.container);

        // urlHandler receives this activity and fromInfo, and its navigator is attached afterwards
        // because UrlNavigator takes the handler itself. Both exist before the WebView clients are
        // attached.
        urlHandler = new UrlHandler(this, fromInfo);
        urlHandler.navigator = new UrlNavigator(urlHandler, ConnectionUtil.getInstance(getApplicationContext()), getApplication());

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // display back icon
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.cross_black); // back icon

        // Back presses are handled by ModalBackKeyCallback through the dispatcher.
        getOnBackPressedDispatcher().addCallback(new ModalBackKeyCallback(this));

        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.eventmark_green), PorterDuff.Mode.SRC_IN);

        initLogging();

        setupWebView();
        webView.setWebViewClient(new ModalWebViewClient());
        webView.setWebChromeClient(new ModalWebChromeClient());

        // The bottom bar hides while the keyboard is up. When the keyboard hides, the bar comes
        // back only if configuration reports portrait, so in landscape it stays hidden.
        containerView.setKeyboardVisibilityListener(getApplicationContext(), new WebViewContainerView.KeyboardVisibilityListener() {
            @Override
            public void onKeyboardShown() {
                bottomBar.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden() {
                if (configuration.orientation != Configuration.ORIENTATION_PORTRAIT) return;
                bottomBar.setVisibility(View.VISIBLE);
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshListener());
        swipeRefresh.setColorSchemeResources(R.color.toolbar);
        // The pull distance is the smaller of 17% of the screen height and 110 dp in pixels. For
        // example, 1920 px tall at density 3 gives min(326.4, 330), which truncates to 326.
        float pullDistanceHeight = getApplicationContext().getResources().getDisplayMetrics().heightPixels * 0.17f;
        float pullDistanceDp = getApplicationContext().getResources().getDisplayMetrics().density * 110;
        int pullDistance = (int) Math.min(pullDistanceHeight, pullDistanceDp);
        swipeRefresh.setDistanceToTriggerSync(pullDistance);

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logClickDefault(customLogSender, "f_nav", TAG_PREV);
                // Going back is guarded by canGoBack, and the chrome client also enables or
                // disables this button as the history changes.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.logClickDefault(customLogSender, "f_nav", TAG_NEXT);
                webView.goForward();
            }
        });
        // Done and the toolbar home icon each log their own link and finish the screen.
        doneButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void handleClick(View view) {
                AnalyticsLogger.logClickDefault(customLogSender, "f_nav", TAG_DONE);
                WebViewModalActivity.this.finish();
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // android.R.id.home is the cross icon that onCreate sets as the up indicator.
        if (itemId == android.R.id.home) {
            AnalyticsLogger.logClickDefault(customLogSender, TAG_HEADER, TAG_CLOSE);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
