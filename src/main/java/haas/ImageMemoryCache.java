/*
 * One process-wide LruCache; both the limit and each entry are counted in kilobytes. For example,
 * a 256 MiB heap gives 262144 / 8 = 32768 KB.
 */
package haas;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The in-memory image cache shared by the cards and image loads, keyed by the caller's key (e.g.
 * "common_" + the URL's hash); an eighth of the heap, counted in kilobytes.
 */
public final class ImageMemoryCache {
    public static final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // The division truncates, so a bitmap under 1 KB counts as 0.
                    return value.getByteCount() / 1024;
                }
            };

    private ImageMemoryCache() {
    }
}
