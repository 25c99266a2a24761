/*
 * Immutable cache entry holding a key, a byte payload and its metadata, compared by content so
 * that it matches any BaseCacheEntry with the same values.
 */
package haas;

import java.util.Arrays;

public final class CacheEntry2 extends BaseCacheEntry {

    public final String key;
    public final byte[] data;
    public final EntryMetadata metadata;

    public CacheEntry2(String key, byte[] data, EntryMetadata metadata) {
        this.key = key;
        this.data = data;
        this.metadata = metadata;
    }
    @Override
    public final String getKey() {
        return key;
    }
    @Override
    public final byte[] getData() {
        return data;
    }
    @Override
    public final EntryMetadata getMetadata() {
        return metadata;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;

        // Accepts any BaseCacheEntry, not only this class. The payload is compared by content with
        // Arrays.equals, and the field is read directly when the other side is also a CacheEntry2.
        if(o instanceof BaseCacheEntry) {
            BaseCacheEntry that = (BaseCacheEntry) o;
            return this.key.equals(that.getKey()) &&
                    Arrays.equals(
                            this.data,
                            that instanceof CacheEntry2 ? ((CacheEntry2) that).data : that.getData()
                            ) &&
                    this.metadata.equals(that.getMetadata());

        }

        return false;
    }
    @Override
    public final int hashCode() {
        // Folds the three parts with xor, then multiply by 1000003; the array hash is
        // content-based so that it agrees with equals.
        int h = 1000003;
        h ^= this.key.hashCode();
        h *= 1000003;
        h ^= Arrays.hashCode(data);
        h *= 1000003;
        h ^= this.metadata.hashCode();
        return h;
    }
}
