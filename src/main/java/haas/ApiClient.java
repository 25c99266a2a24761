package haas;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import jp.co.weltalin.android.emg.data.source.LifelineData;
import jp.co.weltalin.android.emg.data.source.LifelineStatus;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The lifeline repository, shared by the lifeline post screen and the area event list: the report
 * categories (user_report_category.json), the lifeline types that a category's relationTypes name,
 * and an area's code table (its "sig" and "crm" codes) that a post sends. Loads are blocking and
 * run off the main thread. The addresses of the lifeline types and the code table are in no file:
 * settings, empty by default (nothing is loaded then).
 */
public class ApiClient {
    public static String categoryUrl = "https://cdn.example/dl/emg/userreport/user_report_category.json";
    public static String lifelineTypesUrl = "";
    /** The area code is appended. */
    public static String codeTableUrl = "";

    private static ApiClient instance;

    public HttpClient client;
    public volatile List<ReportCategory> categories;
    public volatile boolean loading;
    public final ReentrantLock lock = new ReentrantLock();
    public final HashMap<String, LifelineData> lifelineTypes = new HashMap<>();
    public Context context;

    public ApiClient(HttpClient client) {
        this.client = client;
    }

    public static synchronized ApiClient getInstance(HttpClient client) {
        if (instance == null) {
            instance = new ApiClient(client);
        }
        return instance;
    }

    /** The shared repository for a list screen: starts loading the categories in the background if none are loaded. */
    public static ApiClient create(HttpClient client) {
        ApiClient repository = getInstance(client);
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
            if (categories != null) {
                return;
            }
            loading = true;
            Gson gson = new Gson();
            String types = get(lifelineTypesUrl);
            if (types != null) {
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
            loading = false;
            lock.unlock();
        }
    }

    /** The area's code table: each area code to its codes ("sig", "crm"); null when it can't be had. */
    public HashMap loadCodeTable(String areaCode) {
        String json = get(codeTableUrl.isEmpty() ? "" : codeTableUrl + areaCode);
        if (json == null) {
            return null;
        }
        try {
            HashMap table = new HashMap();
            JSONObject root = new JSONObject(json);
            for (Iterator<String> keys = root.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONObject codes = root.getJSONObject(key);
                HashMap<String, String> row = new HashMap<>();
                for (Iterator<String> names = codes.keys(); names.hasNext(); ) {
                    String name = names.next();
                    row.put(name, codes.optString(name));
                }
                table.put(key, row);
            }
            return table;
        } catch (org.json.JSONException e) {
            Logger.log(e);
            return null;
        }
    }

    private String get(String url) {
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
