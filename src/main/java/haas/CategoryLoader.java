/*
 * Fetches the category JSON through the inherited loader, parses it with Gson into a list and
 * stores that list on the ApiClient passed in. The background load runs while it holds the
 * client's own lock, so loads through the same client do not overlap.
 */
package haas;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public final class CategoryLoader extends AreaLoadListenerHolder {

    public final ApiClient source;
    public final ReentrantLock lock;

    public CategoryLoader(Context context, ApiClient categorySource) {
        super(context, "https://cdn.example/dl/emg/userreport/user_report_category.json");
        this.source = categorySource;
        this.lock = categorySource.lock;
        // The client also becomes the target of this loader's callbacks.
        this.callback = categorySource;
    }

    @Override
    public final void loadCategoryA(String str) {
        List categoryA = null;
        Gson gson = new Gson();
        Type type = new CategoryListType().getType();
        try {
            // Parses the string as a list of categories. Malformed JSON is reported and logged,
            // and the list stays null.
            categoryA = (List) gson.fromJson(str, type);
        } catch (JsonSyntaxException e) {
            ErrorReporter.report(e);
            AppLog.log("LifelineCategoryParser", e.toString());
        }
        // Only a successful parse replaces the client's categories and clears its loading flag.
        // After a failed parse, both keep their earlier values.
        if (categoryA != null) {
            ApiClient client = this.source;
            client.categories = categoryA;
            client.loading = false;
        }
    }

    @Override
    public final Boolean doInBackground(Void... voids) {
        ReentrantLock lock = this.lock;
        lock.lock();
        Boolean result = super.doInBackground(voids);
        lock.unlock();
        return result;
    }
}
