/*
 * Holds three shared BoundedCache instances in static fields. Each is created once, when Caches is
 * first initialized, with the same argument 8, so every reader of a field gets that one instance.
 */
package haas;

public interface CacheRegistry {

    public static final class Caches {

        public static final BoundedCache dataCache;

        public static final BoundedCache imageCache;

        public static final BoundedCache sessionCache;

        static {
            BoundedCache first = new BoundedCache(8);
            sessionCache = first;
            BoundedCache second = new BoundedCache(8);
            dataCache = second;
            BoundedCache third = new BoundedCache(8);
            imageCache = third;
        }
    }
}
