/*
 * Puts a bitmap into this image view from the first source that works: a bundled asset looked up
 * by URL, then a cached file whose stored time in the "updateTime" preferences equals the
 * requested time, then a background ImageLoadTask. Each public entry point works out a URL, a
 * cache key and a time and passes them to loadBitmap. Every call to loadBitmap blanks the view and
 * cancels the view's previous task before choosing a source. The static listImageKeys list is
 * shared by all instances and can swap a request over to its fallback pair.
 */
package jp.co.weltalin.android.emg.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import haas.ImageCallback;
import haas.CategorizedEvent;
import haas.CategoryInfo;
import haas.CommonUtils2;
import haas.ImageLoadTask;
import haas.LocalImages;
import haas.PrefStore;
import haas.StringConcat;

import java.util.ArrayList;

import jp.co.weltalin.android.emg.model.EventInfo;
import jp.co.weltalin.android.emg.view.disaster_map.LifelinePostActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomImageView extends AppCompatImageView {
    // Keys for which the fallback URL and key are used instead of the given ones
    public static final ArrayList<String> listImageKeys = new ArrayList<>();

    public ImageLoadTask loadTask;

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The URL's hashCode written as decimal text is the cache key, so two URLs with equal hash
     * codes use the same key.
     */
    public final void loadImageUrl(long updateTime, String url) {
        loadBitmap(url, Integer.toString(url.hashCode()), updateTime, null, null, null);
    }

    /**
     * For type "lg", reads the "Lg" object from the JSON in eventInfo.coordinates. A missing "Lg",
     * "IconImageUrl" or "LgJis" throws JSONException, and that, like an empty value, falls back to
     * the plain category image.
     */
    public final void setLgImage(CategoryInfo categoryInfo, EventInfo eventInfo) {
        if (!"lg".equals(categoryInfo.type)) {
            setImage(categoryInfo);
            return;
        }
        String polygonJson = eventInfo.coordinates;
        try {
            JSONObject jsonObject = new JSONObject(polygonJson).getJSONObject("Lg");
            String listImageUrl = jsonObject.getString("IconImageUrl");
            String code = jsonObject.getString("LgJis");
            if (CommonUtils2.isNullOrEmpty(listImageUrl) || CommonUtils2.isNullOrEmpty(code)) {
                setImage(categoryInfo);
                return;
            }
            setLgListImage(categoryInfo, listImageUrl, code);
        } catch (JSONException e) {
            setImage(categoryInfo);
        }
    }

    public final void loadBitmap(String url, String key, long lastModified, String fallbackUrl, String fallbackKey, ImageCallback callback) {
        // Blanking first means the old bitmap does not stay on screen while the new one loads, or
        // when lastModified is 0 and nothing is loaded.
        setImageBitmap(null);
        ImageLoadTask runningTask = this.loadTask;
        // The earlier request is asked to stop before a new one is chosen, so two tasks for this
        // view are not left running at once.
        if (runningTask != null) {
            runningTask.cancel(true);
        }
        PrefStore prefStore = new PrefStore(getContext(), "updateTime");
        // A time of 0 means there is nothing to load, and the view stays blank. This return comes
        // after the cancel, so it also stops any load still in progress.
        if (lastModified == 0) {
            return;
        }
        String currentKey = key;
        String currentUrl = url;
        // A listed key makes the fallback pair the main request. The fallbacks are then set to
        // null, so the task gets no second choice.
        if (listImageKeys.contains(currentKey)) {
            currentUrl = fallbackUrl;
            fallbackUrl = null;

            currentKey = fallbackKey;
            fallbackKey = null;
        }
        // The asset table is keyed by URL. If loadAssetImage returns false, the code goes on to
        // the cached file and then to a download.
        if (LocalImages.assetsByUrl.containsKey(currentUrl) && CommonUtils2.loadAssetImage(getContext(), this, LocalImages.assetsByUrl.get(currentUrl))) {
            // The callback's target is cast to LifelinePostActivity, so a callback with any other
            // target type throws ClassCastException here.
            if (callback != null) {
                ((LifelinePostActivity) callback.target).presenter.onImageLoaded();
            }

            return;
        }
        // A key with no stored time reads as 0. Because a lastModified of 0 has already returned,
        // a missing entry never counts as current.
        if (prefStore.preferences.getLong(currentKey, 0) == lastModified) {
            Bitmap loadBitmapFromFile = CommonUtils2.loadBitmapFromFile(getContext(), currentKey);
            if (loadBitmapFromFile != null) {
                setImageBitmap(loadBitmapFromFile);
                if (callback != null) {
                    ((LifelinePostActivity) callback.target).presenter.onImageLoaded();
                }
                return;
            }
            // A stored time whose file is missing or unreadable falls through to the download.
        }
        ImageLoadTask newTask = new ImageLoadTask(this, getContext(), lastModified, currentUrl, currentKey, fallbackUrl, fallbackKey, callback);
        this.loadTask = newTask;
        // THREAD_POOL_EXECUTOR lets several views load at the same time, instead of queueing
        // behind the default serial executor.
        newTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public final void setLgListImage(CategoryInfo categoryInfo, String iconImageUrl, String lgJis) {
        if (CommonUtils2.isNullOrEmpty(iconImageUrl) || CommonUtils2.isNullOrEmpty(lgJis)) {
            setImage(categoryInfo);
        } else {
            // For type "lg" and code "X", the key is "lg_X_listImageUrl". The category's own
            // imageUrl and its type-based key are passed as the fallback pair.
            loadBitmap(iconImageUrl, categoryInfo.type + "_" + lgJis + "_listImageUrl", categoryInfo.updateDate, categoryInfo.imageUrl, StringConcat.build(new StringBuilder(), categoryInfo.type, "_listImageUrl"), null);
        }
    }

    public void setImage(CategorizedEvent event) {
        CategoryInfo childCategory = event.childCategory;
        // A null child category goes to setImage(CategoryInfo), which blanks the view.
        if (childCategory != null && "lg".equals(childCategory.type)) {
            setLgListImage(childCategory, event.lgIconImageUrl, event.lgJis);
        } else {
            setImage(childCategory);
        }
    }

    public void setImage(CategoryInfo categoryInfo) {
        if (categoryInfo == null) {
            setImageBitmap(null);
        } else {
            loadBitmap(categoryInfo.imageUrl, StringConcat.build(new StringBuilder(), categoryInfo.type, "_listImageUrl"), categoryInfo.updateDate, null, null, null);
        }
    }

    public void setImage(String url) {
        // The fixed time of 10 is not zero, so the load goes ahead. It is also the same on every
        // call, so once 10 is stored under this URL's key, the cached file counts as current.
        loadBitmap(url, Integer.toString(url.hashCode()), 10L, null, null, null);
    }
}
