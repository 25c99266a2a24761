/*
 * Gives a second name to the shared image cache, so both names reach one LruCache instance.
 */
package haas;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The same in-memory image cache under the name the rain map and remote images use. */
public final class BitmapCache {
    public static final LruCache<String, Bitmap> cache = ImageMemoryCache.cache;

    private BitmapCache() {
    }
}
