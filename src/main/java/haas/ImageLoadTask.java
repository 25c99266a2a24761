/*
 * doInBackground runs off the main thread and passes the main url, then the fallback, through
 * load. onPostExecute runs on the main thread and shows the result. load downloads and decodes the
 * bytes, and it stores the file and its time only when both the decode and the write succeed, so
 * an undecodable image leaves nothing stored.
 */
package haas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import jp.co.weltalin.android.emg.custom_view.CustomImageView;
import jp.co.weltalin.android.emg.view.disaster_map.LifelinePostActivity;

/**
 * Downloads the image of a CustomImageView and keeps it as an app file named by its key, with the
 * image's time stored under the key in the "updateTime" preferences (CustomImageView.loadBitmap
 * reuses the file while the time is unchanged). When the image can't be had and a fallback is
 * given, the key is listed in CustomImageView.listImageKeys (later loads go to the fallback at
 * once) and the fallback is loaded instead.
 */
public final class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
    public final CustomImageView view;
    public final Context context;
    public final long lastModified;
    public final String url;
    public final String key;
    public final String fallbackUrl;
    public final String fallbackKey;
    public final ImageCallback callback;

    public ImageLoadTask(CustomImageView view, Context context, long lastModified, String url, String key,
                         String fallbackUrl, String fallbackKey, ImageCallback callback) {
        this.view = view;
        this.context = context;
        this.lastModified = lastModified;
        this.url = url;
        this.key = key;
        this.fallbackUrl = fallbackUrl;
        this.fallbackKey = fallbackKey;
        this.callback = callback;
    }

    @Override
    public final Bitmap doInBackground(Void... voids) {
        Bitmap bitmap = load(this.url, this.key);
        // The fallback is tried only when both its url and key are set and the task is not
        // cancelled. The main key is listed before the fallback load, whether or not the fallback
        // then succeeds.
        if (bitmap == null && this.fallbackUrl != null && this.fallbackKey != null && !isCancelled()) {
            CustomImageView.listImageKeys.add(this.key);
            bitmap = load(this.fallbackUrl, this.fallbackKey);
        }
        return bitmap;
    }

    private Bitmap load(String address, String fileKey) {
        byte[] bytes = BitmapLoadTask.download(address);
        if (bytes == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The time is written only after writeFile reports success, so no time is stored for a
        // file whose write failed; a null key skips storing but still returns the bitmap.
        if (bitmap != null && fileKey != null && CommonUtils2.writeFile(this.context.getFilesDir(), fileKey, bytes)) {
            new PrefStore(this.context, "updateTime").preferences.edit().putLong(fileKey, this.lastModified).apply();
        }
        return bitmap;
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        // A cancelled task or a missing bitmap leaves the view's current image unchanged.
        if (isCancelled() || bitmap == null) {
            return;
        }
        this.view.setImageBitmap(bitmap);
        // A non-null callback alone triggers the notice, and its target must be a
        // LifelinePostActivity.
        if (this.callback != null) {
            ((LifelinePostActivity) this.callback.target).presenter.onImageLoaded();
        }
    }
}
