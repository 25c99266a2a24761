/*
 * Sends analytics events to a stream endpoint as JSON batches over HTTP POST, adding identifier,
 * user agent and token headers and a block of base parameters. flushPending drains two sources,
 * rows from the store behind BufferDatabaseHolder's class lock and the in-memory pendingQueue,
 * groups each with EventConverter.groupByKey and hands every group to sendEvents. Only store rows
 * pass their ids, so only they get a store update chosen by the response code. retryTask queues a
 * send on the single-thread executor and reschedules itself every 5 seconds while the retry policy
 * allows.
 */
package haas;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jp.co.weltalin.android.ads.acookie.YJACookieLibrary;
import jp.co.weltalin.android.customlog.CustomLogPvRequest;
import jp.co.weltalin.android.yas.core.BufferDatabaseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public and read or written without locks; only the queue and the store accesses are
 * synchronized.
 */
public final class EventStreamSender {

    public final EventBuffer buffer;
    public final RetryPolicy retryPolicy;
    /**
     * Must be set before flushPending runs, since it is locked on without a null check; yasTracker
     * may stay null, which skips the store rows.
     */
    public EventQueue pendingQueue;
    public YasTracker yasTracker;
    /**
     * A single worker thread, so tasks queued here run one at a time in submission order.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /** Where sendEvents posts the batches. */
    public String streamUrl = "https://dsb.yahooapis.jp/api/v1/stream/";
    public final boolean autoRetry = true;
    /**
     * While null, sendEvents skips the user agent lookup from WebSettings, every identifier and
     * Authorization header, and the base parameters.
     */
    public Context context = null;
    public boolean isRunning = false;
    public int retryCount = 0;
    public boolean enabled = false;

    /**
     * Each run queues a send and, if shouldRetry() is true, schedules itself again 5000 ms later;
     * the chain ends when the policy says no or anything is thrown, and isRunning is cleared in
     * both cases.
     */
    public final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            try {
                scheduleSend();
                if (retryPolicy.shouldRetry()) {
                    executor.schedule(retryTask, 5000L, TimeUnit.MILLISECONDS);
                } else {
                    isRunning = false;
                }
            } catch (Throwable t) {
                // Catching Throwable keeps a failure from leaving isRunning stuck at true.
                isRunning = false;
            }
        }
    };

    /**
     * The retry policy starts with maxRetries set to 0.
     */
    public EventStreamSender() {
        this.buffer = new EventBuffer();
        RetryPolicy policy = new RetryPolicy();
        policy.maxRetries = 0;
        this.retryPolicy = policy;
    }

    /**
     * Removes every top-level key that starts with "cex_", e.g. {"a":1,"cex_x":2} becomes {"a":1};
     * nested objects are left as they are. On a JSONException or NullPointerException the input
     * comes back unchanged.
     */
    public static String stripCexKeys(EventStreamSender sender, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            ArrayList<String> list = new ArrayList<>();
            Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (key.startsWith("cex_")) {
                    list.add(key);
                }
            }
            // Keys are removed only after iteration ends, so the key iterator is never walked
            // while the object changes.
            Iterator<String> it = list.iterator();
            while (it.hasNext()) {
                jsonObject.remove(it.next());
            }
            return jsonObject.toString();
        } catch (JSONException | NullPointerException e) {
            return json;
        }
    }

    /**
     * Sends store rows first, then the in-memory queue; each source is grouped separately, so
     * store and queue events never share a batch.
     */
    public static void flushPending(EventStreamSender sender) {
        YasTracker tracker = sender.yasTracker;
        if (tracker != null) {
            tracker.initializer.getClass();
            List<StoredEvent> list;
            // The store is read and updated under the same class lock that sendEvents uses for its
            // status updates.
            synchronized (BufferDatabaseHolder.class) {
                TimestampStore store = BufferDatabaseHolder.logDao;
                if (store != null) {
                    list = store.loadAll();
                } else {
                    list = null;
                }
            }
            if (list != null && list.size() != 0) {
                tracker.initializer.getClass();
                // Every loaded id goes to trimTo with flag 1 before any row is sent; sendEvents
                // later passes a group's ids with flag 0 when its response is not final.
                ArrayList<Long> arrayList2 = new ArrayList<>();
                for (StoredEvent storedEvent : list) {
                    arrayList2.add(Long.valueOf(storedEvent.id));
                }
                if (arrayList2.size() > 0) {
                    synchronized (BufferDatabaseHolder.class) {
                        TimestampStore store = BufferDatabaseHolder.logDao;
                        if (store != null) {
                            store.trimTo(arrayList2, 1);
                        }
                    }
                }
            }
            if (list != null && list.size() != 0) {
                Map<Long, String> hashMap = new HashMap<>();
                for (StoredEvent storedEvent2 : list) {
                    // Ids are map keys, so two rows with the same id keep only the later payload.
                    hashMap.put(storedEvent2.id, storedEvent2.payload);
                }
                List<EventConverter.Group> records = EventConverter.groupByKey(hashMap);
                if (records != null) {
                    for (EventConverter.Group record : records) {
                        // Each group carries its ids so sendEvents can update exactly those rows
                        // afterwards.
                        sender.sendEvents(record.events, record.ids);
                    }
                }
            }
        }
        ArrayList<StoredEvent> arrayList3;
        EventQueue queue = sender.pendingQueue;
        boolean empty;
        // The emptiness check and the drain take the lock separately; the drain re-reads the size
        // under its own lock, so items added in between are drained too.
        synchronized (queue) {
            empty = ((ArrayDeque) queue.items).isEmpty();
        }
        if (!empty) {
            EventQueue queue2 = sender.pendingQueue;
            synchronized (queue2) {
                arrayList3 = new ArrayList<>();
                // The size is read once, so exactly that many items are polled under the lock.
                int size = ((ArrayDeque) queue2.items).size();
                for (int i = 0; i < size; i++) {
                    arrayList3.add((StoredEvent) ((ArrayDeque) queue2.items).poll());
                }
            }
            if (arrayList3.size() != 0) {
                HashMap<Long, String> hashMap2 = new HashMap<>();
                for (StoredEvent storedEvent3 : arrayList3) {
                    hashMap2.put(storedEvent3.id, storedEvent3.payload);
                }
                List<EventConverter.Group> records2 = EventConverter.groupByKey(hashMap2);
                if (records2 != null) {
                    for (EventConverter.Group record2 : records2) {
                        // Ids are null because queue events are not in the store, so no update
                        // follows whatever the response.
                        sender.sendEvents(record2.events, null);
                    }
                }
            }
        }
    }

    /**
     * Builds headers and a body of the form {"r":[events],"bp":{base params}}, posts it, then
     * updates the store rows in deletionLog by response code. Returns without any request when
     * destList is null or empty or any element is not JSON object text.
     */
    public final void sendEvents(ArrayList<String> destList, ArrayList<Long> deletionLog) {
        String url = this.streamUrl;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        Context context = this.context;
        String userAgent;
        // The user agent is cached in ClientInfo statics under its class lock; the WebView default
        // is fetched only while no cached value exists.
        synchronized (ClientInfo.class) {
            if (!TextUtils.isEmpty(ClientInfo.userAgent)) {
                userAgent = ClientInfo.userAgent;
            } else {
                if (context != null) {
                    try {
                        ClientInfo.defaultUserAgent = WebSettings.getDefaultUserAgent(context);
                    } catch (Throwable unused) {
                    }
                }
                if (!TextUtils.isEmpty(ClientInfo.defaultUserAgent)) {
                    ClientInfo.userAgent = ClientInfo.defaultUserAgent;
                }
                userAgent = ClientInfo.userAgent;
            }
        }
        // May be null or empty when neither cached nor default value was ever set.
        headers.put("User-Agent", userAgent);
        Context context2 = this.context;
        if (context2 != null) {
            Map<String, String> authHeaders = new HashMap<>();
            String equipmentId = null;
            // Three sources are tried in order and the first non-empty value wins; reflection and
            // the catch-all let each step fail, even on a missing class, without stopping the
            // send.
            try {
                Class<?> managerClass = Class.forName("jp.co.weltalin.android.customlog.CustomLogEICookieManager");
                Object newInstance = managerClass.getConstructor(Context.class).newInstance(context2);
                equipmentId = (String) managerClass.getDeclaredMethod("getEICookie", new Class[0]).invoke(newInstance, new Object[0]);
            } catch (Throwable unused2) {
            }
            if (TextUtils.isEmpty(equipmentId)) {
                equipmentId = null;
                try {
                    Object newInstance2 = CustomLogPvRequest.class.getConstructor(Context.class).newInstance(context2);
                    equipmentId = (String) CustomLogPvRequest.class.getDeclaredMethod("getEICookie", new Class[0]).invoke(newInstance2, new Object[0]);
                } catch (Throwable unused3) {
                }
            }
            if (TextUtils.isEmpty(equipmentId)) {
                equipmentId = null;
                try {
                    Class<?> cls = Class.forName("jp.co.weltalin.android.yssens.YSSensPvRequest");
                    Object newInstance3 = cls.getConstructor(Context.class).newInstance(context2);
                    equipmentId = (String) cls.getDeclaredMethod("getBcookie", new Class[0]).invoke(newInstance3, new Object[0]);
                } catch (Throwable unused4) {
                }
            }
            if (!TextUtils.isEmpty(equipmentId)) {
                authHeaders.put("x-z-equipmentid", equipmentId);
            }
            String aCookie;
            try {
                // touches the library class so a missing library ends up in the catch below
                int libraryField = YJACookieLibrary.a;
                // An empty value is treated as absent, so no header is added for it.
                aCookie = (String) YJACookieLibrary.class.getMethod("getValue", new Class[0]).invoke(null, new Object[0]);
                if (aCookie == null || aCookie.isEmpty()) {
                    aCookie = null;
                }
            } catch (Throwable unused5) {
                aCookie = null;
            }
            if (aCookie != null) {
                authHeaders.put("x-z-yahooj-a-cookie", aCookie);
            }
            // Only pairs with a non-empty key and value are copied into the request headers.
            for (Map.Entry<String, String> entry : authHeaders.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    headers.put(key, value);
                }
            }
            // authToken is called twice, once to test it and once to build the header.
            if (!TextUtils.isEmpty(ClientInfo.authToken(this.context))) {
                headers.put("Authorization", "Bearer " + ClientInfo.authToken(this.context));
            }
        }
        Context context3 = this.context;
        HashMap<String, Object> baseParams = null;
        if (context3 != null) {
            baseParams = new HashMap<>();
            String adId = null;
            boolean limitAdTracking = false;
            // the advertising id lookup blocks, so it is skipped on the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AdvertisingIdClient.Info info = null;
                try {
                    info = AdvertisingIdClient.getAdvertisingIdInfo(context3);
                } catch (Throwable unused6) {
                }
                if (info != null) {
                    adId = info.getId();
                    limitAdTracking = info.isLimitAdTrackingEnabled();
                }
            }
            // On the main thread no ad id is read, so neither cex_adid nor cex_ioadid is set;
            // cex_cst is always set when a context exists, so bp is then never empty.
            if (!TextUtils.isEmpty(adId)) {
                baseParams.put("cex_adid", adId);
                baseParams.put("cex_ioadid", limitAdTracking);
            }
            baseParams.put("cex_cst", System.currentTimeMillis());
        }
        String body = null;
        // Each event is parsed as a JSONObject; one malformed entry makes the catch log an error
        // and drops the whole batch.
        if (destList != null && destList.size() != 0) {
            try {
                JSONObject jSONObject = new JSONObject();
                JSONArray jSONArray = new JSONArray();
                Iterator<String> it = destList.iterator();
                while (it.hasNext()) {
                    jSONArray.put(new JSONObject(it.next()));
                }
                jSONObject.put("r", jSONArray);
                if (baseParams != null && baseParams.size() > 0) {
                    jSONObject.put("bp", new JSONObject(baseParams));
                }
                body = jSONObject.toString();
            } catch (JSONException e) {
                SdkLogger.getInstance().logError("JSON変換エラー", "送信クエリ生成に失敗しました。情報がJSONフォーマットではありません。このデータは送信されません", e);
                body = null;
            }
        }
        if (TextUtils.isEmpty(body)) {
            body = null;
        }
        if (body == null) {
            return;
        }
        this.buffer.getClass();
        // stays 0 when the request fails before a response code is read
        int responseCode = 0;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setDoOutput(true);
            // The fixed length is the UTF-8 byte count, not the character count, e.g. "é" counts
            // as 2; it must equal the bytes written below.
            httpURLConnection.setFixedLengthStreamingMode(body.getBytes("UTF-8").length);
            // Only a connect timeout is set; reads use the connection default.
            httpURLConnection.setConnectTimeout(5000);
            // Null header keys are skipped.
            for (Map.Entry<String, String> entry2 : headers.entrySet()) {
                if (entry2.getKey() == null) {
                    continue;
                }
                httpURLConnection.setRequestProperty(entry2.getKey(), entry2.getValue());
            }
            OutputStream bufferedOutputStream = new BufferedOutputStream(httpURLConnection.getOutputStream());
            bufferedOutputStream.write(body.getBytes("UTF-8"));
            bufferedOutputStream.close();
            // The code is read before getInputStream, which throws for error statuses, so
            // responseCode is already set when the catches run.
            responseCode = httpURLConnection.getResponseCode();
            InputStream bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            try {
                bufferedInputStream.close();
            } catch (IOException unused7) {
            }
        } catch (FileNotFoundException unused8) {
            if (httpURLConnection != null) {
                InputStream errorStream = httpURLConnection.getErrorStream();
                if (errorStream != null) {
                    try {
                        errorStream.close();
                    } catch (IOException unused9) {
                    }
                }
            }
        } catch (IOException unused10) {
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        // For example 200 or 404 calls save(ids), while 408, 500, or 0 from a failed request calls
        // trimTo(ids, 0).
        if (deletionLog != null) {
            YasTracker tracker = this.yasTracker;
            if (tracker != null) {
                try {
                    // 2xx and 4xx other than 408 are final; anything else is left for a retry
                    if (200 <= responseCode && responseCode <= 299 || 400 <= responseCode && responseCode <= 499 && responseCode != 408) {
                        tracker.initializer.getClass();
                        synchronized (BufferDatabaseHolder.class) {
                            TimestampStore logDao = BufferDatabaseHolder.logDao;
                            if (logDao != null) {
                                logDao.save(deletionLog);
                            }
                        }
                    } else {
                        tracker.initializer.getClass();
                        synchronized (BufferDatabaseHolder.class) {
                            TimestampStore logDao2 = BufferDatabaseHolder.logDao;
                            if (logDao2 != null) {
                                logDao2.trimTo(deletionLog, 0);
                            }
                        }
                    }
                } catch (Throwable unused11) {
                }
            }
        }
    }

    /**
     * Queues a SendTask with argument 3; retryCount is reset right after queuing, not after the
     * task finishes.
     */
    public final void scheduleSend() {
        SendTask task = new SendTask(this, 3);
        executor.execute(task);
        retryCount = 0;
    }
}
