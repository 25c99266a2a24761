package jp.co.weltalin.android.emg.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import haas.AnalyticsLogger;
import haas.BackKeyCallback;
import haas.BaseClickListener;
import haas.CommonUtils2;
import haas.ExitCancelListener;
import haas.ExitConfirmListener;
import haas.RingtonePlayer;
import haas.PrefStore;
import haas.ShareImageTask;
import haas.TextJoiner;
import haas.UrlOpener;
import haas.VibrationPattern;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator;
import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.emg.R;

public class WebViewDrillActivity extends WebViewBaseActivity {

    private static final String URL_SCHEME = "yjemgaction";
    private static final String URL_HOST_FINISHED = "finished";
    private static final String URL_HOST_LINK = "link";
    private static final String URL_HOST_CLOSE = "close";
    private static final String URL_HOST_SHARE = "share";
    private static final String URL_HOST_SOUND = "sound";
    private static final String URL_HOST_VIBRATE = "vibrate";
    private static final String URL_KEY_URL = "url";
    private static final String URL_KEY_TEXT = "text";
    private static final String URL_KEY_IMAGE = "image";
    private static final String URL_KEY_SOUND_NAME = "name";

    /**
     * The TAG_* values are link names passed to logClickDefault and also declared with slot "0" in
     * sendPageLog, so a new tag belongs in both places.
     */
    private static final String TAG_CLOSE = "app_cls"; //!< 閉じる
    private static final String TAG_WEB_CLOSE = "web_cls"; //!< Webからの閉じる
    private static final String TAG_BACK_KEY = "key_cls"; //!< バックキー
    private static final String TAG_CLOSE_OK = "cls_ok"; //!< ダイアログのクローズ：はい
    private static final String TAG_LINK = "link"; //!< リンク
    private static final String TAG_FINISH = "finished"; //!< 終了済みチェック
    private static final String TAG_SHARE = "share"; //!< シェア

    public static final int DEFAULT_INDEX = 0;

    public ProgressBar progressBar;
    public ImageView closeButton;
    /**
     * Cleared by the first navigation of any kind. While it is still true, an intent: or other
     * non-http navigation only clears it and is not launched.
     */
    public boolean firstNavigation = true;
    /**
     * Set only when the finished page's URL equals webView.getUrl(), and reset on each in-app
     * http(s) navigation. While it is false, a main-frame error hides the WebView and shows a
     * dialog that closes the screen.
     */
    public boolean loadCompleted = false;

    /**
     * Holds at most one player: the sound action releases the previous player before creating
     * another, and onStop releases it and clears the field.
     */
    public RingtonePlayer ringtonePlayer = null;

    public final class DrillWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.INVISIBLE);
            // onPageFinished can report a URL other than the WebView's current one; only a finish
            // that matches the current URL marks the load complete.
            if (url.equals(webView.getUrl())) {
                loadCompleted = true;
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The WebResourceRequest overload delegates to the String version, so both callbacks
            // share one routing.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // This is logged before any check, so every navigation counts as a body link click,
            // even one with an empty URL.
            AnalyticsLogger.logClickDefault(customLogSender, "body", TAG_LINK);
            if (CommonUtils2.isNullOrEmpty(url)) {
                return false;
            }

            Uri uri = Uri.parse(url);

            // Stays true, which means the WebView does not load the URL itself, in every branch
            // except in-app http(s), where handleUrlLoading supplies the result.
            boolean result = true;
            String host = uri.getHost();
            String scheme = uri.getScheme();
            if (URL_SCHEME.equals(uri.getScheme())) {
                switch (host) {
                    case URL_HOST_FINISHED: { // 終了済み (読了)
                        // 終了したドリルのURLをSharedPreferencesに登録
                        String drillUrl = uri.getQueryParameter(URL_KEY_URL);
                        // The new URL is merged with the stored set into a fresh HashSet, so a
                        // repeated drill adds no duplicate, and the whole set is written back.
                        if (!CommonUtils2.isNullOrEmpty(drillUrl)) {
                            PrefStore settingsStore = new PrefStore(getApplicationContext());
                            Set<String> drilledUrlSet = new HashSet<>();
                            drilledUrlSet.add(drillUrl);
                            drilledUrlSet.addAll(settingsStore.getFinishedDrillUrlSet());
                            settingsStore.setFinishedDrillUrlSet(drilledUrlSet);
                        }

                        // ログ: 終了
                        AnalyticsLogger.logClickDefault(customLogSender, "drillevt", TAG_FINISH);
                        break;
                    }
                    case URL_HOST_SHARE: { // text, url, imageをシェアする
                        String text = uri.getQueryParameter(URL_KEY_TEXT);
                        String share_url = uri.getQueryParameter(URL_KEY_URL);
                        String imageUrl = uri.getQueryParameter(URL_KEY_IMAGE);

                        AnalyticsLogger.logClickDefault(customLogSender, "drillevt", TAG_SHARE);

                        if (CommonUtils2.isNullOrEmpty(text)) {
                            text = "";
                        }

                        if (!CommonUtils2.isNullOrEmpty(share_url)) {
                            text = TextJoiner.join(text, " ", share_url);
                        }

                        // When an image is given, ShareImageTask receives imageUrl twice plus the
                        // text. Otherwise the text is shared with the page title, and if the
                        // WebView is gone the URL is consumed without sharing.
                        if (!CommonUtils2.isNullOrEmpty(imageUrl)) {
                            new ShareImageTask(WebViewDrillActivity.this, getApplicationContext(), imageUrl, imageUrl, text).execute();
                        } else {
                            if (webView == null) return true;
                            CommonUtils2.shareText(WebViewDrillActivity.this, webView.getTitle(), text, null);
                        }
                        break;
                    }
                    case URL_HOST_SOUND: { // 効果音を鳴らす
                        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

                        if (audioManager == null) break;
                        // A sound plays only in normal ringer mode; vibrate and silent modes both
                        // skip it.
                        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) break;

                        // The new player is created before the name check, so an empty name leaves
                        // an idle player that the next sound action or onStop releases.
                        if (ringtonePlayer != null) {
                            ringtonePlayer.release(WebViewDrillActivity.this);
                        }
                        ringtonePlayer = new RingtonePlayer(getApplicationContext());

                        String soundName = uri.getQueryParameter(URL_KEY_SOUND_NAME);
                        if (CommonUtils2.isNullOrEmpty(soundName)) break;

                        String soundUri = "android.resource://jp.co.weltalin.android.emg" + "/raw/" + soundName;
                        Uri sound = Uri.parse(soundUri);
                        ringtonePlayer.play(WebViewDrillActivity.this, sound, 1, 0, false);
                        break;
                    }
                    case URL_HOST_VIBRATE: { // 端末を振動させる
                        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                        if (audioManager == null) break;
                        // Unlike sound, vibration is skipped only in silent mode, so it still runs
                        // in vibrate mode.
                        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) break;

                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        if (vibrator != null) {
                            // A repeat index of -1 plays the pattern once without looping.
                            vibrator.vibrate(VibrationPattern.DEFAULT, -1);
                        }
                        break;
                    }
                    case URL_HOST_LINK: // リンク時
                        final String url2 = uri.getQueryParameter(URL_KEY_URL);
                        // A link without a url parameter is consumed and ignored.
                        if (CommonUtils2.isNullOrEmpty(url2)) {
                            return true;
                        }
                        // Hosts that fail the CommonUtils2 host check open through UrlOpener and
                        // return early. The rest are logged and opened in WebViewModalActivity
                        // with "other" as the source page and no event id or type.
                        if (!CommonUtils2.isYahooHost(Uri.parse(url2).getHost())) {
                            UrlOpener.open(WebViewDrillActivity.this, url2, true);
                            return true;
                        }
                        AnalyticsLogger.logClickDefault(customLogSender, "drillevt", TAG_LINK);
                        if (CommonUtils2.isYahooHost(Uri.parse(url2).getHost())) {
                            Intent webModal = new Intent(WebViewDrillActivity.this, WebViewModalActivity.class);
                            webModal.putExtra("url", url2);
                            webModal.putExtra("from_page", "other");
                            webModal.putExtra("from_event_id", (String) null);
                            webModal.putExtra("from_type", (String) null);
                            startActivity(webModal);
                        } else {
                            CommonUtils2.openInBrowser(url2, WebViewDrillActivity.this);
                        }
                        break;
                    case URL_HOST_CLOSE: // 閉じる時
                        // Closing from the page finishes the screen at once, without the exit
                        // dialog that the close button shows.
                        AnalyticsLogger.logClickDefault(customLogSender, "drillevt", TAG_WEB_CLOSE);
                        WebViewDrillActivity.this.finish();
                        break;
                    default:
                        break;
                }
            } else if ("intent".equals(scheme)) {
                // An intent: URL is launched only once the first navigation has passed.
                if (firstNavigation) {
                    firstNavigation = false;
                } else {
                    launchIntentUrl(url);
                }
            } else if ("http".equals(scheme) || "https".equals(scheme)) {
                // In-app hosts stay in this WebView: both flags are reset and handleUrlLoading
                // decides whether the URL is consumed. Any other host is handed to leaveToUrl.
                if (CommonUtils2.isYahooHost(host)) {
                    firstNavigation = false;
                    loadCompleted = false;
                    result = handleUrlLoading(host, url);
                } else {
                    leaveToUrl(url);
                }
            } else { // i.e., "tel:" and "mailto:"
                // Loading is stopped before the URL is handed off. As with intent:, the first
                // navigation only clears the flag.
                view.stopLoading();
                if (firstNavigation) {
                    firstNavigation = false;
                } else {
                    openExternalIntent(view, url);
                }
            }
            return result;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            // A main-frame error before the page completes hides the WebView and closes the screen
            // when the dialog is confirmed.
            if (!loadCompleted && req.isForMainFrame()) {
                webView.setVisibility(View.GONE);
                showMessageDialog("通信エラーです", "しばらくしてから再度お試しください。", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        finish();
                    }
                });
            }
            super.onReceivedError(view, req, rerr);
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // Every SSL error goes to showSslErrorDialog with the handler and the progress bar.
            showSslErrorDialog(handler, progressBar);
        }
    }

    public final class DrillWebChromeClient extends EmgChromeClient {

        @Override
        public void onProgressChanged(WebView view, int progress) {
            try {
                if (webView != null && progressBar != null) {
                    // The bar is hidden only at exactly 100, while every value still updates its
                    // progress.
                    if (progress > 60) {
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

    @Override
    public final void sendPageLog() {
        // Adds the page type and source page to the base parameters, plus the source type (passed
        // through getValueOrReserve) and the event id only when they are non-empty.
        HashMap<String, String> params = getLogParams();
        params.put("pagetype", "webview");
        params.put("s_from", fromInfo.fromPage);
        if (!CommonUtils2.isNullOrEmpty(fromInfo.fromType)) {
            params.put("s_type", AnalyticsLogger.getValueOrReserve(fromInfo.fromType));
        }
        if (!CommonUtils2.isNullOrEmpty(fromInfo.fromEventId)) {
            params.put("info_id", fromInfo.fromEventId);
        }

        // Declares three link modules, "body" for page links, "f_nav" for the back key and
        // "drillevt" for drill actions, with each link at slot "0".
        CustomLogLinkModuleCreator creatorBody = new CustomLogLinkModuleCreator("body");
        creatorBody.addLinks(TAG_LINK, "0");

        CustomLogLinkModuleCreator creatorNav = new CustomLogLinkModuleCreator("f_nav");
        creatorNav.addLinks("back_key", "0");

        CustomLogLinkModuleCreator creatorDrill = new CustomLogLinkModuleCreator("drillevt");
        creatorDrill.addLinks(TAG_CLOSE, "0");
        creatorDrill.addLinks(TAG_WEB_CLOSE, "0");
        creatorDrill.addLinks(TAG_BACK_KEY, "0");
        creatorDrill.addLinks(TAG_CLOSE_OK, "0");
        creatorDrill.addLinks(TAG_LINK, "0");
        creatorDrill.addLinks(TAG_FINISH, "0");
        creatorDrill.addLinks(TAG_SHARE, "0");

        CustomLogList logs = new CustomLogList();
        logs.add(creatorBody.get());
        logs.add(creatorNav.get());
        logs.add(creatorDrill.get());

        AnalyticsLogger.logView(customLogSender, logs, params);

        logs.toString();
        params.toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_drill);

        // Back presses are handled by BackKeyCallback through the dispatcher.
        getOnBackPressedDispatcher().addCallback(new BackKeyCallback(this));

        progressBar = findViewById(R.id.progress_bar);
        closeButton = findViewById(R.id.activity_base_drill_close);

        // 全画面表示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // プログレスバーの色
        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.eventmark_green), PorterDuff.Mode.SRC_IN);

        // initLogging runs before setupWebView, and webView is used only after setupWebView. The
        // two custom clients then replace any clients set during setup.
        initLogging();

        setupWebView();
        webView.setWebViewClient(new DrillWebViewClient());
        webView.setWebChromeClient(new DrillWebChromeClient());

        closeButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void handleClick(View view) {
                AnalyticsLogger.logClickDefault(customLogSender, "drillevt", TAG_CLOSE);
                showExitDialog(WebViewDrillActivity.this);
            }
        });
    }

    /**
     * "はい" goes to ExitConfirmListener and "いいえ" goes to ExitCancelListener. Because the dialog is
     * cancelable, back or an outside tap dismisses it with neither.
     */
    public static void showExitDialog(WebViewDrillActivity activity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("終了しますか？");
        dialog.setPositiveButton("はい", new ExitConfirmListener(activity));
        dialog.setNegativeButton("いいえ", new ExitCancelListener());
        dialog.setCancelable(true);
        dialog.create().show();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The player is released and set to null, so the next sound action builds a fresh one.
        if (ringtonePlayer != null) {
            ringtonePlayer.release(WebViewDrillActivity.this);
            ringtonePlayer = null;
        }
    }
}
