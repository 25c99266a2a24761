/*
 * Keeps experiment results in two private JSON files. One is keyed by experiment id, with "_dev"
 * appended for the Develop environment; the other maps "als_" aliases to ids with a save time and
 * TTL. getCachedExperiment resolves an alias, finds the record and checks its age and end time
 * through isExpired. When asked, it also checks a server list of forced clears from
 * fetchForcedExperiments. Stale or forced entries are deleted from the files and reported as a
 * miss, and cacheExperiment stores new results. Every method holds the class lock while touching
 * the files, so each read-modify-write runs without interleaving.
 */
package haas;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import jp.co.weltalin.android.mfn.ExperimentFetcher;
import jp.co.weltalin.android.mfn.RequestTask;

import org.json.JSONObject;

public final class ExperimentCache {
    /**
     * Returns the cached result for an id or alias, or null on a miss; a miss for an expired or
     * forced record also deletes it. Example: a record fetched at 1000 s whose id has a forced
     * clear at 1000 is deleted even if not yet expired, since the clear is not earlier than the
     * fetch.
     */
    public static synchronized ExperimentResult getCachedExperiment(
            Context context,
            String experimentId,
            ApiEnvironment apiEnvironment,
            boolean forceCheck,
            String userAgent
    ) {
        // Null or empty ids are a miss without touching the files.
        if (experimentId != null && !"".equals(experimentId)) {
            ExperimentMap experiments = readExperimentCache(context);

            CacheMap aliases = readAliasCache(context);
            // Ids with the "als_" prefix are aliases; the alias entry must exist and be within its
            // TTL before the id it points to is used.
            boolean startsWith = experimentId.startsWith("als_");
            String k = experimentId;

            if (startsWith) {
                CacheEntry entry = aliases.get(experimentId);

                if (entry == null) return null;

                long currentTime = System.currentTimeMillis() / 1000L;

                // Times are in seconds: an alias saved at 1000 with ttl 60 is valid through 1060
                // and a miss from 1061; this early return deletes nothing.
                if (entry.savedAt + entry.ttl < currentTime) return null;

                k = experimentId;

                // An empty alias keeps the lookup on the "als_" id itself.
                if (!entry.alias.isEmpty()) {
                    k = entry.alias;
                }
            }

            StringBuilder append = new StringBuilder().append(k);
            String postfix;

            // Must build the same key as cacheExperiment, e.g. "exp1" becomes "exp1_dev" under
            // Develop.
            if (apiEnvironment == ApiEnvironment.Develop) {
                postfix = "_dev";
            } else {
                postfix = "";
            }

            UserEpochRecord record = experiments.get(append.append(postfix).toString());

            if (record == null) return null;

            long fetchEpoch = record.epoch;

            if (!isExpired(record)) {
                // Without forceCheck a fresh record is returned with no network call.
                if (!forceCheck) return record.bucket;

                synchronized (ExperimentCache.class) {
                    // Waits up to one second for the forced-clear list; a null list, from a failed
                    // or empty request, keeps the cached record.
                    Map<String, Integer> forcedExperiments = fetchForcedExperiments(userAgent);
                    boolean present = false;

                    if (forcedExperiments != null) {
                        // The forced list is keyed by the resolved id without the "_dev" suffix.
                        Integer epoch = (Integer) forcedExperiments.get(k);

                        // A forced clear registered at or after the fetch invalidates the cached entry
                        if (forcedExperiments.containsKey(k) && epoch >= fetchEpoch) {
                            present = true;
                        }
                    }

                    if (!present) return record.bucket;
                }
            }

            // Reached for expired records and forced clears; the file is rewritten before the miss
            // is reported.
            experiments.remove(k + postfix);
            writeExperimentCache(context, experiments);

            // Dropping the alias entry makes later lookups of this alias miss at once until it is
            // stored again.
            if (experimentId.startsWith("als_")) {
                aliases.remove(experimentId);
                writeAliasCache(context, aliases);
            }

            return null;
        }

        return null;
    }

    /**
     * Reads {"experiments": {id: epoch, ...}} from the force-update-exps endpoint. It returns null
     * on timeout, request error or empty body. On malformed JSON it returns the ids parsed before
     * the failure, possibly none.
     */
    public static synchronized HashMap<String, Integer> fetchForcedExperiments(String userAgent) {
        // The request runs on its own thread so the wait can be bounded by the one-second get
        // timeout below.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Lock lock1 = new ReentrantLock();

        Map<String, String> headers = new HashMap<>();
        Map<String, Integer> results = new HashMap<>();
        headers.put("User-Agent", userAgent);
        headers.put("Mf-Client", "android");
        headers.put("Mf-Client-Version", "null");

        StringBuilder urlString = new StringBuilder();
        // Uses the built-in base URL when ExperimentFetcher.baseUrl is empty; the path is appended
        // either way.
        urlString.append("".equals(ExperimentFetcher.baseUrl) ? "https://experiment-api.example/v2/experiment" : ExperimentFetcher.baseUrl).append("/force-update-exps");

        RequestTask request = new RequestTask(urlString.toString(), headers);

        Future<String> future = executor.submit(request);

        String responseBody;
        try {
            // A timeout, an interruption or an exception thrown by the request all end here as
            // null.
            responseBody = future.get(1000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Logger3.error("強制クリア登録済みエクスペリメント取得エラー", e);
            return null;
        }


        if (responseBody == null || responseBody.isEmpty()) {
            Logger3.warn("JSONのデシリアライズに失敗しました。jsonObject is null");
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(responseBody).getJSONObject("experiments");
            Iterator<String> iterator = jsonObject.keys();

            while (iterator.hasNext()) {
                String keyStr = iterator.next();
                // getInt throws on non-numeric values, which jumps to the catch and stops reading
                // further keys.
                results.put(keyStr, jsonObject.getInt(keyStr));
            }
        } catch (Exception e) {
            Logger3.error("通信に失敗しました。APIサーバのレスポンスの形式が不正です", e);
        }

        return (HashMap<String, Integer>) results;
    }

    /**
     * A null record or result counts as expired; otherwise it expires once its retry window or its
     * end time is behind now, in seconds. Example: epoch 1000 with retryDuration 300 expires from
     * 1301, or from 1201 if endTime is 1200.
     */
    public static synchronized boolean isExpired(UserEpochRecord userEpochMap) {
        if (userEpochMap == null || userEpochMap.bucket == null) return true;

        long now = System.currentTimeMillis() / 1000L;
        boolean isExpired = userEpochMap.epoch + userEpochMap.bucket.retryDuration < now;

        ExperimentResult bucket = userEpochMap.bucket;
        if (bucket != null && bucket.endTime != null) {
            long endTime = bucket.endTime;
            isExpired = isExpired || endTime < now;
        }

        return isExpired;
    }

    /**
     * Joins the file's lines without separators and parses them with CacheMap.fromJson; a missing
     * file, a null context or a read error yields an empty map instead of an exception.
     */
    public static synchronized CacheMap readAliasCache(Context context) {
        InputStream inputStream = null;
        StringBuilder result = new StringBuilder();

        try {
            String fileName = "Mfn_ppxlgs4j";
            inputStream = context.openFileInput(fileName);
            BufferedReader aliasCacheReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line = aliasCacheReader.readLine();

            while (line != null) {
                result.append(line);
                line = aliasCacheReader.readLine();
            }
        } catch (FileNotFoundException e) {
            Logger3.info("エイリアスキャッシュデータの読み込みに失敗しました : FileNotFoundException");
            return new CacheMap();
        } catch (NullPointerException e) {
            Logger3.warn("エイリアスキャッシュデータの読み込みに失敗しました : NullPointerException");
            return new CacheMap();
        } catch (IOException e) {
            Logger3.error("エイリアスキャッシュデータの読み込みに失敗しました", e);
            return new CacheMap();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ioException) {
                }
            }
        }

        return CacheMap.fromJson(result.toString());
    }

    /**
     * Same as readAliasCache, for the experiment file and ExperimentMap.fromJson.
     */
    public static synchronized ExperimentMap readExperimentCache(Context context) {
        InputStream inputStream = null;
        StringBuilder result = new StringBuilder();

        try {
            String fileName = "Mfn_kc10ck3j";
            inputStream = context.openFileInput(fileName);
            BufferedReader experimentCacheReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line = experimentCacheReader.readLine();

            while (line != null) {
                result.append(line);
                line = experimentCacheReader.readLine();
            }
        } catch (FileNotFoundException e) {
            Logger3.info("キャッシュデータの読み込みに失敗しました : FileNotFoundException");
            return new ExperimentMap();
        } catch (NullPointerException e) {
            Logger3.warn("キャッシュデータの読み込みに失敗しました : NullPointerException");
            return new ExperimentMap();
        } catch (IOException e) {
            Logger3.error("キャッシュデータの読み込みに失敗しました", e);
            return new ExperimentMap();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ioException) {
                }
            }
        }

        return ExperimentMap.fromJson(result.toString());
    }

    /**
     * Stores the result under its id, plus "_dev" under Develop, with the current time in seconds
     * and the given alias, replacing any earlier record for that key; a null context, null result
     * or empty id stores nothing.
     */
    public static void cacheExperiment(Context context, ExperimentResult result, String alias, ApiEnvironment apiEnvironment) {
        // The time is taken before waiting for the lock, so a long wait makes the record look
        // slightly older.
        long epoch = System.currentTimeMillis() / 1000L;

        synchronized (ExperimentCache.class) {
            if (context == null || result == null) return;
            String experimentId = result.experimentId;
            if (experimentId == null || "".equals(experimentId)) return;

            // The whole map is read, changed and rewritten inside the lock so concurrent writers
            // cannot drop each other's entries.
            Object experiments = readExperimentCache(context);
            StringBuilder experimentIdBuilder = new StringBuilder().append(result.experimentId);
            String key;

            if (apiEnvironment == ApiEnvironment.Develop) {
                key = "_dev";
            } else {
                key = "";
            }

            UserEpochRecord record = new UserEpochRecord(epoch, alias, result);

            ((ExperimentMap) experiments).put(experimentIdBuilder.append(key).toString(), record);

            writeExperimentCache(context, (ExperimentMap) experiments);
        }
    }

    /**
     * Replaces the alias file with the serialized map; a null serialization leaves the file as is,
     * and write errors are only logged.
     */
    public static synchronized void writeAliasCache(Context context, CacheMap aliases) {
        String json = CacheMap.toJson(aliases);

        if (json == null) return;

        FileOutputStream fileOutputStream = null;

        try {
            try {
                String fileName = "Mfn_ppxlgs4j";
                // Mode 0 is Context.MODE_PRIVATE, which rewrites the file from the start each
                // time.
                int mode = 0;

                fileOutputStream = context.openFileOutput(fileName, mode);
                fileOutputStream.write(json.getBytes("UTF-8"));
                fileOutputStream.flush();
            } catch (NullPointerException | IOException e) {
                Logger3.error("エイリアスキャッシュデータの書き込みに失敗しました", e);
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Same as writeAliasCache, for the experiment file.
     */
    public static synchronized void writeExperimentCache(Context context, ExperimentMap experiments) {
        String json = ExperimentMap.toJson(experiments);

        if (json == null) return;

        FileOutputStream fileOutputStream = null;

        try {
            try {
                String fileName = "Mfn_kc10ck3j";
                int mode = 0;

                fileOutputStream = context.openFileOutput(fileName, mode);
                fileOutputStream.write(json.getBytes("UTF-8"));
                fileOutputStream.flush();
            } catch (NullPointerException | IOException e) {
                Logger3.error("キャッシュデータの書き込みに失敗しました", e);
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
