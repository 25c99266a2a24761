package haas;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * The lifeline post screen's load, run off the main thread (CommonUtils2.executeAsync): the
 * repository's categories and the area's code table; the table goes to the callback on the main
 * thread.
 */
public final class LocationTask implements CommonUtils2.Callback {
    public final ApiClient repository;
    public final Context context;
    public final String areaCode;
    public final ErrorCallback callback;

    public LocationTask(ApiClient repository, Context context, String areaCode, ErrorCallback callback) {
        this.repository = repository;
        this.context = context;
        this.areaCode = areaCode;
        this.callback = callback;
    }

    @Override
    public final void onComplete() {
        repository.initialize(context);
        repository.loadCategories();
        final HashMap table = repository.loadCodeTable(areaCode);
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(table));
    }
}
