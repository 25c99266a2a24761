/*
 * Keeps one shared repository that fetches, once, the lifeline types and then the report
 * categories over blocking HTTP, and maps a category's relation names to loaded types. create
 * starts that load on a background thread, while enqueue runs it on the caller's thread and then
 * posts a task to the main thread. A lock serialises loads.
 */
package haas;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import jp.co.weltalin.android.emg.data.source.LifelineData;
import jp.co.weltalin.android.emg.data.source.LifelineStatus;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The lifeline repository, shared by the lifeline post screen and the area event list: the report
 * categories (user_report_category.json) and the lifeline types that a category's relationTypes name.
 * Loads are blocking and run off the main thread. The address of the lifeline types is in no file:
 * a setting, empty by default (nothing is loaded then).
 */
public class ApiClient {
    public static String categoryUrl = "https://cdn.example/dl/emg/userreport/user_report_category.json";
    public static String lifelineTypesUrl = "";

    private static ApiClient instance;

    public HttpClient client;
    /**
     * Null until a category fetch succeeds; once set, every later load returns at once.
     */
    public volatile List<ReportCategory> categories;
    public volatile boolean loading;
    public final ReentrantLock lock = new ReentrantLock();
    public final HashMap<String, LifelineData> lifelineTypes = new HashMap<>();
    public Context context;

    public ApiClient(HttpClient client) {
        this.client = client;
    }

    /**
     * Synchronized so two threads can't build two instances; after the first call the client
     * argument is ignored.
     */
    public static synchronized ApiClient getInstance(HttpClient client) {
        if (instance == null) {
            instance = new ApiClient(client);
        }
        return instance;
    }

    /** The shared repository for a list screen: starts loading the categories in the background if none are loaded. */
    public static ApiClient create(HttpClient client) {
        ApiClient repository = getInstance(client);
        // Two callers can both pass this check, but the second waits on the lock and then returns
        // without fetching if the first succeeded.
        if (repository.categories == null && !repository.loading) {
            CommonUtils2.executeAsync(repository::loadCategories);
        }
        return repository;
    }

    public void initialize(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    /** The lifeline types named by relation, in its order; null when one of them is not known. */
    public ArrayList resolveRelations(String[] relationTypes) {
        // Example: ["a", "b"] with only "a" known gives null, not ["a"]; every name must resolve.
        if (relationTypes == null) {
            return null;
        }
        ArrayList list = new ArrayList();
        for (String type : relationTypes) {
            LifelineData data = lifelineTypes.get(type);
            if (data == null) {
                return null;
            }
            list.add(data);
        }
        return list;
    }

    /** Loads the categories and lifeline types once. */
    public void loadCategories() {
        lock.lock();
        try {
            // A failed category fetch leaves this null, so the next call fetches both lists again
            // and overwrites types of the same name.
            if (categories != null) {
                return;
            }
            loading = true;
            Gson gson = new Gson();
            String types = get(lifelineTypesUrl);
            if (types != null) {
                // Malformed JSON throws a RuntimeException, which the catch below logs; categories
                // then stay unset.
                List<TypeEntry> entries = gson.fromJson(types, new TypeToken<List<TypeEntry>>() {}.getType());
                for (TypeEntry entry : entries) {
                    ArrayList statuses = new ArrayList();
                    if (entry.dangerLevels != null) {
                        for (UserReportResponse.DangerLevel level : entry.dangerLevels) {
                            statuses.add(new LifelineStatus(level));
                        }
                    }
                    lifelineTypes.put(entry.type, new LifelineData(entry.id, entry.type, entry.name, entry.iconUrl, statuses));
                }
            }
            String json = get(categoryUrl);
            if (json != null) {
                categories = gson.fromJson(json, new TypeToken<List<ReportCategory>>() {}.getType());
            }
        } catch (RuntimeException e) {
            Logger.log(e);
        } finally {
            // Runs on every exit, the early return included, so loading never stays true and the
            // lock is always released.
            loading = false;
            lock.unlock();
        }
    }

    /** Runs the task on the main thread once the categories have loaded (called off the main thread, as StartLoadTask is run). */
    public void enqueue(Context context, TaskDispatcher.Task task) {
        initialize(context);
        // Blocks on the lock and the network, so this must not run on the main thread.
        loadCategories();
        // Posted even when the load failed, so the task may run with no categories at all.
        new Handler(Looper.getMainLooper()).post(task::execute);
    }

    private String get(String url) {
        // A null or empty address sends no request and reads as a failed fetch.
        if (url == null || url.isEmpty()) {
            return null;
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (java.io.IOException | IllegalArgumentException e) {
            Logger.log(e);
            return null;
        }
    }

    /** One lifeline type of the types list. */
    static final class TypeEntry {
        @SerializedName("id")
        String id;
        @SerializedName("type")
        String type;
        @SerializedName("name")
        String name;
        @SerializedName("iconUrl")
        String iconUrl;
        @SerializedName("dangerLevels")
        List<UserReportResponse.DangerLevel> dangerLevels;
    }
}
