/*
 * Loads an image from a URL in the background and caches it under the item's key. load starts an
 * ImageDownloadTask; on completion the task stores any bitmap in BitmapCache and passes the
 * result, even when it is null, to onBitmapLoaded.
 */
package haas;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

import jp.co.weltalin.android.emg.utils.BousaiApplicationBase;

public abstract class RemoteImageItem extends BitmapProcessor {
    public final String url;

    public static final class ImageDownloadTask extends BitmapLoadTask {
        /**
         * Held weakly so that a pending download does not keep the item alive. If the item has
         * been collected, the result is dropped without caching.
         */
        public final WeakReference<RemoteImageItem> target;

        public ImageDownloadTask(String str, RemoteImageItem remoteImageItem) {
            // The application-wide instance serves as the context, so the task does not hold on to
            // any Activity.
            super(BousaiApplicationBase.instance, str);
            this.target = new WeakReference<>(remoteImageItem);
        }

        @Override // haas.BackgroundTask
        public final void onPostExecute(Object obj) {
            Bitmap bitmap = (Bitmap) obj;
            RemoteImageItem remoteImageItem = this.target.get();
            if (remoteImageItem != null) {
                if (bitmap != null) {
                    // Only non-null results are cached, so a failed download can be retried later.
                    BitmapCache.cache.put((String) remoteImageItem.key, bitmap);
                }
                // Called with null too, letting the item react to a failed load.
                remoteImageItem.onBitmapLoaded(bitmap);
            }
        }
    }

    public RemoteImageItem(String str, String str2) {
        super(str);
        this.url = str2;
    }

    @Override // haas.BitmapProcessor
    public final void load() {
        new ImageDownloadTask(this.url, this).execute();
    }
}
