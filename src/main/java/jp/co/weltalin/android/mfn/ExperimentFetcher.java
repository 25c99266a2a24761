/*
 * Posts a JSON request body to an experiment API on a background thread owned by each instance,
 * then parses the reply and stores experiment results and alias mappings through ExperimentCache
 * before notifying the listener with the stored key list. fetchExperiments builds the headers on
 * the caller's thread, then posts a Runnable that checks inputs and connectivity, calls
 * postRequest and walks the parsed config. postRequest performs the HTTP exchange and returns the
 * response text or null. The static baseUrl is shared by all instances and replaces the default
 * endpoint when it is non-empty.
 */
package jp.co.weltalin.android.mfn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;

import haas.ExperimentResult;
import haas.ExperimentCache;
import haas.ApiEnvironment;
import haas.ResultListener;
import haas.AppHelper;
import haas.StreamUtil;
import haas.Logger3;
import haas.CacheEntry;
import haas.CacheMap;
import haas.ExperimentsConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ExperimentAPIを通して実験結果を取得するフェッチャ
 */
public final class ExperimentFetcher {
    public final Context context;
    public final ResultListener callback;
    public final List<String> keyList;
    public final StreamUtil connectionSettings;
    /**
     * Handler bound to this instance's own HandlerThread, so fetches posted to it run one at a
     * time in posting order, off the caller's thread.
     */
    public final Handler backgroundHandler;

    /**
     * Shared by every instance; the empty string selects the built-in endpoint in
     * fetchExperiments, and any other value is used as the full base URL.
     */
    public static String baseUrl = "";

    /**
     * コンストラクタ
     * @param context アプリケーションのコンテキスト
     * @param timeout 通信の接続タイムアウト時間
     * @param callback 処理の完了後に呼び出すリスナー
     * @param keyList 完了時にリスナーへ渡す項目名のリスト
     */
    public ExperimentFetcher(final Context context, int timeout, ResultListener callback, List<String> keyList) {
        this.context = context;
        // The thread must be started before getLooper can return a looper for the Handler below.
        final HandlerThread backgroundHandlerThread = new HandlerThread("mfn.background");
        backgroundHandlerThread.start();
        this.backgroundHandler = new Handler(backgroundHandlerThread.getLooper());
        this.connectionSettings = new StreamUtil(timeout);
        this.callback = callback;
        this.keyList = keyList;
    }

    /**
     * バックグラウンドスレッドで実験結果を取得してキャッシュに保存し、完了後にリスナーへ通知する
     * @param userId ユーザーID
     * @param requestBody リクエストボディとして送信する値
     * @param apiEnv 環境
     * @param appId APPID(User-Agentヘッダに設定する)
     * @param max 項目ごとの永続期限の最大値
     */
    public final void fetchExperiments(final String userId, final String requestBody, final ApiEnvironment apiEnv, final String appId, final Long max) {
        // Headers are collected here but sent only later, on the background thread, by
        // postRequest.
        final Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("Mf-Client", "android");
        headerMap.put("Mf-Client-Version", "null");
        headerMap.put("Mf-User-Id", userId);
        headerMap.put("User-Agent", appId);
        this.backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each early return below and the normal end of the run call refreshWithList, so
                // the listener is notified on those paths even when no request is sent.
                if (context == null) {
                    // コンテキストが無い場合には通信せずにリスナーへ通知する
                    AppHelper.refreshWithList(callback, keyList);
                    return;
                }
                if (userId == null || userId.isEmpty()) {
                    Logger3.warn("リクエストを中止しました。UserIDが未設定です。");
                    AppHelper.refreshWithList(callback, keyList);
                    return;
                }
                if (requestBody == null || requestBody.isEmpty()) {
                    Logger3.warn("リクエストを中止しました。リクエスト可能なExperimentIDがありません。");
                    AppHelper.refreshWithList(callback, keyList);
                    return;
                }
                if (appId == null || appId.isEmpty()) {
                    Logger3.warn("リクエストを中止しました。appidが未設定です。");
                    AppHelper.refreshWithList(callback, keyList);
                    return;
                }

                // getActiveNetworkInfo returns null when there is no active network, which the
                // check below treats the same as being disconnected.
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = cm == null ? null : cm.getActiveNetworkInfo();
                if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
                    // ネットワークに接続されていない場合は通信しない
                    Logger3.warn("リクエストを中止しました。ネットワークの疎通が確認できませんでした。");
                    AppHelper.refreshWithList(callback, keyList);
                    return;
                }
                // 通信の実施
                String url = "".equals(baseUrl) ? "https://mfn.api.example/v2/experiment" : baseUrl;
                // The develop query string is appended only for ApiEnvironment.Develop; other
                // environments use the URL unchanged.
                url += (apiEnv == ApiEnvironment.Develop) ? "?env=develop" : "";
                String result = null;
                result = postRequest(connectionSettings, url, headerMap, requestBody);
                // A null result comes from a failed or rejected request, and an empty one can come
                // from a 204 reply; in both cases parsing is skipped and the listener is still
                // notified.
                if (result != null && !result.isEmpty()) {
                    try {
                        ExperimentsConfig cfg = ExperimentsConfig.parse(new JSONObject(result));
                        for (ExperimentResult res : cfg.experiments) {
                            // In Production the persistence period is capped, for example max 3600
                            // and persist 86400 gives 3600; in other environments persist is kept
                            // as sent. max is unboxed here, so it must be non-null in Production.
                            if (apiEnv == ApiEnvironment.Production && max < res.persist) {
                                res.persist = max;
                            }
                            // Only results whose id resolves to non-null are saved to the cache.
                            if (ExperimentResult.idOf(res) != null) {
                                ExperimentCache.saveExperiment(context, res, userId, apiEnv);
                            }
                        }
                        for (String cli : cfg.aliases.keySet()) {
                            String eid = cfg.aliases.get(cli);
                            // Locking on ExperimentCache.class serializes this load, put and save
                            // sequence with any other code that locks the same object, so
                            // concurrent updates to the cache map are not lost.
                            synchronized (ExperimentCache.class) {
                                if (context != null && cli != null && eid != null) {
                                    // Timestamps are stored in whole seconds since the epoch, not
                                    // milliseconds.
                                    long now = System.currentTimeMillis() / 1000L;
                                    CacheEntry entry = new CacheEntry(eid, now, max);
                                    CacheMap cache = ExperimentCache.loadCache(context);
                                    cache.put(cli, entry);
                                    ExperimentCache.saveCache(context, cache);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed body skips the remaining cache writes but still falls
                        // through to the listener notification.
                        Logger3.error("通信に失敗しました。APIサーバのレスポンスの形式が不正です", e);
                    }
                }
                AppHelper.refreshWithList(callback, keyList);
            }
        });

    }

    /**
     * 指定したURLへリクエストボディをPOSTし、レスポンスボディを返す
     * 通信に失敗した場合や想定外のステータスコードの場合はnullを返す
     */
    private static String postRequest(StreamUtil settings, String url, Map<String, String> headers, String body) {
        if (url == null || url.isEmpty()) {
            Logger3.warn("リクエストを中止しました。URLが正しくありません: " + url);
            return null;
        }
        Logger3.debug("request url=" + url);
        if (body == null || body.isEmpty()) {
            Logger3.warn("リクエストを中止しました。リクエストボディが正しくありません。" + body);
            return null;
        }
        HttpURLConnection connection = null;
        InputStream stream = null;
        String response = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The fixed length must be the UTF-8 byte count, not the character count; a
            // one-character "é" body is 2 bytes.
            connection.setFixedLengthStreamingMode(body.getBytes("UTF-8").length);
            connection.setConnectTimeout(settings.connectTimeout);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
                Logger3.debug("http header key=" + header.getKey() + ",value=" + header.getValue());
            }
            // When keep-alive is turned off through the MFN flag, the server is asked to close the
            // connection after this exchange.
            if (!MFN.enableKeepAlive) {
                connection.setRequestProperty("Connection", "close");
            }
            connection.connect();
            OutputStream out = null;
            try {
                Logger3.debug("request body=" + body);
                // The output stream is closed in the finally block even if writing fails, before
                // the response code is read.
                out = new BufferedOutputStream(connection.getOutputStream());
                out.write(body.getBytes("UTF-8"));
                out.flush();
            } catch (IOException e) {
                Logger3.error("リクエストを中止しました。リクエストボディの変換に失敗しました", e);
                return null;
            } finally {
                if (out != null) {
                    out.close();
                }
            }
            int responseCode = connection.getResponseCode();
            Logger3.debug("responseCode=" + responseCode);
            // Success codes return the normal body, and 403, 400, 404 and 500 return the error
            // stream's body; any other status leaves response null.
            if (responseCode == 200 || responseCode == 202 || responseCode == 204) {
                stream = new BufferedInputStream(connection.getInputStream());
                response = StreamUtil.readString(stream);
                Logger3.debug("リクエスト成功: " + response);
            } else if (responseCode == 403) {
                stream = new BufferedInputStream(connection.getErrorStream());
                response = StreamUtil.readString(stream);
                Logger3.warn("通信に失敗しました。設定したappidに間違いがないか確認してください: " + response);
            } else if (responseCode == 400 || responseCode == 404 || responseCode == 500) {
                stream = new BufferedInputStream(connection.getErrorStream());
                response = StreamUtil.readString(stream);
                Logger3.warn("通信に失敗しました。APIサーバから正常なレスポンスが得られませんでした: " + response);
            }
        } catch (IOException e) {
            Logger3.error("通信に失敗しました。", e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }
}
