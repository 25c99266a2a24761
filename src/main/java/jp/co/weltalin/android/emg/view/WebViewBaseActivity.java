/*
 * Base screen for pages shown in an embedded web view. onCreate picks the start URL and any saved
 * web state, setupWebView then restores or loads them, and onSaveInstanceState writes both back
 * under the same keys, so those keys must stay in step. Navigation helpers decide whether a URL
 * needs sign-in first, goes to another app, or loads in place. The inner chrome client answers
 * window-close and location-permission requests, parking pending ones in a view model kept in the
 * activity's store. SSL errors get a dialog whose cancel button and Back key cancel the handler.
 */
package jp.co.weltalin.android.emg.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import haas.CommonUtils2;
import haas.GeoPermissionDialogFragment;
import haas.GeoPermissionDialogFragment.GeoPermissionViewModel;
import haas.HaasLoginHelper;
import haas.Intrinsics;
import kotlin.reflect.KClass;
import haas.LocationPermissions;
import kotlin.jvm.internal.Reflection;
import haas.SslBackInvokedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import haas.WebViewLoginCallback;

import java.net.URISyntaxException;

import jp.co.weltalin.android.emg.R;
import jp.co.weltalin.android.emg.custom_view.EmgWebView;

public abstract class WebViewBaseActivity extends BaseActivity {
    /**
     * Where the screen was opened from, read from the launching intent's extras in onCreate; only
     * the page is set at construction, while the event id and type are filled in afterwards and
     * any of them may be null.
     */
    public static final class FromInfo {
        public String fromEventId;
        public final String fromPage;
        public String fromType;

        public FromInfo(String str) {
            this.fromPage = str;
        }
    }

    /**
     * Chrome client bound to this activity: a page closing its window finishes the screen, and
     * location prompts go through system checks and the permission dialog.
     */
    public class EmgChromeClient extends WebChromeClient {
        @Override // android.webkit.WebChromeClient
        public final void onCloseWindow(WebView webView) {
            super.onCloseWindow(webView);
            WebViewBaseActivity.this.finish();
        }

        @Override // android.webkit.WebChromeClient
        public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
            // The three branches are: location services off, so the settings dialog is shown;
            // permission already granted, so the origin is allowed right away; otherwise the
            // permission dialog is shown.
            final WebViewBaseActivity activity = WebViewBaseActivity.this;
            if (!CommonUtils2.isLocationEnabled(activity.getApplicationContext())) {
                // The callback is not invoked in this branch, so the page gets no answer to this
                // request here.
                activity.showLocationSettingsDialog(null, false);
            } else if (LocationPermissions.hasLocationPermission(activity)) {
                // invoke(origin, allow=true, retain=false): the grant is not remembered by
                // WebView, so the next request from the same origin comes through this method
                // again.
                callback.invoke(str, true, false);
            } else {
                Intrinsics.checkNotNullParameter("origin", str);
                Intrinsics.checkNotNullParameter("callback", callback);
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue("getSupportFragmentManager(...)", supportFragmentManager);
                // Showing a fragment after state is saved would throw, and an open dialog is not
                // stacked twice; in both cases the request is dropped without calling the
                // callback.
                if (supportFragmentManager.isStateSaved() || supportFragmentManager.findFragmentByTag("GeolocationRequestDialog") != null) {
                    return;
                }
                // The activity's store, factory and extras are read directly below (the decompiled
                // viewModels() producer lambdas, created and never called, are left out).
                KClass viewModelClass = Reflection.getOrCreateKotlinClass(GeoPermissionViewModel.class);
                Intrinsics.checkNotNullParameter("viewModelClass", viewModelClass);
                ViewModelStore viewModelStore = activity.getViewModelStore();
                ViewModelProvider.Factory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
                CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                Intrinsics.checkNotNullParameter("store", viewModelStore);
                Intrinsics.checkNotNullParameter("factory", defaultViewModelProviderFactory);
                Intrinsics.checkNotNullParameter("extras", defaultViewModelCreationExtras);
                // Building the provider on the activity's own store means the view model lives as
                // long as the activity, across configuration changes.
                ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
                String qualifiedName = viewModelClass.getQualifiedName();
                // getQualifiedName is null only for local or anonymous classes; a named nested
                // class like this one has one.
                if (qualifiedName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                ((GeoPermissionViewModel) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), viewModelClass)).pending = new GeoPermissionViewModel.PendingGeoRequest(str, callback);
                // The tag is the one checked above, which is what keeps the dialog from being
                // shown twice.
                new GeoPermissionDialogFragment().show(supportFragmentManager, "GeolocationRequestDialog");
            }
        }

        @Override // android.webkit.WebChromeClient
        public final void onGeolocationPermissionsHidePrompt() {
            // Reaches the same view model through the same store and key as the show-prompt path.
            ComponentActivity activity = WebViewBaseActivity.this;
            KClass viewModelClass = Reflection.getOrCreateKotlinClass(GeoPermissionViewModel.class);
            Intrinsics.checkNotNullParameter("viewModelClass", viewModelClass);
            ViewModelStore viewModelStore = activity.getViewModelStore();
            ViewModelProvider.Factory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
            CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullParameter("store", viewModelStore);
            Intrinsics.checkNotNullParameter("factory", defaultViewModelProviderFactory);
            Intrinsics.checkNotNullParameter("extras", defaultViewModelCreationExtras);
            ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
            String qualifiedName = viewModelClass.getQualifiedName();
            if (qualifiedName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            ((GeoPermissionViewModel) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), viewModelClass)).pending = null;
        }
    }

    /**
     * Latest configuration: read from the application resources in onCreate and replaced on each
     * configuration change.
     */
    public Configuration configuration;
    public FromInfo fromInfo;
    /**
     * URL to load when no saved page is restored; it comes from the saved bundle if present, else
     * from the intent extra, and may be null.
     */
    public String startUrl;
    /**
     * Decoded .done query value of the last URL that required sign-in; null when absent or
     * unparsable.
     */
    public String doneParam;
    public EmgWebView webView;
    /**
     * Saved web view state from a recreated activity, null on first launch; consumed by
     * setupWebView.
     */
    public Bundle webViewState;

    /**
     * Pull-to-refresh is turned off on map, radar and report pages, which use vertical drags
     * themselves. The map site is matched by host, so map.weltalin.co.jp in a query string of another
     * site does not count.
     */
    public static void updateRefreshEnabled(String str, SwipeRefreshLayout swipeRefreshLayout) {
        // getHost is null for URLs without an authority, such as a bare path, so the host check is
        // guarded; the other checks are plain substring matches on the whole URL. Example: a URL
        // whose host contains the map host disables refresh, while one that only mentions it after
        // '?' keeps refresh on unless another substring matches.
        String host = Uri.parse(str).getHost();
        if (str.contains("crisis.weltalin.co.jp/map/result") ||
                str.contains("weather.weltalin.co.jp/weather/zoomradar") ||
                str.contains("weather.weltalin.co.jp/weather/levelmap/") ||
                (host != null && host.contains("map.weltalin.co.jp")) ||
                str.contains("dev-reports.example") ||
                str.contains("weather.weltalin.co.jp/userreport") ||
                str.contains("weather-report.weltalin.co.jp/weather/app")) {
            swipeRefreshLayout.setEnabled(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Decides how to open str2, with str choosing the loader. When sign-in is needed it stops
     * loading, keeps the .done value, registers a login callback and starts sign-in, returning
     * false; otherwise it loads str2 itself and returns true.
     */
    public final boolean handleUrlLoading(String str, String str2) {
        HaasLoginHelper haasLoginHelper;
        haasLoginHelper = HaasLoginHelper.INSTANCE;
        if (HaasLoginHelper.shouldRequireLogin(getApplicationContext(), str2)) {
            this.webView.stopLoading();
            String str3 = null;
            try {
                // Opaque URIs make getQueryParameter throw, which is caught, and a missing
                // parameter gives null; both leave doneParam null.
                str3 = Uri.parse(str2).getQueryParameter(".done");
            } catch (Exception unused) {
            }
            // getQueryParameter already returns the decoded value.
            this.doneParam = str3;
            haasLoginHelper = HaasLoginHelper.INSTANCE;
            HaasLoginHelper.addLoginListener(new WebViewLoginCallback(this));
            haasLoginHelper = HaasLoginHelper.INSTANCE;
            HaasLoginHelper.startOneTapLogin(this);
            return false;
        }
        // The host test is on str while str2 is what gets loaded; sign-in and account-edit pages
        // use the custom view's loadUrlWithHeaders, and every other URL uses a plain load.
        if (str.contains("login.weltalin.co.jp") || str.contains("edit.weltalin.co.jp")) {
            this.webView.loadUrlWithHeaders(str2);
        } else {
            this.webView.loadUrl(str2);
        }
        return true;
    }

    /**
     * Opens an intent: URI coming from page content.
     */
    public final void launchIntentUrl(String str) {
        Intent intent;
        try {
            // URI_INTENT_SCHEME parses the intent: form, including any extras and component the
            // string carries.
            intent = Intent.parseUri(str, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException unused) {
            intent = null;
        }
        if (intent == null) {
            Toast.makeText(getApplicationContext(), "無効なURLです", Toast.LENGTH_LONG).show();
            return;
        }
        // Adding BROWSABLE and clearing component and selector makes the system resolve the intent
        // only among activities that accept browser links, not a component named in the string.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        // Checking resolution first keeps startActivity from throwing ActivityNotFoundException;
        // each failure shows a long toast and returns.
        if (!CommonUtils2.canResolveIntent(getApplicationContext(), intent)) {
            Toast.makeText(getApplicationContext(), "このURLは開けません", Toast.LENGTH_LONG).show();
            return;
        }
        startActivity(intent);
    }

    /**
     * Opens str in an outside browser. When the current page's host equals one particular host
     * exactly, the web view first steps back, or the screen finishes if there is no history;
     * either way the browser is opened and loading stopped.
     */
    public final void leaveToUrl(String str) {
        if ("yahoo.jp".equals(Uri.parse(this.webView.getUrl()).getHost())) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                finish();
            }
        }
        CommonUtils2.openInBrowser(str, this);
        this.webView.stopLoading();
    }

    /**
     * Hands str to another app through a VIEW intent with NEW_TASK, so the target runs in its own
     * task. Loading is stopped only when an app is found; otherwise a toast is shown and the web
     * view keeps loading.
     */
    public final void openExternalIntent(WebView webView, String str) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
        if (CommonUtils2.canResolveIntent(getApplicationContext(), intent)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webView.stopLoading();
            startActivity(intent);
            return;
        }
        Toast.makeText(this, "このURLは開けません", Toast.LENGTH_LONG).show();
    }

    public final void reloadWithRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        // The reload is posted to the current thread's queue, and a separate post stops the
        // spinner one second later whatever the load's progress. A null field, as left by
        // onDestroy, turns the reload into a no-op.
        new Handler().post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                WebView webView;
                WebViewBaseActivity webViewBaseActivity = WebViewBaseActivity.this;
                if (webViewBaseActivity.webView == null || (webView = webViewBaseActivity.webView) == null) {
                    return;
                }
                webView.getUrl();
                webViewBaseActivity.webView.reload();
            }
        });
        new Handler().postDelayed(new StopRefreshRunnable(swipeRefreshLayout), 1000L);
    }

    /**
     * Must run after the layout holding the web view id is set and after onCreate has set startUrl
     * and webViewState. A restored state wins over startUrl unless it yields no URL, in which case
     * startUrl is loaded.
     */
    public final void setupWebView() {
        this.webView = findViewById(R.id.WebView);
        // Third-party cookies are accepted for this web view, so cookies from other sites' frames
        // and requests are kept.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        this.webView.configureSettings();
        if (this.webViewState != null) {
            this.webView.restoreState(this.webViewState);
            if (CommonUtils2.isNullOrEmpty(this.webView.getUrl())) {
                this.webView.loadUrl(this.startUrl);
                return;
            }
            return;
        }
        this.webView.loadUrl(this.startUrl);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // The new configuration replaces the one read in onCreate.
        this.configuration = configuration;
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.configuration = getApplicationContext().getResources().getConfiguration();
        HaasLoginHelper haasLoginHelper = HaasLoginHelper.INSTANCE;
        // Registered for the activity's whole life; onDestroy removes the listener.
        HaasLoginHelper.addLoginListener(new WebViewLoginCallback(this));
        String str = null;
        // Saved values win after recreation; the intent's url extra is the fallback when none was
        // saved or it was empty.
        if (bundle != null) {
            this.webViewState = bundle.getBundle("web_view");
            str = bundle.getString("url");
        }
        if (CommonUtils2.isNullOrEmpty(str)) {
            str = getIntent().getStringExtra("url");
        }
        this.startUrl = str;
        // Any of the three extras may be missing, leaving that field null.
        this.fromInfo = new FromInfo(getIntent().getStringExtra("from_page"));
        this.fromInfo.fromEventId = getIntent().getStringExtra("from_event_id");
        this.fromInfo.fromType = getIntent().getStringExtra("from_type");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        HaasLoginHelper haasLoginHelper = HaasLoginHelper.INSTANCE;
        // removeLoginListener takes no argument, so the listener is dropped without naming this
        // activity's callback.
        HaasLoginHelper.removeLoginListener();
        EmgWebView emgWebView = this.webView;
        if (emgWebView != null) {
            // Stopping the view and detaching both clients before destroy keeps late callbacks
            // from reaching this finishing activity; nulling the field makes a posted reload from
            // reloadWithRefresh skip.
            emgWebView.stopLoading();
            emgWebView.setWebChromeClient(null);
            emgWebView.setWebViewClient(null);
            emgWebView.destroy();
            unregisterForContextMenu(this.webView);
            this.webView = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Saved only while the web view exists; 'web_view' and 'url' are the keys onCreate reads
        // back, and the url becomes startUrl so setupWebView can fall back when restoreState
        // yields no page.
        if (this.webView != null) {
            Bundle bundle2 = new Bundle();
            this.webView.saveState(bundle2);
            bundle.putBundle("web_view", bundle2);
            bundle.putString("url", this.webView.getUrl());
        }
        super.onSaveInstanceState(bundle);
    }

    /**
     * Shows a cancel-only dialog for an SSL error; no button proceeds with the load. The negative
     * button and Back key-up both cancel the handler and hide the view.
     */
    public final void showSslErrorDialog(SslErrorHandler sslErrorHandler, final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_error_ssl);
        builder.setIcon(R.drawable.png_32_alert);
        String string = getResources().getString(R.string.common_cancel);
        builder.setMessage(R.string.dialog_message_ssl);
        builder.setNegativeButton(string, new SslCancelClickListener(sslErrorHandler, view));
        builder.setOnKeyListener(new SslCancelKeyListener(sslErrorHandler, view));
        final AlertDialog create = builder.create();
        // From Android 13, Back may be delivered through OnBackInvokedDispatcher instead of key
        // events, so a callback is registered on the dialog at priority 0, the default, to cover
        // that path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            create.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, new SslBackInvokedCallback(sslErrorHandler, view, create));
        }
        // Listeners and the back callback are all attached before the dialog is shown, so no exit
        // path is missed.
        create.show();
    }
}
