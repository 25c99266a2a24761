/*
 * Holds process-wide static settings for bucket-ID lookups and drives the request flow that uses
 * them. The setters fill the static fields. subscribe runs once until clean resets its flag: it
 * fills in a user ID if none was set, prunes stale records from ExperimentCache under that class's
 * lock, filters the requested IDs and hands a JSON body to an ExperimentFetcher. experiment,
 * getMtestId and updateCache throw IllegalStateException until subscribe has set its flag. Each
 * request path copies the static settings into locals first, so setter calls made later do not
 * change a request already being built.
 */
package jp.co.weltalin.android.mfn;

import android.content.Context;
import android.text.TextUtils;

import haas.ApiEnvironment;
import haas.AppHelper;
import haas.CacheEntry;
import haas.CacheMap;
import haas.DebugLogListener;
import haas.Experiment;
import haas.ExperimentCache;
import haas.ExperimentMap;
import haas.ExperimentResult;
import haas.Logger;
import haas.RequestBuilder;
import haas.ResultListener;
import haas.UserEpochRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import jp.co.weltalin.android.customlog.CustomLogEICookieManager;
import jp.co.weltalin.android.customlog.CustomLogPvRequest;

import org.json.JSONObject;

public final class MFN {

    public static final String ALIAS_PREFIX = "als_";

    private static final String APPID_HEADER_VALUE_TITLE = "Yahoo AppID: ";
    /**
     * Accepts only ASCII letters, digits, underscore, slash and hyphen, and because of * it also
     * matches the empty string. For example, "user_01/a" passes and "user 01" fails on the space.
     */
    private static final Pattern USER_ID_PATTERN = Pattern.compile("^[A-Z0-9a-z_/-]*$");
    /**
     * Matches any string that holds at least one C0 control character or DEL anywhere. DOTALL lets
     * .* cross line breaks, so "ab\ncd" is matched through the newline itself.
     */
    private static final Pattern CTRL_PATTERN = Pattern.compile("^(?=.*[\\x00-\\x1F\\x7F]).*$", Pattern.DOTALL);

    private static ApiEnvironment env = ApiEnvironment.Production;
    /**
     * Passed to each ExperimentFetcher; setTimeout accepts any value from 0 up.
     */
    private static int timeout = 1000;
    private static String userId = null;
    /**
     * Key/bucket-ID pairs sent with every request. Each request path and each Experiment gets a
     * copy, so later setBucketId calls do not reach one that is already built.
     */
    private static Map<String, String> bucketMap = new HashMap<String, String>();
    /**
     * Stored with APPID_HEADER_VALUE_TITLE already prepended by setAppid, or null when unset.
     */
    private static String appid = null;
    /**
     * Cache lifetime. setCacheTTL keeps it within 3600 to 43200, and the default is the upper
     * bound.
     */
    private static int cacheTTL = 43200;
    /**
     * Set by subscribe before it validates its arguments. It gates experiment, getMtestId and
     * updateCache, and only clean sets it back to false.
     */
    private static boolean subscribe = false;
    /**
     * Becomes true when setUserId is called, which stops subscribe from generating a user ID from
     * the cookie classes.
     */
    private static boolean customUserId = false;
    private static boolean changeThread = false;
    private static boolean forceCacheUpdateFlag = false;
    /**
     * Keeps the latest Experiment created for each experiment ID so updateCache can push the
     * current userId into it. It is accessed only through the two synchronized helpers below.
     */
    private static Map<String, Experiment> expMap = new HashMap<String, Experiment>();

    /**
     * Package-visible so RequestTask can read it at call time when deciding on the Connection
     * header.
     */
    static boolean enableKeepAlive = true;

    /**
     * 現在の設定でExperimentインスタンスを生成して返します。<br>
     *
     * @param context 実行を行うアプリケーションのコンテクスト
     * @param experimentid バケットIDを取得する対象実験ID
     *
     * @return experimentIdに対応したExperiment
     *
     * @throws IllegalStateException subscribe()が実行されていない場合に投げられる。<br>
     */
    public static Experiment experiment(final Context context, final String experimentid) {

        // subscribe()が実行されていない場合、IlligalStaeException
        if (!subscribe) {
            Logger.error("subscribeが実行されていません");
            throw new IllegalStateException("subscribeが実行されていません");
        }

        // immutableなためコピーして使用
        ApiEnvironment env = MFN.env;
        int timeout = MFN.timeout;
        String userId = MFN.userId;
        // Copied so the Experiment receives a map that later setBucketId calls do not modify.
        HashMap<String, String> in_params = new HashMap<String, String>(MFN.bucketMap);
        String appid = MFN.appid;
        long cacheTTL = MFN.cacheTTL;
        boolean forceCacheUpdateFlag = MFN.forceCacheUpdateFlag;

        // Experimentインスタンスを生成
        Experiment exp = new Experiment(context, experimentid, env, userId, in_params, timeout,
                                        appid, cacheTTL, forceCacheUpdateFlag);

        // Replaces any earlier instance for the same ID, so updateCache only reaches the most
        // recently created one.
        setMFNExperiment(experimentid, exp);

        return exp;
    }

    public static void changeListenerCallThread(boolean changeUiThread) {
        MFN.changeThread = changeUiThread;
    }

    /**
     * 設定を破棄し、初期設定値をセットします。<br>
     * その後行う初期化などは、一から行わなければいけません。
     */
    public static void clean() {
        // Resets the connection settings and the subscribe flag. cacheTTL, forceCacheUpdateFlag,
        // enableKeepAlive, the debug log settings, ExperimentFetcher.baseUrl and the stored
        // Experiment instances keep their current values.
        env = ApiEnvironment.Production;
        timeout = 1000;
        userId = null;
        bucketMap = new HashMap<String, String>();
        customUserId = false;
        subscribe = false;
        changeThread = false;
        appid = null;
    }

    /**
     * @return リスナ呼び出し時にスレッド切り替えを行うかどうかのフラグ
     */
    public static boolean getChangeThreadFlg() {
        return changeThread;
    }

    /**
     * Experiment Mtest-Idを取得します。<br>
     * subscribe関数は呼び出し済みのものでなければなりません。<br>
     * @param context 実行を行うアプリケーションのコンテクスト
     * @param experimentIds 取得対象の実験ID
     * @return 実験IDとMtestIDの組を\u0026で連結した文字列
     */
    public static String getMtestId(final Context context, final List<String> experimentIds) {
        // subscribe()が実行されていない場合、IlligalStaeException
        if (!subscribe) {
            Logger.error("subscribeが実行されていません");
            throw new IllegalStateException("subscribeが実行されていません");
        }

        if (experimentIds == null || experimentIds.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder("");
        // The TreeMap orders entries by experiment ID, so the output is sorted whatever the input
        // order, and IDs that resolve to the same result key appear once.
        TreeMap<String, ExperimentResult> resultMap = new TreeMap<String, ExperimentResult>();
        for (String experimentId : experimentIds) {
            // 0バイトの場合はスキップ
            if (experimentId.length() == 0) {
                continue;
            }
            // Uses the current env, force flag and appid; IDs for which loadResult returns null
            // are left out of the output.
            ExperimentResult expResult = ExperimentCache.loadResult(context, experimentId, env,
                                                                    forceCacheUpdateFlag, appid);
            if (expResult != null) {
                resultMap.put(expResult.experimentId, expResult);
            }
        }
        for (Map.Entry<String, ExperimentResult> entry : resultMap.entrySet()) {
            String paramName = entry.getKey();
            String mtestId = entry.getValue().status;
            String bucketHash = entry.getValue().mtestId;
            // Only results whose status field is "200" are written, and a null mtestId still
            // yields "key=". For example, a→(200, null), b→(200, "x") and c→(404, "y") give
            // "a=&b=x".
            if (mtestId.equals("200")) {
                if (bucketHash != null) {
                    sb.append(paramName + "=" + bucketHash + "&");
                } else {
                    sb.append(paramName + "=&");
                }
            }
        }

        // Drops the trailing '&'; if nothing was appended, the result is the empty string.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * ステージング環境のAPIサーバへ接続します。
     */
    public static void setStagingApiServer() {
        // Changes a static URL shared by every later ExperimentFetcher, and clean does not restore
        // it.
        ExperimentFetcher.baseUrl = "https://mfn-stg.example/v2/experiment";
    }

    /**
     * リクエストに付与するキーとバケットIDの組を設定します。
     * すでに同じキーに対する設定があった場合、もっとも最近に設定されたものが優先されます。<br>
     * @param key
     * @param bucketid
     * @throws IllegalArgumentException
     */
    public static void setBucketId(final String key, final String bucketid) {
        if (key == null || bucketid == null) {
            Logger.error("引数にnullが含まれています");
            throw new IllegalArgumentException("引数にnullが含まれています");
        }
        // A later call for the same key overwrites the earlier value. The map is only read when a
        // request or an Experiment is built, so pairs must be set before those calls.
        bucketMap.put(key, bucketid);
    }

    /**
     * キャッシュの有効期限を設定します。3600以上43200以下以外の値が入ってる場合、エラーが起こります。
     * @param ttl 設定する有効期限
     * @throws IllegalArgumentException
     */
    public static void setCacheTTL(final int ttl) {
        // Both bounds are inclusive: 3600 and 43200 are accepted, while 3599 throws and leaves the
        // stored value unchanged.
        if (ttl < 3600 || ttl > 43200) {
            throw new IllegalArgumentException("このCacheTTLは無効です");
        }
        MFN.cacheTTL = ttl;
    }

    /**
     * デバッグログを出力するかを設定します。
     *
     * @param keepLog true:ログを出力する false:ログを出力しない
     */
    public static void setDebugLog(final boolean keepLog) {
        Logger.debugLogEnabled = keepLog;
    }

    /**
     * デバッグログの取得を行います。<br>
     * DebugLogListenerを実装したインスタンスを登録してください。<br>
     * @param listener デバッグログを返すリスナ
     *
     */
    public static void setDebugLog(final DebugLogListener listener) {
        Logger.debugLogListener = listener;
    }

    /**
     * 通信にKeep-Aliveのフラグを付けるかを制御します。
     */
    public static void setEnableKeepAlive(final boolean enableKeepAlive) {
        MFN.enableKeepAlive = enableKeepAlive;
    }

    /**
     * 接続先の環境を設定します。
     * @param env コネクトを行う接続先
     */
    public static void setEnvironment(final ApiEnvironment env) {
        MFN.env = env;
    }

    /**
     * キャッシュを強制的に更新するかを設定します。
     *
     * @param force 強制的にキャッシュを更新する場合はtrue
     */
    public static void setForceCacheUpdateFlag(boolean force) {
        MFN.forceCacheUpdateFlag = force;
    }

    /**
     * 設定されたUserId、appidと取得してきたExperimentListをパラメータとしてHaaSへの通信を行います。
     * このメソッドによって保存された値をもとに、Experimentのコンストラクタはキャッシュから取得をします。
     * このメソッドは2回以上実行できません。
     * 2回目以降の呼び出しは無視されます。
     *
     * @param context 実行を行うアプリケーションのコンテクスト
     * @param experimentIds 有効なバケットIDを取得する対象実験IDのListクラス
     * @param listener バケットIDの取得結果を返すリスナ
     * @throws IllegalArgumentException
     */
    public static void subscribe(final Context context, final List<String> experimentIds, 
                                 final ResultListener listener) {

        // subscribeは1度のみ実行可能
        if (subscribe) {
            // A repeated call returns without calling the listener.
            Logger.error("subscribeはすでに実行済みです");
            return;
        }
        subscribe = true;

        // 入力チェック
        if (context == null || experimentIds == null || experimentIds.size() == 0) {
            Logger.error("無効な引数が含まれています");
            throw new IllegalArgumentException("無効な引数が含まれています");
        }

        // ユーザID生成
        if (userId == null && !customUserId) {
            // This block runs only when no user ID exists and setUserId was never called. Each
            // cookie source is tried by reflection, and any failure, including a missing class, is
            // logged and ignored. If both sources yield nothing, userId becomes the empty string
            // rather than null, so the block does not run again.
            String generateId = "";
            String id = null;
            
            // ① CustomLogEICookieManagerからリフレクションで取得
            try {
                Object manager = CustomLogEICookieManager.class
                        .getConstructor(Context.class)
                        .newInstance(context);
                id = (String) CustomLogEICookieManager.class
                        .getDeclaredMethod("getEICookie")
                        .invoke(manager);
            } catch (Throwable t) {
                Logger.debug("CustomLogEICookieManagerクラスが見つかりません。");
            }

            // ② CustomLogPvRequestから取得
            if (TextUtils.isEmpty(id)) {
                try {
                    Object request = CustomLogPvRequest.class
                            .getConstructor(Context.class)
                            .newInstance(context);
                    id = (String) CustomLogPvRequest.class
                            .getDeclaredMethod("getEICookie")
                            .invoke(request);
                } catch (Throwable t) {
                    Logger.debug("CustomLogPvRequestクラスが見つかりません。");
                }
            }

            generateId = id != null ? id : generateId;

            userId = generateId;
        }

        // immutableなためコピーして使用
        ApiEnvironment env = MFN.env;
        int timeout = MFN.timeout;
        // The copy is taken after the ID step so that a freshly generated userId is used.
        String userId = MFN.userId;
        HashMap<String, String> in_params = new HashMap<String, String>(MFN.bucketMap);
        String appid = MFN.appid;
        long cacheTTL = MFN.cacheTTL;

        // 重複を除去
        ArrayList<String> experiments = new ArrayList<String>(new LinkedHashSet<String>(experimentIds));

        // The class lock keeps this load–modify–save of both maps from interleaving with
        // updateCache, which reads the same maps under the same lock.
        synchronized (ExperimentCache.class) {
            // 不要なレコードを削除
            ExperimentMap experimentMap = ExperimentCache.loadExperimentMap(context);
            // Removing entries while iterating works because both loaded maps are
            // ConcurrentHashMaps (updateCache assigns them to that type), whose iterators do not
            // throw on concurrent modification.
            for (Map.Entry<String, UserEpochRecord> entry: experimentMap.entrySet()) {
                String alias = entry.getKey();
                UserEpochRecord value = entry.getValue();
                boolean isDeleted = ExperimentCache.shouldRemove(value);
                if (isDeleted) {
                    experimentMap.remove(alias);
                }
            }
            // The map is saved now and again after the expiry pass, because that pass can also
            // drop aliases.
            ExperimentCache.saveExperimentMap(context, experimentMap);

            // 有効期限切れのキャッシュを削除
            CacheMap cacheMap = ExperimentCache.loadCacheMap(context);
            for (Map.Entry<String, CacheEntry> entry: cacheMap.entrySet()) {
                String path = (String) entry.getKey();
                CacheEntry cacheEntry = cacheMap.get(path);
                if (cacheEntry != null) {
                    // Times are compared in seconds. An entry with createdAt 1000 and ttl 3600 is
                    // kept while now ≤ 4600; from 4601 on it is removed, together with its alias
                    // in experimentMap.
                    long nowUtc = System.currentTimeMillis() / 1000L;
                    long cacheTime = (cacheEntry.createdAt + cacheEntry.ttl);
                    boolean isDeleted = cacheTime < nowUtc;
                    if (isDeleted) {
                        cacheMap.remove(path);
                        experimentMap.remove(cacheEntry.alias);
                    }
                }
            }
            ExperimentCache.saveExperimentMap(context, experimentMap);
            ExperimentCache.saveCacheMap(context, cacheMap);
        }

        // experiments is a first-seen-order, deduplicated copy of the input. This loop drops blank
        // IDs and IDs with control characters, and in production it also drops IDs that already
        // have a cached result, so only uncached IDs are requested.
        Iterator<String> itr = experiments.iterator();
        while (itr.hasNext()) {
            String exp = itr.next();

            // 0バイトの場合、除去
            boolean isBlank = "".equals(exp);
            if (isBlank || CTRL_PATTERN.matcher(exp).find()) {
                Logger.error("IDに空白または制御文字が含まれています。id=" + exp);
                itr.remove();
            }

            if (env == ApiEnvironment.Production) {
                ExperimentResult expResult = ExperimentCache.loadResult(context, exp, env, false, appid);
                if (expResult != null) {
                    itr.remove();
                }
            }

        }

        // リクエスト元名前空間セットのうち、有効なものが一つでもある場合
        if (experiments.size() != 0) {
            // JSONオブジェクトに変換
            final JSONObject jsonObject = RequestBuilder.toJson(RequestBuilder
                                                      .buildParams(env, in_params, experiments,
                                                         AppHelper.getVersionName(context)));
            // If toJson returns null, the request is aborted and the listener is handed the
            // caller's original list through refreshWithList.
            if (jsonObject == null) {
                Logger.error("リクエストを中止しました。パラメータの形式が不正です");
                AppHelper.refreshWithList(listener, experimentIds);
                return;
            }
            // The fetcher gets the caller's full original list, duplicates included, while the
            // JSON body carries only the filtered IDs.
            ExperimentFetcher fetcher = new ExperimentFetcher(context, timeout, listener,
                                                              new ArrayList<String>(experimentIds));
            fetcher.fetchExperiments(userId, jsonObject.toString(), env, appid, cacheTTL);
        } else {
            // Reached when every ID was filtered out or already cached; the listener is still
            // handed the original list.
            Logger.error("リクエストを中止しました。リクエスト対象が1件も存在しません");
            AppHelper.refreshWithList(listener, experimentIds);
        }
    }

    /**
     * Synchronized on the MFN class, as is getMFNExperiment, so experiment and updateCache see a
     * consistent expMap.
     */
    private static synchronized void setMFNExperiment(String experimentId, Experiment exp) {
        expMap.put(experimentId, exp);
    }

    private static synchronized Experiment getMFNExperiment(String experimentId) {

        Experiment exp = expMap.get(experimentId);
        return exp;
    }

    public static void setAppid(final String appid) {
        if (appid == null || appid.isEmpty()) {
            Logger.error("このappidは無効です");
            throw new IllegalArgumentException("このappidは無効です");
        }

        // Example: "abc" is stored as APPID_HEADER_VALUE_TITLE followed by "abc", so callers pass
        // the bare ID.
        MFN.appid = APPID_HEADER_VALUE_TITLE + appid;
    }

    /**
     * ユーザIDを設定します。
     * 設定しない場合は、subscribe時にCustomLogから取得したIDが設定されます。
     * nullやIDとして不適切な場合はエラーを投げます。
     *
     * @param configuredUserId
     * @throws IllegalArgumentException
     */
    public static void setUserId(final String configuredUserId) {
        customUserId = true;
        // find() together with the ^…$ anchors checks the whole string, not just a substring.
        if (configuredUserId == null || !USER_ID_PATTERN.matcher(configuredUserId).find()) {
            Logger.error("このユーザIDは無効です");
            throw new IllegalArgumentException("このユーザIDは無効です");
        }
        userId = configuredUserId;
    }

    /**
     * タイムアウト時間を設定します。0以上の値を設定する必要があります。<br>
     * @param configuredTimeout タイムアウト時間
     */
    public static void setTimeout(final int configuredTimeout) {
        // Zero is accepted; only negative values throw.
        if (configuredTimeout < 0) {
            Logger.error("このタイムアウト時間は無効です");
            throw new IllegalArgumentException("このタイムアウト時間は無効です");
        }
        timeout = configuredTimeout;
    }

    /**
     * キャッシュに存在する全実験IDのバケットIDを現在の設定で再取得します。<br>
     * 生成済みのExperimentには現在のユーザIDが設定されます。<br>
     *
     * @param context 実行を行うアプリケーションのコンテクスト
     * @param listener バケットIDの取得結果を返すリスナ
     * @throws IllegalStateException subscribe()が実行されていない場合に投げられる。<br>
     * @throws IllegalArgumentException 不正な値が渡された場合に投げられる。
     */
    public static void updateCache(final Context context, final ResultListener listener) {

        // subscribe()が実行されていない場合、IlligalStaeException
        if (!subscribe) {
            Logger.error("subscribeが実行されていません");
            throw new IllegalStateException("subscribeが実行されていません");
        }

        //入力チェック
        if (context == null) {
            Logger.error("無効な引数が含まれています");
            throw new IllegalArgumentException("無効な引数が含まれています");
        }

        // Keys from both cached maps are gathered under the ExperimentCache lock, so the read
        // cannot overlap subscribe's pruning and saving.
        ArrayList<String> experimentList = null;
        synchronized (ExperimentCache.class) {
            ConcurrentHashMap<String, UserEpochRecord> experimentMap = ExperimentCache.loadExperimentMap(context);
            experimentList = new ArrayList<String>(Collections.list(experimentMap.keys()));

            ConcurrentHashMap<String, CacheEntry> cacheMap = ExperimentCache.loadCacheMap(context);
            experimentList.addAll(Collections.list(cacheMap.keys()));
        }

        if (experimentList.size() == 0) {
            return;
        }

        // list内の"_dev"を取り除く
        for (int i = 0; i < experimentList.size(); i++) {
            // Removes every "_dev" occurrence, so an ID cached as "exp_dev" is requested as "exp"
            // and then merges with any "exp" in the dedup step.
            String str = experimentList.get(i);
            experimentList.set(i, str.replace("_dev", ""));
        }

        // immutableなオブジェクトコピー
        ApiEnvironment env = MFN.env;
        int timeout = MFN.timeout;
        String userId = MFN.userId;
        HashMap<String, String> bucketMap = new HashMap<String, String>(MFN.bucketMap);
        String appid = MFN.appid;
        long cacheTTL = MFN.cacheTTL;

        // 重複を除去
        ArrayList<String> experiments = new ArrayList<String>(new LinkedHashSet<String>(experimentList));
        // Only Experiment instances created earlier through experiment() get the new userId. Each
        // one is locked so the write does not race with code that synchronizes on the same
        // instance.
        for (String experimentId: experiments) {
            Experiment exp = getMFNExperiment(experimentId);
            if (exp != null) {
                synchronized (exp) {
                    exp.userId = userId;
                }
            }
        }

        // Unlike subscribe, this loop does not skip cached IDs, so every collected ID is requested
        // again.
        Iterator<String> itr = experiments.iterator();
        while (itr.hasNext()) {
            String exp = itr.next();

            // 0バイトの場合、除去
            boolean isBlank = "".equals(exp);
            if (isBlank || CTRL_PATTERN.matcher(exp).find()) {
                Logger.error("IDに空白または制御文字が含まれています。id=" + exp);
                itr.remove();
            }
        }

        // リクエスト元名前空間セットのうち、有効なものが一つでもある場合
        if (experiments.size() != 0) {
            // JSONオブジェクトに変換
            final JSONObject tmpJObject = RequestBuilder.toJson(RequestBuilder
                                                      .buildParams(env, bucketMap, experiments,
                                                         AppHelper.getVersionName(context)));
            if (tmpJObject == null) {

                Logger.error("リクエストを中止しました。パラメータの形式が不正です");
                // The listener receives the _dev-stripped list before deduplication, including any
                // IDs filtered out as blank.
                AppHelper.refreshWithList(listener, experimentList);
                return;
            }
            // As in subscribe, the fetcher gets the un-deduplicated list, while the JSON body
            // carries only the filtered IDs.
            ExperimentFetcher fetcher = new ExperimentFetcher(context, timeout,
                                                              listener, new ArrayList<String>(
                                                                  experimentList));
            fetcher.fetchExperiments(userId, tmpJObject.toString(), env, appid, cacheTTL);
        } else {
            Logger.error("リクエストを中止しました。リクエスト対象が1件も存在しません");
            AppHelper.refreshWithList(listener, experimentList);
        }
    }
}
