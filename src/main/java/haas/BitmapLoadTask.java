/*
 * Fetches image bytes over HTTP, decodes them on a pool thread and can store them before the main
 * thread receives the bitmap. Callers set cacheKey and cacheType before calling start, since
 * doInBackground reads them on the worker thread. download returns null for every failure, which
 * flows on as a null bitmap. Subclasses override onPostExecute(Bitmap) to receive the result.
 */
package haas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image and decodes it off the main thread. With a cacheKey the image is kept: in the
 * memory cache (ImageMemoryCache) for cacheType 2, else as a file of that name in the cache
 * directory, where CommonUtils2.cacheFileExists and readFileBytes look for it. The result (null on
 * failure) is handed to onPostExecute.
 */
public abstract class BitmapLoadTask extends AsyncTask<Void, Void, Object> {
    public final Context context;
    public final String url;
    /**
     * Set before start; null means the decoded image is returned but stored nowhere.
     */
    public String cacheKey;
    /**
     * The value 2 selects the memory cache; any other value stores the raw bytes as a file.
     */
    public int cacheType;

    public BitmapLoadTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /** Starts the load on the shared pool, so several images load side by side. */
    public final void start() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public Bitmap doInBackground(Void... params) {
        byte[] bytes = download(this.url);
        if (bytes == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // A null bitmap means the bytes could not be decoded, so nothing is cached for it.
        if (bitmap == null || this.cacheKey == null) {
            return bitmap;
        }
        if (this.cacheType == 2) {
            ImageMemoryCache.cache.put(this.cacheKey, bitmap);
        } else if (this.context != null) {
            try (FileOutputStream out = new FileOutputStream(new File(this.context.getCacheDir(), this.cacheKey))) {
                out.write(bytes);
            } catch (IOException e) {
                // A failed write is only logged; the bitmap is still returned.
                Logger.logException(e);
            }
        }
        return bitmap;
    }

    @Override
    public void onPostExecute(Object result) {
        // Bridges AsyncTask's Object result to the typed overload; the cast also succeeds on null.
        onPostExecute((Bitmap) result);
    }

    public void onPostExecute(Bitmap bitmap) {
    }

    static byte[] download(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200, including another 2xx, counts as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                // Reads in 8 KB chunks until end of stream, so the whole body is held in memory.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toByteArray();
            }
        } catch (IOException | RuntimeException e) {
            Logger.logException(e);
            return null;
        } finally {
            // Runs on every path, including the early returns inside the try.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
